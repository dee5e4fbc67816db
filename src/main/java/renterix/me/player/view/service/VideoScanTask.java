/*
 * Local video scan for MediaScanService that reports through VidonmeApplication events. It sends
 * "refresh.scanlocal.video.pre" before starting and "refresh.scanlocal.video" with the first item
 * of each progress batch. It sends "refresh.scanlocal.videos" when it ends, whether it completes
 * or is cancelled. onPostExecute forwards to onScanDone, so completion uses the same hook.
 * press_enter_play is passed to ScanLocalVideoTask unchanged.
 */
package renterix.me.player.view.service;

import android.content.Context;

import java.util.List;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.task.ScanLocalVideoTask;
import renterix.me.player.model.MediaItem;
import renterix.me.player.util.KeyValuePair;

final class VideoScanTask extends ScanLocalVideoTask {
    final MediaScanService service;

    VideoScanTask(MediaScanService mediaScanService, Context context,
	    List l, boolean press_enter_play) {
	super(context, l, press_enter_play);
	service = mediaScanService;
    }

    @Override
    protected final void onScanDone(Void result) {
	super.onScanDone(result);
	VidonmeApplication app = VidonmeApplication.getInstance();
	// The result type is Void, so the event value is always null and only the key marks the end.
	KeyValuePair event = new KeyValuePair("refresh.scanlocal.videos",
		result);
	app.dispatchEvent(event);
    }

    @Override
    protected final void onCancelled(Void res) {
	super.onCancelled(res);
	// Cancellation sends the same key as completion, so listeners refresh either way.
	KeyValuePair event = new KeyValuePair("refresh.scanlocal.videos",
		res);
	VidonmeApplication app = VidonmeApplication.getInstance();
	app.dispatchEvent(event);
    }

    @Override
    protected final void onProgressUpdate(MediaItem iterm[]) {
	// Only the first element of each batch is sent; later elements in the same call are not, and a
	// null or empty batch sends nothing.
	if (iterm != null && iterm.length > 0) {
	    MediaItem mediaiterm = iterm[0];
	    KeyValuePair event = new KeyValuePair("refresh.scanlocal.video",
		    mediaiterm);
	    VidonmeApplication application = VidonmeApplication.getInstance();
	    application.dispatchEvent(event);
	}
    }

    @Override
    protected final void onPreExecute() {
	super.onPreExecute();
	VidonmeApplication app = VidonmeApplication.getInstance();
	KeyValuePair event = new KeyValuePair("refresh.scanlocal.video.pre",
		null);
	app.dispatchEvent(event);
    }

    @Override
    protected final void onPostExecute(Void result) {
	onScanDone(result);
    }
}
