/*
 * Dismisses the playlist popup on a scroll gesture. Each move is measured from a start point kept
 * on the popup, and the first scroll of a drag records that point when both coordinates are -1.
 */
package renterix.me.player.widget.fastscroller;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PlaylistGestureListener extends GestureDetector.SimpleOnGestureListener {

	final PlaylistPopup owner;
	
	PlaylistGestureListener(PlaylistPopup playlistPopup) {
		owner = playlistPopup;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (owner.touchStartX == -1 && owner.touchStartY == -1) {
			owner.touchStartX = (int) e1.getX();
			owner.touchStartY = (int) e1.getY();
		}
		int lengthx = Math.abs((int) e2.getX() - owner.touchStartX);
		int lengthy = Math.abs((int) e2.getY() - owner.touchStartY);
		// a horizontal swipe to the right closes the popup
		if (lengthx > 144 && lengthx > lengthy) {
			// Example: starting at x=100 and now at x=260 with a y change of 30 gives 160, which
			// is above 144 and above 30; the positive delta dismisses, and a leftward drag does
			// nothing.
			if (e2.getX() - owner.touchStartX > 0) {
				owner.popupWindow.dismiss();
			}
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
