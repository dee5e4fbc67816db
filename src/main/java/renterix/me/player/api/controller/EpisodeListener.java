/*
 * Callbacks for playing the next episode and for showing an episode picker anchored to a given
 * view.
 */
package renterix.me.player.api.controller;

import android.view.View;

public abstract interface EpisodeListener {
	
	public abstract void playNextEpisode();
	public abstract void showEpisodeDialog(View view);

}
