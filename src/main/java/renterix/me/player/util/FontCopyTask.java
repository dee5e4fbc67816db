/*
 * Copies the bundled asset arial.ttf to media/Fonts/arial.ttf under the given storage directory,
 * creating the folders first. On an IOException the stack trace is printed, and the target file is
 * deleted if its path had already been set, so a partial copy is not left behind.
 */
package renterix.me.player.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class FontCopyTask implements Runnable {
    final File storageDir;
    final Activity activity;

    FontCopyTask(File storageDir, Activity activity) {
        this.storageDir = storageDir;
        this.activity = activity;
    }

    @Override
    public void run() {
        File fontFile = null;
        try {
            File fontsDir = new File(storageDir, "/media/Fonts/");
            fontsDir.mkdirs();
            InputStream in = activity.getAssets().open("arial.ttf");
            FileOutputStream out = null;
            try {
                fontFile = new File(fontsDir.getAbsoluteFile(),"arial.ttf");
                out = new FileOutputStream(fontFile);
                IoUtils.copyStream(in, out);
            } finally {
                // The nested finally closes the output stream even if closing the asset stream
                // throws.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (fontFile != null) {
                fontFile.delete();
            }
        }
    }
}
