/*
 * Click handler for the collect button: it records an analytics event and asks the playback
 * manager to toggle the current item's collected state, passing the clicked ImageButton along.
 */
package renterix.me.player.view.activity;

import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

final class CollectClickListener implements View.OnClickListener {
  final CorePlayerActivity activity;

  CollectClickListener(CorePlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (this.activity.playbackManager != null) {
      MobclickAgent.onEvent(this.activity, "video_control", "collect");

      // When playType is 5 the album id is sent as the item key; otherwise the current item id is.
      this.activity.playbackManager.toggleCollect(this.activity.collectSource, this.activity.playType, this.activity.videoPath,
              this.activity.playType == 5 ? this.activity.albumId : this.activity.currentItemId, this.activity.videoName,
              this.activity.videoExtra,(ImageButton) v);
    }
  }
}
