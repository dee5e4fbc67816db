/*
 * Starts a background FontCopyTask when arial.ttf is missing from the app's files/media/Fonts
 * directory; otherwise does nothing.
 */
package renterix.me.player.util;

import android.app.Activity;

import java.io.File;

public final class FontInstaller {

	public static void installFonts(Activity activity) {
		File dataDir = activity.getFilesDir();
		File fontDir = new File(dataDir.getAbsoluteFile()+"/media/Fonts/", "arial.ttf");
		if (!fontDir.exists()) {
			new Thread(new FontCopyTask(dataDir, activity)).start();
		}
	}
}
