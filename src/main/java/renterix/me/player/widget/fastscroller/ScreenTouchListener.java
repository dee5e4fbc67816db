/*
 * On any touch it makes the owner's content layout focusable, also in touch mode, and moves focus
 * to it; returning false leaves the touch unconsumed for other handlers.
 */
package renterix.me.player.widget.fastscroller;

import android.view.MotionEvent;
import android.view.View;

final class ScreenTouchListener implements View.OnTouchListener {
	final Screen_listView owner;
	
	ScreenTouchListener(Screen_listView screen_listView) {
		owner= screen_listView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// when the screen is touched,set the focus to content
			owner.contentLayout.setFocusable(true);
			owner.contentLayout.setFocusableInTouchMode(true);
			owner.contentLayout.requestFocus();
		return false;
	}
}
