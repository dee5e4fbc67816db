/*
 * Replaces the collection adapter's items with the received video list, then reattaches the
 * adapter so the file list view rebuilds and shows the collection.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.VideoFile;

final class SetItemsTask extends Callback<List<VideoFile>> {
	final ServerBrowserController owner;

	SetItemsTask(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.collectAdapter.setItems(value, true);
		owner.fileListView.setAdapter(null);
		owner.fileListView.setAdapter(owner.collectAdapter);
	}
}
