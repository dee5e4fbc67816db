/*
 * Takes a page of media files and wraps each in a WatchRecord tied to the current server. It shows
 * the records in the file list, passes the start and count it was built with to sortFiles, then
 * restores the saved scroll position.
 */
package renterix.me.player.api.controller;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.WatchRecord;

final class LoadPageCallback extends Callback<List<MediaFile>> {
	final ServerBrowserController owner;
	final int start;
	final int count;

	LoadPageCallback(ServerBrowserController controller, int start, int count) {
		owner = controller;
		this.start = start;
		this.count = count;
	}

	@Override
	public final void run() {
		owner.dismissProgress();
		if (value != null && value.size() > 0) {
			List list = new ArrayList();
			for (int i = 0; i < value.size(); i++) {
				WatchRecord record = new WatchRecord(value.get(i));
				// The server is read when this callback runs, so each record gets whatever server
				// is current at that moment.
				record.setShare(owner.currentServer);
				list.add(record);
			}
			owner.fileAdapter.setItems(list, true);
			owner.sortFiles(start, count);
			if (owner.selectionIndex != -1 && owner.selectionOffset != -1) {
				owner.fileListView.setSelectionFromTop(owner.selectionIndex,
						owner.selectionOffset);
			}
			owner.fileListView.requestFocus();
		} else if (value != null) {
			owner.addServerLayout.requestFocus();
		}
	}
}
