/*
 * Converts drags on the main progress bar into seeks and time labels. Progress counts thousandths
 * of controller.duration. In local mode it seeks continuously and pauses the refresh loop during
 * the touch. In AirPlay mode (toolsDisabled) it only updates labels while dragging and sends one
 * seek through airPlaySeekListener on release.
 */
package renterix.me.player.api.controller;

import android.widget.SeekBar;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.TimeFormat;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final CorePlayerController controller;

	ProgressSeekListener(final CorePlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromuser) {
		if (fromuser) {
			if (!controller.toolsDisabled) {
                controller.playerControl.showController();
                // With duration 600000 and progress 500, the new position is 300000, shown as the
                // elapsed time and also used for the remaining time.
                long newposition = (controller.duration * progress) / 1000L;
                String time = TimeFormat.formatTime(newposition);
                AppLog.warning("CorePlayerController","time "+time+" onProgressChanged " + controller.duration);
                if (controller.playerControl.isSeekable()) {
                    // Seekable players get the target rounded down to whole seconds, for example
                    // 300400 becomes 300 and 300000. A target of 0 stays 0.
                    int secondPosition =newposition == 0 ? 0 : (int) (newposition / 1000);
                    controller.playerControl.setConvertPrepareSeek(secondPosition);
                    controller.playerControl.seekTo(newposition == 0?0:secondPosition *1000);
                } else {
                    controller.playerControl.seekTo(newposition);
                }
                if (controller.elapsedTimeView != null)
                    controller.elapsedTimeView.setText(time);
                if (controller.remainingTimeView != null) {
                    // The remaining time is duration minus target, prefixed with a minus sign.
                    controller.remainingTimeView.setText("-"
                            + TimeFormat.formatTime(controller.duration - newposition));
                }
            }else {
                // In AirPlay mode the drag only moves the labels; no seek is sent until the thumb
                // is released.
                controller.playerControl.showController();
                long newposition = (controller.duration * progress) / 1000L;
                String time = TimeFormat.formatTime(newposition);
                if (controller.elapsedTimeView != null)
                    controller.elapsedTimeView.setText(time);
                if (controller.remainingTimeView != null) {
                    controller.remainingTimeView.setText("-"
                            + TimeFormat.formatTime(controller.duration - newposition));
                }
            }
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		if (!controller.toolsDisabled) {
            controller.playerControl.showController();
            controller.seeking = true;
            // The local refresh loop is stopped so it does not pull the thumb back while dragging.
            // In AirPlay mode no messages are removed.
            controller.handler.removeMessages(2);
        }else{
            controller.playerControl.showController();
            controller.seeking = true;
        }
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		if (!controller.toolsDisabled) {
            controller.playerControl.showController();
            int newPosition = (int)((controller.duration * bar.getProgress()) / 1000L);
            if (controller.playerControl.isSeekable()) {
                int secondPosition =newPosition == 0 ? 0 : newPosition / 1000;
                controller.playerControl.setConvertPrepareSeek(secondPosition);
                controller.playerControl.seekTo(newPosition == 0?0:secondPosition *1000);
            } else {
                controller.playerControl.seekTo(newPosition);
            }
            controller.handler.removeMessages(2);
            controller.seeking = false;
            // The loop is restarted at once instead of after a delay, so the labels follow the new
            // position right away.
            controller.handler.sendEmptyMessage(2);
        }else{
            // The single remote seek uses the released progress. seeking is cleared only when a
            // listener is set.
            if(controller.airPlaySeekListener!=null){
                controller.playerControl.showController();
                int newPosition = (int)((controller.duration * bar.getProgress()) / 1000L);
                controller.airPlaySeekListener.seekTo(newPosition);
                controller.seeking = false;
            }
        }

    }
}
