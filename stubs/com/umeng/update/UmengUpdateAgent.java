// Stand-in for the Umeng update SDK's UmengUpdateAgent: a check always answers "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Answers UpdateStatus.No to the listener set, on the main thread as the SDK's callback comes. */
    public static void forceUpdate(Context context) {
        final UmengUpdateListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(UpdateStatus.No, null);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
