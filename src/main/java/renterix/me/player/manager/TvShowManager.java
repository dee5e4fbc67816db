/*
 * Posts file and share requests as tasks onto the manager's Handler, with the manager as owner.
 * Method names differ from the actor API calls the tasks make: fetchAll calls getShares, query
 * calls getDirectory, queryOne calls addShare and getDownloadUrl calls getDownloadUrl. Each
 * caller's Callback serves both as the BaseTask callback and as the holder of the result.
 */
package renterix.me.player.manager;

import android.content.Context;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.SearchCallback;
import renterix.me.player.model.MediaFile;
import renterix.me.player.model.WatchRecord;

public final class TvShowManager extends AbstractManager implements SearchCallback {
	public TvShowManager(Context context) {
		super(context);
	}

	@Override
	public final void fetchAll(Callback<List<MediaFile>> callback) {
		this.handler.post(new QueryAllTask(this, this, callback, callback));
	}

	@Override
	public final void scanVideos(Callback<Boolean> callback, String name) {
		// The name is passed after the two callbacks here, unlike the other tasks, which take
		// their arguments before the result callback.
		this.handler.post(new ScanVideosTask(this, this, callback, callback, name));
	}

	@Override
	public final void query(Callback<List<MediaFile>> callback, String first, String second) {
		this.handler.post(new QueryListTask(this, this, callback, first, second, callback));
	}

	@Override
	public final void queryOne(Callback<MediaFile> callback, String first, String second, String third) {
		this.handler.post(new QueryItemTask(this, this, callback, first, second, third, callback));
	}

	@Override
	public final void getDownloadUrl(Callback<WatchRecord> callback, String name) {
		this.handler.post(new GetDownloadUrlTask(this, this, callback, callback, name));
	}
}
