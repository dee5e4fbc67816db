/*
 * For each path, calls markFolderEmpty on the remote API, then refetches all videos with
 * refreshVideos(false, recursive). A null or empty path list skips the loop but still refetches.
 */
package renterix.me.player.manager;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.MediaItem;

final class SyncPathsTask extends BaseTask<List<MediaItem>> {
	final Callback resultCallback;
	final List paths;
	final MovieManager owner;
	final boolean recursive;

	SyncPathsTask(MovieManager owner, ErrorCallback errorCallback, Callback callback, List paths, Callback resultCallback, boolean recursive) {
		super(errorCallback, callback);
		this.owner = owner;
		this.paths = paths;
		this.resultCallback = resultCallback;
		this.recursive = recursive;
	}

	@Override
	public final void execute() {
		// 先逐个添加路径，再重新获取列表
		for (int i = 0; this.paths != null && i < this.paths.size(); ++i) {
			// Elements are cast to String, so the list must hold only strings.
			String path = (String) this.paths.get(i);
			this.owner.getRemoteApi().markFolderEmpty(path);
		}

		List<MediaItem> items = this.owner.getRemoteApi().refreshVideos(false, this.recursive);
		this.resultCallback.value = items;
	}
}
