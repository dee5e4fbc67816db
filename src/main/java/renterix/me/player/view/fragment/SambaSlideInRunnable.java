/*
 * Slides the fragment's list view upward out of place over half a second, when the list exists. It
 * attaches a listener that tells the list the slide is done.
 */
package renterix.me.player.view.fragment;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SambaSlideInRunnable implements Runnable {
	SambaSlideInRunnable(SambaManagerFragment p) {
        fragment = p;
	}

	@Override
	public void run() {
		if (fragment.listView != null) {
			// Moves the view from its position up by its own height. For example, a 300-pixel-tall
			// view ends 300 pixels higher.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -fragment.listView.getViewHeight());
			anim.setDuration(500);
			fragment.listView.startAnimation(anim);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			// Without this listener, onSlideFinished would never be called for this slide.
			anim.setAnimationListener(new SambaSlideAnimationListener(this));
		}
	}
    final SambaManagerFragment fragment;
}
