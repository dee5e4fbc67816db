/*
 * Lists local files for ListManager.getFiles. When BaseTask runs execute, it asks the
 * settings-backed API from getSeriesApi for the files under dirPath matching pattern and stores
 * the array in callback3.value.
 */
package renterix.me.player.manager;

import java.io.File;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

final class FileListTask extends BaseTask<File[]> {
	final ListManager owner;
	final String dirPath;
	final String pattern;
	final Callback callback3;

	FileListTask(ListManager owner, ErrorCallback callback1, Callback callback,
			String paramString1, String paramString2, Callback callback2) {
		super(callback1, callback);
		this.owner = owner;
		this.dirPath = paramString1;
		this.pattern = paramString2;
		// ListManager passes the same Callback as callback and callback2, so the array lands in
		// the callback BaseTask was given.
		callback3 = callback2;
	}

	@Override
	public final void execute() {
        File[] result = this.owner.getSeriesApi().listLocalFiles(this.dirPath, this.pattern);
        callback3.value = result;
    }
}
