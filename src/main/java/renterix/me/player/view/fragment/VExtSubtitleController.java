package renterix.me.player.view.fragment;

import android.app.Activity;
import android.os.Handler;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.manager.FileManagerThread;

/**
 * Controller that forwards subtitle load requests from a VExtSubtitleFragment to the request
 * service.
 */
final class VExtSubtitleController extends
        BaseController {
    private ImageCallback requester;
	/**
	 * Construct an instance of the subtitle controller
	 * 
	 * @param p 		- fragment that owns the controller
	 * @param act 		- activity from which the controller is created
	 * @param h 		- UI handler associated with the activity
	 */
	public VExtSubtitleController(VExtSubtitleFragment p, Activity act, Handler h) {
		super();
        fragment = p;
		// Runs before attach, which is handed the inherited activity field rather than act.
		super.init(act, h);

        // attach this controller to the request service
        requester = FileManagerThread.attach(activity, this);
	}
    /**
     * request loading of the subtitle at the given path
     */
    public void loadSubtitle(Callback<Boolean> callback, String currentPath) {
        // The source path is read from the fragment at call time, so it must be set before this
        // call. currentPath is passed through unchanged.
        requester.copyFile(callback, fragment.currentPath, currentPath);
    }
    @Override
    public void handleError(Exception e) {
        // placeholder; no need to handle error
    }

    /**
     * Rebinds this controller as the requester's callback, for example after cancelRequest. Does
     * nothing when attach returned null.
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
    final VExtSubtitleFragment fragment;
}
