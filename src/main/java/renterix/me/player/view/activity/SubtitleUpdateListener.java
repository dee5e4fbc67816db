/*
 * Shows each subtitle update from the player. A null string means a bitmap subtitle read from the
 * player, and any other string is shown as text. When the video is narrower than the screen, a
 * bitmap subtitle is resized to four fifths of the screen width, keeping its aspect ratio, and
 * pinned to the bottom center.
 */
package renterix.me.player.view.activity;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import cn.pellador.player.AbsMediaPlayer;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.ScreenUtil;

final class SubtitleUpdateListener implements AbsMediaPlayer.OnUpdateSubtitlelistener {
    final CorePlayerActivity activity;

    SubtitleUpdateListener(CorePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateSubtitle(AbsMediaPlayer mp, String str) {
        if (str == null) {
            Bitmap bitmap = mp.getSubView();
            activity.subtitleImage.setImageBitmap(null);
            activity.subtitleImage.setImageBitmap(bitmap);
            activity.subtitleImage.invalidate();

            if (activity.videoView != null) {
                int width = ScreenUtil.getScreenWidth(activity);
                int videoWidth = activity.videoView.getVideoWidth();
                if (videoWidth < width) {
                    // For example, a 1080 px wide screen gives 864. A 720x90 bitmap then gets a
                    // height of 90*864/720 = 108, with the multiplication done first in integer
                    // math.
                    width = width * 4 / 5;
                    // The bitmap must be non-null with a nonzero width here, or the height
                    // calculation fails.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
                            bitmap.getHeight() * width / bitmap.getWidth());
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    activity.subtitleImage.setLayoutParams(lp);
                }
            }
        } else {
            activity.subtitleText.setText(null);
            activity.subtitleText.setText(str);
        }
        // Bitmap updates are logged as "subnull".
        AppLog.info("CorePlayerActivity", "sub" + str);
    }
}
