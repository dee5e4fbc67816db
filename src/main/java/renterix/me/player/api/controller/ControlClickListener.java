/*
 * Handles the play/pause, forward 30 s, back 30 s and aspect-ratio buttons. When toolsDisabled is
 * false these act on the local player and record an analytics event. Otherwise play/pause and the
 * skips go to airPlaySeekListener, working from the controller's stored position and duration, and
 * the ratio button does nothing.
 */
package renterix.me.player.api.controller;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;

final class ControlClickListener implements View.OnClickListener {

	final CorePlayerController controller;
	ControlClickListener(final CorePlayerController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(View v) {
		int id = v.getId();

        // Each click first shows the controller.
        controller.playerControl.showController();
        if (id == R.id.controller_play_pause) {
        	if (!controller.toolsDisabled) {
                 MobclickAgent.onEvent(controller.context, "video_control","contine_play");
                 controller.togglePlayback();
            }else{
                if(controller.airPlaySeekListener!=null){
                	controller.airPlaySeekListener.togglePlayback();
                }
            }
        } else if(id == R.id.controller_forward){
            if (!controller.toolsDisabled) {
                MobclickAgent.onEvent(controller.context, "video_control","speed");
                // Forward is clamped to the duration: at 590000 of 600000 the target becomes
                // 600000.
                long position = controller.playerControl.getCurrentPosition()
                        + 30000L;
                if (position > controller.playerControl.getDuration()) {
                    position = controller.playerControl.getDuration();
                }
                // Seekable players get the target rounded down to whole seconds: 125700 becomes
                // 125 for setConvertPrepareSeek and 125000 for seekTo. Other players get the exact
                // value.
                if (controller.playerControl.isSeekable()) {
                    int secondPosition = (int) (position / 1000);
                    controller.playerControl.setConvertPrepareSeek(secondPosition);
                    controller.playerControl.seekTo(secondPosition * 1000);
                } else {
                    controller.playerControl.seekTo(position);
                }
            }else{
                if(controller.airPlaySeekListener!=null){
                    // In AirPlay mode the stored controller position is moved and clamped, not the
                    // local player's position, and the result is sent to the device.
                    controller.position = controller.position + 30000L;
                    long duration = controller.duration;
                    if (controller.position > duration) {
                        controller.position = duration;
                    }
                    controller.airPlaySeekListener.seekTo(controller.position);
                }
            }
        } else if(id == R.id.controller_back){
            if (!controller.toolsDisabled) {
                MobclickAgent.onEvent(controller.context, "video_control","rewind");
                // Rewind is clamped at 0, so at 12000 the target becomes 0.
                long position = controller.playerControl.getCurrentPosition() - 30000L;
                if (position < 0) {
                    position = 0;
                }
                if (controller.playerControl.isSeekable()) {
                    int secondPosition =position == 0 ? 0: (int) (position / 1000);
                    controller.playerControl.setConvertPrepareSeek(secondPosition);
                    controller.playerControl.seekTo(position==0?0:secondPosition *1000);
                } else {
                    controller.playerControl.seekTo(position);
                }
            }else{
                if(controller.airPlaySeekListener!=null){
                    controller.position = controller.position - 30000L;
                    // At 10000 a rewind would give -20000, which is clamped to 0 before being
                    // sent.
                    if(controller.position<0) {
                        controller.position = 0;
                    }
                    controller.airPlaySeekListener.seekTo(controller.position);
                }
            }
        }else if(id == R.id.controller_ratio){
            if (!controller.toolsDisabled) {
                MobclickAgent.onEvent(controller.context, "video_control","aspect_ratio");
                controller.videoSizeListener.showVideoSize(v);
            }
        }
    }
}
