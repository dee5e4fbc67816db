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
        try {
            File fontsDir = new File(storageDir, "/media/Fonts/");
            fontsDir.mkdirs();
            InputStream in = activity.getAssets().open("arial.ttf");
            FileOutputStream out = new FileOutputStream(new File(fontsDir.getAbsoluteFile(),"arial.ttf"));
            IoUtils.copyStream(in, out);
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
