package renterix.me.player.view.fragment;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ImageCallback;
import renterix.me.player.api.controller.BaseController;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.manager.FileManagerThread;

/**
 * Controller for the track list. It loads the available track names and selects one by offset.
 */
final class VidOnmeTrackController extends BaseController {
    private ImageCallback requester;
	/**
	 * Construct an instance of the track controller
	 * 
	 * @param p 		- fragment that owns the controller
	 * @param act 		- activity from which the controller is created
	 * @param h 		- UI handler associated with the activity
	 */
	public VidOnmeTrackController(VidOnmeTrackFragment p, Activity act, Handler h) {
		super();
        fragment = p;
		// Runs before attach, which is handed the inherited activity field rather than act.
		super.init(act, h);

        // attach this controller to the request service
        requester = FileManagerThread.attach(activity, this);
	}
    /**
     * request selection of the track at the given offset
     */
    public void selectTrack(Callback<Boolean> callback, int offset) {
        // offset is passed as given together with the fragment's subtitlePath. No range check is
        // made here.
        requester.setFlag(callback, fragment.subtitlePath, offset);
    }
    /**
     * request the list of available tracks
     */
    public void loadTracks(Callback<List<String>> callback, String currentPath) {
        // Unlike selectTrack, the path comes from the argument and not from the fragment.
        requester.getNames(callback, currentPath);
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
    final VidOnmeTrackFragment fragment;
}
