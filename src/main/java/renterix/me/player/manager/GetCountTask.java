/*
 * Posted by ScanFileManager.getCount. It reads the count that the library API reports for an index
 * and stores it as the callback's Integer result.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetCountTask extends BaseTask<Integer> {

    final ScanFileManager owner;
    final int index;
    final Callback callback;

    GetCountTask(ScanFileManager manager, ErrorCallback cb, Callback tc,
                 Callback callback, int index) {
        super(cb, tc);
        // The constructor takes the callback before the index, the reverse of GetNamesByIndexTask.
        // ScanFileManager.getCount matches this order.
        this.callback = callback;
        this.index = index;
        owner = manager;
    }

    @Override
    public void execute() {
        callback.value = owner.getLibraryApi().getCount(index);
    }

}
