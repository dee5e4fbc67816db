/*
 * Runs when the player is prepared. It clears loading, marks the activity prepared and refreshes
 * the remote menu icon. Unless air play is active, it sets up subtitles: embedded tracks for
 * playType 0 and 1, or an external subtitle file from the playback manager for other types. Last,
 * it applies any stored subtitle delay.
 */
package renterix.me.player.view.activity;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;

final class PlayerPreparedListener implements AbsMediaPlayer.OnPreparedListener {
    final CorePlayerActivity activity;

    PlayerPreparedListener(CorePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(AbsMediaPlayer player) {
        activity.dismissLoading();
        activity.setPrepared(true);
        if (activity.remotePlayer != null) {
            activity.remotePlayer.updateMenuIcon();
        }
        if (activity.remotePlayer == null || !activity.remotePlayer.isAirPlaying()) {
            // Read once here and used only after the embedded subtitle and audio defaults are
            // applied.
            boolean settingsPending = activity.playbackManager.isSettingsPending();
            if (activity.playType == 0 || activity.playType == 1) {
                // Embedded subtitles, default audio and track loading all depend on the player
                // reporting at least one subtitle.
                if (activity.videoView.getSubtitleCount() > 0) {
                    activity.playbackManager.showSubtitle(activity.videoName);
                    activity.playbackManager.selectDefaultAudio();
                    if (settingsPending) {
                        activity.playbackManager.loadSubtitleTracks();
                    }
                }
            } else {
                String renterixExtSubPath = activity.playbackManager.getSubPath();
                // Without an external path, the subtitle state is left unchanged for these play
                // types.
                if (renterixExtSubPath != null) {
                    activity.videoView.selectSubtitleFile(renterixExtSubPath);
                    activity.playbackManager.setSubtitleEnabled(true);
                    activity.playbackManager.showSubtitleView();
                    activity.playbackManager.setSettingValue("0");
                    AppLog.info("CorePlayerActivity", "renterixExtSubPath" + renterixExtSubPath);
                }
            }
        }
        // 同步字幕
        float subDelay = activity.playbackManager.getVolume();
        // The delay comes from getVolume and is applied even during air play. Zero leaves the
        // player's delay untouched.
        if (subDelay != 0.0F) {
            activity.videoView.setSubTitleDelay(subDelay);
        }
    }
}
