/*
 * Handles a pick in a season dialog's episode list. It looks up the picked episode's file path by
 * position. Depending on the dialog's focus index and the file's extension, it starts playback,
 * hands the path to the dialog's season listener, or passes it to the dialog's scroller. All the
 * state it reads belongs to the dialog given to the constructor.
 */
package renterix.me.player.view.dialog;

import android.content.Intent;

import renterix.me.player.util.MediaUtils;
import renterix.me.player.view.activity.CorePlayerActivity;
import renterix.me.player.widget.fastscroller.SizeChangeListener;

final class SeasonDialogItemListener implements SizeChangeListener {
    final SeansonDialog dialog;

    SeasonDialogItemListener(SeansonDialog seansondialog) {
    	dialog = seansondialog;
    }

    /**
     * The first argument indexes selectedEpisode.episodes and travels on as the episode position;
     * the second argument is not used.
     */
    @Override
    public final void onRangeSet(int selectedEpisodePosition1, int i) {
        String videoPath = null;
        // Nothing happens when no episode group is selected or it has no episode list.
        if (dialog.selectedEpisode != null && dialog.selectedEpisode.episodes != null) {
            videoPath = dialog.selectedEpisode.episodes.get(selectedEpisodePosition1).filePath;
            // Focus index 0 plays or loads the file directly; any other index reports the pick to
            // the scroller.
            if (dialog.focusIndex == 0) {
                String extends_ = MediaUtils.getFileExtension(videoPath);
                // disc images and folders are handed to the listener instead of the player
                if (!"iso".equals(extends_) && 
                	!"bdmv".equals(extends_) && 
                	!"ifo".equals(extends_) && 
                	!"bdav".equals(extends_) && 
                	!"dvdvr".equals(extends_) && 
                	!"bdm".equals(extends_)) {
                
                	// Any other extension launches the core player with the show title, season
                	// index, episode position and media id, then closes the dialog.
                	Intent intent = new Intent(dialog.activity, CorePlayerActivity.class);
                	intent.putExtra("video.vidonme.file", videoPath);
                	intent.putExtra("video.name", dialog.showTitle);
                	intent.putExtra("video.vidonme.season", dialog.selectedIndex);
                	intent.putExtra("video.vidonme.position", selectedEpisodePosition1);
                	intent.putExtra("vms.thumbnail", dialog.mediaId);
                	intent.putExtra("video.type", 2);
                	dialog.activity.startActivity(intent);
                	dialog.dismiss();
                } else if (dialog.seasonListener != null) {
                    // With no season listener set, a disc-style path is dropped and the dialog
                    // stays open.
                    dialog.seasonListener.loadPlaylist(videoPath, dialog.showTitle);
                }
            } else {
                // Without a scroller the pick is dropped and the dialog stays open.
                if (dialog.scroller != null) {
                    dialog.scroller.onItemPicked(videoPath, dialog.selectedIndex, selectedEpisodePosition1);
                    dialog.dismiss();
                }
            }
        }
    }
}
