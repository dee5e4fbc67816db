/*
 * Writes a 4096-byte file into the thumbnail cache directory, opens the settings screen through
 * FragmentDialogActivity with the "action.setting" action, and checks that the cache size row
 * shows that size as MediaUtils formats it. Clicking the cache row must remove the file, show the
 * clear tip toast and set the size text to the formatted zero. The update entry must then be
 * visible, and clicking it must toast the normal update message.
 */
package renterix.me.player.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.view.activity.FragmentDialogActivity;

/** Settings clear the caches, and the update check answers (the channel shows its entry). */
@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest {

    @Test
    public void clearsTheCacheAndAnswersTheUpdateCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Hosts.device(app);
        // The file goes into whatever directory getOrCreateCacheDir returns for this name, and the
        // settings screen must report its size.
        File cached = new File(ThumbnailCache.getOrCreateCacheDir("/thumbnail_cache", true), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Zero bytes of a known length give a fixed size, and the size text is compared with
            // formatFileSize's own output, so the check does not depend on the exact format.
            out.write(new byte[4096]);
        }
        FragmentDialogActivity settings = Robolectric.buildActivity(FragmentDialogActivity.class,
                new Intent(app, FragmentDialogActivity.class).setAction("action.setting")).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.cache_size);
        assertEquals(MediaUtils.formatFileSize(4096), size.getText().toString());

        settings.findViewById(R.id.cache_layout).performClick();
        // The caches are cleared on a worker thread, which reports back to the screen.
        Hosts.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is awaited first because clearing is asynchronous, so the file and size checks
        // run only after the worker has reported back.
        assertEquals(app.getString(R.string.setting_clear_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals(MediaUtils.formatFileSize(0), size.getText().toString());

        // The manifest's channel shows the update entry.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.update_app).getVisibility());
        settings.findViewById(R.id.update_app).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.update_normal), ShadowToast.getTextOfLatestToast());
    }
}
