package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

/**
 * Lists a share path through the file API with a filter, without the grouping and sorting that
 * FileListTask2 applies.
 */
final class FolderListTask extends BaseTask<List<WatchRecord>> {
    final NetworkShare category;
    final String path;
    final String filter;
    final Callback<List<WatchRecord>> result;
    final ListManager owner;

    FolderListTask(ListManager manager, ErrorCallback errorCallback, Callback<List<WatchRecord>> finalCallback,
            NetworkShare category2, String path2, String filter2, Callback<List<WatchRecord>> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.category = category2;
        this.path = path2;
        this.filter = filter2;
        this.result = result2;
    }

    @Override
    public final void execute() {
        List<WatchRecord> list = this.owner.getSeriesApi().listShare(this.category, this.path, this.owner, this.filter);
        // Stored as returned, with no null check.
        this.result.value = list;
    }
}
