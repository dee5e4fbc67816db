/*
 * Sends clicks on the next-episode and select-episode buttons to the tool controller's
 * mediaToolListener. The select button passes the clicked view as the anchor, and other ids are
 * ignored.
 */
package renterix.me.player.api.controller;

import android.view.View;

import renterix.me.player.R;

final class ToolClickListener implements View.OnClickListener {
	
	final CorePlayerToolController toolController;
    ToolClickListener(final CorePlayerToolController toolController){
        this.toolController = toolController;
    }
	@Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_next_epi) {
        	toolController.mediaToolListener.playNextEpisode();
        } else if(v.getId() == R.id.btn_select_epi){
        	toolController.mediaToolListener.showEpisodeDialog(v);
        }
    }
}
