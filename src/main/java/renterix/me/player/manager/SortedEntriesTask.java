/*
 * Loads media sources from the player API sorted by the "file" field in ascending order and stores
 * the list in the result callback.
 */
package renterix.me.player.manager;

import java.util.List;

import jsonrpc.api.call.model.ListModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaSource;

final class SortedEntriesTask extends BaseTask<List<MediaSource>> {

    final MediaManager owner;
    final Callback resultCallback;

    SortedEntriesTask(MediaManager owner, ErrorCallback receiver, Callback callback,
            Callback resultCallback) {
        super(receiver, callback);
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public void execute() {

        ListModel.Sort s = new ListModel.Sort(false, "file", "ascending");

        // The manager itself is passed along with the sort to getSorted.
        List<MediaSource> items = owner.getPlayerApi().getSorted(owner, s);

        resultCallback.value = items;
    }

}
