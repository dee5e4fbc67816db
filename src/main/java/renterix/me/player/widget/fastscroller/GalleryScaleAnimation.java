/*
 * Scales a view about its centre from a start scale to a target and holds the final frame;
 * advance() restarts it from the scale reached so far back toward 1.0.
 */
package renterix.me.player.widget.fastscroller;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class GalleryScaleAnimation extends Animation {

	private float fromScale = 1.0f;
	private float toScale;
	private int pivotX;
	private int pivotY;
	private float interpolatedTime;
	final AnimatedSizingGallery gallery;
	public GalleryScaleAnimation(AnimatedSizingGallery animatedSizingGallery, View v,
			float scale, int millis) {
		super();
		gallery = animatedSizingGallery;
		toScale = scale;
		setDuration(millis);
		setFillAfter(true);
		pivotX = v.getWidth() / 2;
		pivotY = v.getHeight() / 2;
	}

	public void advance() {
		reset();
		// Example: going from 1.0 to 1.5 and stopped at time 0.4 gives a new start of 1.2, and the
		// next run shrinks back to 1.0.
		fromScale += (toScale - fromScale) * interpolatedTime;
		toScale = 1.0f;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Saved so advance() knows how far the last run got.
		this.interpolatedTime = interpolatedTime;
		float scale = fromScale + (toScale - fromScale) * interpolatedTime;
		t.getMatrix().preScale(scale, scale, pivotX, pivotY);
	}
}
