/*
 * Declares one callback receiving the picked quality key as a string.
 */
package renterix.me.player.widget.fastscroller;

public interface QualitySelectedListener {
	public void onQualitySelected(String quality);
}
