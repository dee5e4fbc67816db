/*
 * Turns seek bar progress, out of 1000, into positions for the bar's data source. It seeks during
 * the drag, pauses the refresh loop while the bar is touched, and restarts that loop one second
 * after release.
 */
package renterix.me.player.api.controller;

import android.widget.SeekBar;

import renterix.me.player.util.AppLog;
import renterix.me.player.util.TimeFormat;

final class BarSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final CorePlayerControllerBar controllerBar;
	BarSeekListener(final CorePlayerControllerBar controllerBar){
		this.controllerBar = controllerBar;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromuser) {
		if (fromuser) {
            controllerBar.dataSource.showController();
            // Progress counts thousandths of the duration: with duration 600000, progress 250
            // gives 150000.
            long newposition = (controllerBar.duration * progress) / 1000L;
            String time = TimeFormat.formatTime(newposition);
            AppLog.info("MediaController","time"+time+"onProgressChanged");
            controllerBar.dataSource.seekTo((int)newposition);
            
            if (controllerBar.positionView != null)
            	controllerBar.positionView.setText(time);
            
        }
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		controllerBar.dataSource.showController();
		controllerBar.seeking = true;
		// Pending refreshes are dropped so the loop does not move the thumb under the user's
		// finger.
		controllerBar.handler.removeMessages(2);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		controllerBar.dataSource.showController();
		AppLog.info("MediaController","mDuration"+controllerBar.duration+"onStopTrackingTouch");
		// The position is computed again from the final progress so that the last seek matches
		// where the thumb ended.
		controllerBar.dataSource.seekTo((int)((controllerBar.duration * bar.getProgress()) / 1000L));
		controllerBar.handler.removeMessages(2);
		controllerBar.seeking = false;
        controllerBar.handler.sendEmptyMessageDelayed(2,1000);   
	}
}
