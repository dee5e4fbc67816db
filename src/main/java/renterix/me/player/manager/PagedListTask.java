/*
 * Queries one page of watch records for a network share, a keyword and a timestamp through the
 * server API, running on ListManager's looper thread, and stores the page in the result callback.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

final class PagedListTask extends BaseTask<List<WatchRecord>> {
    final NetworkShare category;
    final String keyword;
    final long timestamp;
    final int pageSize;
    final int offset;
    final int limit;
    final Callback<List<WatchRecord>> result;
    final ListManager owner;

    PagedListTask(ListManager manager, ErrorCallback errorCallback, Callback<List<WatchRecord>> finalCallback,
            NetworkShare category2, String keyword2, long timestamp2, int offset2, int limit2,
            Callback<List<WatchRecord>> result2) {
        super(errorCallback, finalCallback);
        this.owner = manager;
        this.category = category2;
        this.keyword = keyword2;
        this.timestamp = timestamp2;
        // Page size is fixed at 200 for every query; only the offset and limit come from the
        // caller.
        this.pageSize = 200;
        this.offset = offset2;
        this.limit = limit2;
        this.result = result2;
    }

    @Override
    public final void execute() {
        // The list is stored as returned, null included.
        List<WatchRecord> list = this.owner.getServerApi().queryPage(this.category, this.keyword, this.owner,
                this.timestamp, this.pageSize, this.offset, this.limit);
        this.result.value = list;
    }
}
