/*
 * Runs a path scan for MediaScanService and reports its stages as VidonmeApplication events. A
 * "refresh.scan.album.data.pre" event is sent before the scan starts. Afterwards a
 * "refresh.scan.album.datas" event carrying the MediaSource list is sent, whether the scan
 * finishes or is cancelled. onPostExecute and onCancelled forward to the scan hooks, so both paths
 * reach listeners under the same key.
 */
package renterix.me.player.view.service;

import android.content.Context;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.task.ScanPathsTask;
import renterix.me.player.model.MediaSource;
import renterix.me.player.util.KeyValuePair;

final class AlbumScanTask extends ScanPathsTask {
    final MediaScanService service;

    AlbumScanTask(MediaScanService mediaScanService, Context context,
	    List l) {
	super(context, l);
	service = mediaScanService;
    }

    @Override
    protected final void onScanCancelled(List<MediaSource> media_source) {
	// Cancellation runs the parent's finish handling and then sends the same key as a normal
	// finish, so listeners cannot tell the two apart by key.
	super.onScanFinished(media_source);
	VidonmeApplication app = VidonmeApplication.getInstance();
	KeyValuePair key = new KeyValuePair("refresh.scan.album.datas",
		media_source);
	app.dispatchEvent(key);
    }

    @Override
    protected final void onScanFinished(List<MediaSource> media_source) {
	super.onScanFinished(media_source);
	KeyValuePair key = new KeyValuePair("refresh.scan.album.datas",
		media_source);
	VidonmeApplication app = VidonmeApplication.getInstance();
	app.dispatchEvent(key);
    }

    @Override
    protected final void onCancelled(List<MediaSource> media_source) {
	onScanCancelled(media_source);
    }

    @Override
    protected final void onPostExecute(List<MediaSource> media_source) {
	onScanFinished(media_source);
    }

    @Override
    protected final void onPreExecute() {
	super.onPreExecute();
	VidonmeApplication application = VidonmeApplication.getInstance();
	// The pre event carries a null value; only its key signals that a scan is starting.
	KeyValuePair key = new KeyValuePair("refresh.scan.album.data.pre", null);
	application.dispatchEvent(key);
    }
}
