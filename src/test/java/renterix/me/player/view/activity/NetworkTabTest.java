/*
 * Launches the main screen and swipes to the network tab. It then checks that the server list's
 * refreshing header shows and hides again once the looper's clock moves on. It also checks that
 * the add-source image starts the server type picker. The picker is checked by building the
 * started intent into a FragmentDialogActivity and looking at its content and its SMB and FTP
 * items.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.view.dialog.ServerTypeDialog;

/** The network tab, reached from the launcher as a user swipes to it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTabTest {

    /**
     * Robolectric's application for this test, handed to Hosts.device once the main screen is up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void itsServerListRefreshesAndItsAddSourceImageOpensTheServerTypePicker() throws Exception {
        MainActivity main = Launcher.launch().get();
        // Wi-Fi comes up once the main screen shows, so no mDNS search leaves this machine.
        Hosts.device(app);
        // Page 2 of the pager is the network tab in the layout launched here.
        main.viewPager.setCurrentItem(2);
        // Runs the main-thread work the page change posted, so the tab's views exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The server list's "Refreshing..." header shows while it looks for servers, then leaves.
        ListView servers = (ListView) main.findViewById(R.id.server_drawer_list);
        // The list's first child is the header group, and that group's first child is the text
        // view checked below.
        View refreshing = ((ViewGroup) servers.getChildAt(0)).getChildAt(0);
        assertEquals(main.getString(R.string.tip_refreshing), ((TextView) refreshing).getText().toString());
        assertTrue(refreshing.isShown());
        // Moves the paused looper's clock four seconds ahead, running every delayed post due by
        // then, after which the header must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(refreshing.isShown());

        View add = main.findViewById(R.id.add_resource_img_bg);
        assertTrue(add.isShown());
        assertTrue(add.performClick());
        // The click starts an activity rather than showing a dialog in place, so the intent is
        // taken from the shadow and built into its own activity below.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals("action.server.type", picker.getAction());
        FragmentDialogActivity dialog = Robolectric.buildActivity(FragmentDialogActivity.class, picker).setup().get();
        assertTrue(Launcher.dialogContent(dialog) instanceof ServerTypeDialog);
        assertTrue(dialog.findViewById(R.id.smb_item).isShown());
        assertTrue(dialog.findViewById(R.id.ftp_item).isShown());
    }
}
