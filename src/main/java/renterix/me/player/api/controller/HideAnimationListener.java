/*
 * When a path-bar animation ends, shows or hides the path arrow depending on the hide flag, then
 * clears the finished animation from the path scroll view.
 */
package renterix.me.player.api.controller;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final ServerBrowserController owner;
	final boolean hide;

	HideAnimationListener(ServerBrowserController controller, boolean z) {
		owner = controller;
		hide = z;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// 8 is View.GONE and 0 is View.VISIBLE.
		int visibility = hide ? 8 : 0;
		owner.pathArrow.setVisibility(visibility);
		owner.pathScroll.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
