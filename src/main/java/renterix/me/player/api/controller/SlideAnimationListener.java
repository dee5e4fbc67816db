/*
 * When the slide-out animation ends, clears it from the list and hides the list; the start and
 * repeat events are ignored.
 */
package renterix.me.player.api.controller;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
	final SlideOutRunnable owner;

	SlideAnimationListener(SlideOutRunnable slideOutRunnable) {
		this.owner = slideOutRunnable;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.owner.controller.listView.clearAnimation();
		this.owner.controller.listView.hide();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
