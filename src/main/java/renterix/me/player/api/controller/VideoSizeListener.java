/*
 * Callback the aspect-ratio button uses to show video size options anchored to the clicked view.
 */
package renterix.me.player.api.controller;

import android.view.View;

public abstract interface VideoSizeListener {	
	
	public abstract void showVideoSize(View view);
}
