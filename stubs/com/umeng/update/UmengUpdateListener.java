// Stand-in for the Umeng update SDK's UmengUpdateListener callback.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
