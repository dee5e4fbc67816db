/*
 * Slides the server list upward over 500 ms with accelerate-decelerate easing, after which
 * SlideAnimationListener hides it.
 */
package renterix.me.player.api.controller;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SlideOutRunnable implements Runnable {
	final MediaServerController controller;

	SlideOutRunnable(MediaServerController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// The end offset is minus the list height, so a list 300 pixels high moves 300 pixels up.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				-1 * this.controller.listView.getListHeight());
		animation.setDuration(500L);
		this.controller.listView.startAnimation(animation);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new SlideAnimationListener(this));
	}
}
