/*
 * When the slide-out animation ends, clears it from the server list view and collapses the view.
 * The collapse therefore happens only after the half-second slide finishes.
 */
package renterix.me.player.api.controller;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
	final SlideOutTask parent;

	SlideOutListener(SlideOutTask task) {
		parent = task;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		parent.owner.serverListView.clearAnimation();
		parent.owner.serverListView.collapse();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
