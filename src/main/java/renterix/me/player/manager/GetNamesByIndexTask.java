/*
 * Posted by ScanFileManager.getNamesByIndex. It reads the list of names that the library API holds
 * at an index and stores that list as the callback's result.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class GetNamesByIndexTask extends BaseTask<List<String>> {

    final ScanFileManager owner;
    final int index;
    final Callback callback;

    GetNamesByIndexTask(ScanFileManager manager, ErrorCallback cb, Callback tc,
                        int index, Callback callback) {
        super(cb, tc);
        owner = manager;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The index is forwarded as-is to getNamesAt. Any range checking is left to the library
        // API.
        callback.value = owner.getLibraryApi().getNamesAt(index);
    }

}
