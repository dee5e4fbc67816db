/*
 * Posts library name and count lookups to the inherited handler. When the manager is obtained
 * through ScanFileManagerThread, that handler belongs to the dedicated looper thread, so every
 * call returns at once and the results arrive through the callbacks later.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.api.callback.TagCallback;

public final class ScanFileManager extends AbstractManager implements ErrorCallback, TagCallback {

    public ScanFileManager(Context context) {
        super(context);
    }

    @Override
    public void getNamesByIndex(Callback<List<String>> callback, int index) {
        // This passes this manager as both owner and ErrorCallback, and the callback as both tc
        // and the result holder.
        final GetNamesByIndexTask runnable = new GetNamesByIndexTask(this, this, callback, index, callback);

        handler.post(runnable);
    }

    @Override
    public void getName(Callback<String> callback, String path, int index) {
        // The path and index are forwarded in that order to the library API's getName.
        final GetNameTask runnable = new GetNameTask(this, this, callback, path, index, callback);

        handler.post(runnable);
    }

    @Override
    public void getCount(Callback<Integer> callback, int index) {
        // GetCountTask's constructor takes the callback before the index, so the argument order
        // here differs from getNamesByIndex.
        final GetCountTask runnable = new GetCountTask(this, this, callback, callback, index);

        handler.post(runnable);
    }

}
