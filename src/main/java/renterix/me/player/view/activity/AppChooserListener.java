/*
 * Sends a playback image to the app picked in a share chooser. It first stores the choice on the
 * activity. For playType 2 and above, it shares the poster file returned by loadPoster. If no
 * poster file is returned, it asks the playback manager for a thumbnail at the current position,
 * and PageLoadCallback completes the share later. For lower play types, it takes a screenshot and
 * shares with a null path only in decode mode 1.
 */
package renterix.me.player.view.activity;

import android.content.pm.ResolveInfo;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.widget.fastscroller.ResolveInfoListener;

final class AppChooserListener implements ResolveInfoListener {
    final CorePlayerActivity activity;

    AppChooserListener(CorePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResolveInfo(ResolveInfo ri) {
        // Stored on the activity because PageLoadCallback reads shareResolveInfo when the fetched
        // thumbnail arrives, after this method has returned.
        activity.shareResolveInfo = ri;
        if (activity.playType >= 2) {
            if (activity.playbackManager != null) {
                String thumbpath = activity.playbackManager.loadPoster(activity.posterUrl);
                if (thumbpath != null) {
                    if (activity.playbackManager != null) {
                        activity.playbackManager.shareImage(thumbpath, activity.videoName, ri);
                    }
                } else {
                    String referer = activity.serverHost;
                    // Without an explicit server host, the referer falls back to the host of the
                    // application's current server.
                    if (referer == null) {
                        referer = VidonmeApplication.getInstance().getCurrentServer().getHost();
                    }
                    PageLoadCallback pageLoadCallback = new PageLoadCallback(this);
                    // The position is divided by 1000 and truncated, so 95400 becomes 95.
                    activity.playbackManager.fetchThumbnail(pageLoadCallback, activity.currentItemId,
                            (int) (activity.videoView.getCurrentPosition() / 1000), referer);
                }
            }
        } else {
            activity.takeScreenshot();
            // The screenshot is taken first. The share with a null path runs only in decode mode
            // 1.
            if (activity.videoView != null && activity.videoView.getDecodeMode() == 1 && activity.playbackManager != null) {
                activity.playbackManager.shareImage(null, activity.videoName, ri);
            }
        }
    }
}
