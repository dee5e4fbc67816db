package renterix.me.player.view.fragment;

import android.app.Activity;
import android.os.Handler;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.manager.FileManagerThread;

final class NetWorkSubtitleController extends
        BaseController {
	private ImageCallback requester;

	public NetWorkSubtitleController(NetWorkSubtitleFragment p, Activity activity, Handler h) {
		super();
        fragment = p;
		// Runs before attach, which is handed this.activity.
		this.init(activity, h);
		requester = FileManagerThread.attach(this.activity, this);
	}

    /**
     * request loading of the subtitle at the given path
     */
    public void loadSubtitle(Callback<Boolean> callback, String currentPath) {
        // searchKeyword (the media key) is read from the fragment at call time, so it must be set first.
        requester.copyFile(callback, fragment.searchKeyword, currentPath);
    }

    @Override
    public void handleError(Exception e) {
        // placeholder; no need to handle error
    }

    /**
     * Rebinds this controller as the requester's callback. Does nothing when attach returned null.
     */
    public void startRequest() {
        if (requester != null) {
            requester.setCallback(this);
        }
    }

    public void cancelRequest() {
        if (requester != null) {
            // Detach this controller so that results no longer reach it
            requester.setCallback((TaskCallback) null);
        }
    }
    final NetWorkSubtitleFragment fragment;
}
