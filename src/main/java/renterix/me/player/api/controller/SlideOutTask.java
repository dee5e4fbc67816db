/*
 * Slides the server list view up by its content height over 500 ms; SlideOutListener then
 * collapses it.
 */
package renterix.me.player.api.controller;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SlideOutTask implements Runnable {
	final ServerBrowserController owner;

	SlideOutTask(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				owner.serverListView.getContentHeight() * -1);
		animation.setDuration(500L);
		owner.serverListView.startAnimation(animation);
		// The interpolator and listener are set right after startAnimation within the same call.
		// The animation has not drawn a frame yet, so the listener still receives onAnimationEnd.
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new SlideOutListener(this));
	}
}
