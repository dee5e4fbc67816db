/*
 * Adapts ProgressListener to a ScanLocalVideoTask: each item given to onResult is passed straight
 * to the task's publish method.
 */
package renterix.me.player.api.task;

import renterix.me.player.model.MediaItem;

final class TaskProgressListener implements ProgressListener {
	final ScanLocalVideoTask	task;

	TaskProgressListener(ScanLocalVideoTask scanLocalFileTask) {
		task = scanLocalFileTask;
	}

	@Override
	public final void onResult(MediaItem paramMovie) {
		task.publish(paramMovie);
	}
}
