/*
 * Feeds every touch to the popup's gesture detector and resets the shared swipe start to -1 when
 * the finger lifts; returning false lets the view still handle the event.
 */
package renterix.me.player.widget.fastscroller;

import android.view.MotionEvent;
import android.view.View;

final class PlaylistTouchListener implements View.OnTouchListener {
	final PlaylistPopup owner;
	PlaylistTouchListener(PlaylistPopup playlistPopup) {
		owner= playlistPopup;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			owner.touchStartX = -1;
			owner.touchStartY = -1;
			break;
		}
		return false;
	}
}
