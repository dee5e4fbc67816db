/*
 * Implements FileCallback by wrapping each request in a task and posting it to the handler set
 * through setHandler, so the listing work runs on that handler's thread. Each task gets this
 * manager twice, as owner and as ErrorCallback. It also gets the caller's Callback twice: once for
 * BaseTask and once to receive the value.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.io.File;
import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.FileCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

public final class ListManager extends AbstractManager implements FileCallback {
	
	public ListManager(final Context paramContext) {
		super(paramContext);
	}
	
	@Override
	public final void getFileList(Callback<List<WatchRecord>> paramCallback, String paramString, int sort, int inputSource, NetworkShare serverInfo){
		// inputSource and sort are passed to FileListTask2 in the reverse of this method's
		// parameter order.
		this.handler.post(new FileListTask2(this, this, paramCallback, paramString, serverInfo, inputSource, sort, paramCallback));
	}

	@Override
	public final void getPagedList(Callback<List<WatchRecord>> paramCallback, NetworkShare serverInfo, String paramString, long paramLong, int query, int limit) {
		this.handler.post(new PagedListTask(this, this, paramCallback, serverInfo, paramString, paramLong, query, limit, paramCallback));
	}

	@Override
	public final void getStringList(Callback<List<String>> paramCallback, int type) {
		this.handler.post(new StringListTask(this, this, paramCallback, type, paramCallback));
	}

	@Override
	public final void getFolderList(Callback<List<WatchRecord>> paramCallback,
			NetworkShare serverInfo, String prefix, String resetCrop) {
		this.handler.post(new FolderListTask(this, this, paramCallback, serverInfo, prefix, resetCrop, paramCallback));
	}

	@Override
	public final void getFiles(Callback<File[]> paramCallback, String prefix, String resetCrop) {
		// prefix and resetCrop become FileListTask's dirPath and pattern.
		this.handler.post(new FileListTask(this, this, paramCallback, prefix, resetCrop, paramCallback));
	}

	@Override
	public final void getSortedFiles(Callback<List<MediaFile>> paramCallback, String paramString) {
		handler.post(new SortedListTask(this, this, paramCallback, paramString, paramCallback));
	}
}
