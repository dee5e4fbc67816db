/*
 * Completes the list view's slide animation. When it ends, the animation is cleared from the list
 * and the list is told the slide has finished; start and repeat events do nothing.
 */
package renterix.me.player.view.fragment;

import android.view.animation.Animation;

final class SambaSlideAnimationListener implements Animation.AnimationListener {
	SambaSlideAnimationListener(SambaSlideInRunnable p) {
		super();
        owner = p;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is cleared before onSlideFinished runs.
		owner.fragment.listView.clearAnimation();
		owner.fragment.listView.onSlideFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
    final SambaSlideInRunnable owner;
}
