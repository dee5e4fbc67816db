/*
 * Fetches the media files under a path for ListManager.getSortedFiles, sorted by "file" in
 * ascending order, and stores the list in callback4.value.
 */
package renterix.me.player.manager;

import java.util.List;

import jsonrpc.api.call.model.ListModel;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaFile;

final class SortedListTask extends BaseTask<List<MediaFile>> {
	final ListManager owner;
	final int sortIndex;

	SortedListTask(ListManager paramListManager, ErrorCallback callback1, Callback callback,
			String paramString, Callback callback2) {
		super(callback1, callback);
		this.owner = paramListManager;
		// Fixed at 1 whatever the caller wants; it is passed through to listFiles.
		this.sortIndex = 1;
		this.path = paramString;
		this.callback4 = callback2;
	}

	/**
	 * Declared after the constructor but, being final, still assigned there.
	 */
	final String path;
	final Callback callback4;


	@Override
	public final void execute() {
        // Fixed order: by "file", ascending. The owner is passed as the first argument of
        // listFiles.
        ListModel.Sort sort = new ListModel.Sort(false, "file", "ascending");
        List<MediaFile> files = this.owner.getSeriesApi().listFiles(this.owner, this.sortIndex, this.path, sort);
        this.callback4.value = files;
    }
}
