/*
 * Fetches a list of names for a numeric id through the library API, running on ListManager's
 * looper thread, and stores it in the result callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class StringListTask extends BaseTask<List<String>> {
    final int id;
    final Callback<List<String>> result;
    final ListManager owner;

    StringListTask(ListManager manager, ErrorCallback errorCallback, Callback<List<String>> finalCallback, int i,
            Callback<List<String>> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.id = i;
        this.result = result2;
    }

    @Override
    public final void execute() {
        // The list is stored as returned, null included.
        List<String> list = this.owner.getLibraryApi().getNamesAt(this.id);
        this.result.value = list;
    }
}
