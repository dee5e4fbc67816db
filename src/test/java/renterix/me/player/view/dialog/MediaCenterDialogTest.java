/*
 * Opens the media servers screen, waits for the current server to get an id, and taps Add server
 * to start the add form, built from the started intent. The form is checked for its defaults and
 * then filled as a user would fill it. An empty address and the port 080 each give one toast. A
 * valid localhost address with the fixture's port finishes the form with result 1 and makes the
 * new server current.
 */
package renterix.me.player.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.FragmentManagerActivity;

/** The media server's add form ("Media servers", "Add server"), filled as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MediaCenterDialogTest {

    /**
     * ServerFixture provides the running server whose port the form is finally given.
     */
    @Rule
    public ServerFixture fixture = new ServerFixture();

    /**
     * Checks that the field is shown and that its hint reads the label before typing, so a hidden
     * or mislabelled field fails here.
     */
    private static void type(Activity form, int field, int label, String text) {
        EditText edit = (EditText) form.findViewById(field);
        assertTrue(edit.isShown());
        assertEquals(form.getString(label), edit.getHint().toString());
        edit.setText(text);
    }

    /**
     * Counts toasts before and after the click, so exactly one new toast must appear and its text
     * must match.
     */
    private static void tapShowsOnce(View button, String message) {
        int shown = ShadowToast.shownToastCount();
        button.performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAServerByAddressAndPortAfterAnEmptyAddressAndABadPort() throws Exception {
        FragmentManagerActivity servers = Robolectric.buildActivity(FragmentManagerActivity.class,
                new Intent("action.media.server")).setup().get();
        // Waits until the current server has an id before touching the menu.
        ServerFixture.await(() -> VidonmeApplication.getInstance().getCurrentServer().getId() != null);
        shadowOf(servers).clickMenuItem(R.id.menu_server_add);
        // The form is started for result, so the intent is read from the for-result record and the
        // form's result code is checked at the end.
        Intent adding = shadowOf(servers).getNextStartedActivityForResult().intent;
        FragmentDialogActivity form = Robolectric.buildActivity(FragmentDialogActivity.class, adding).setup().get();

        // 31080 is the port the form fills in by default.
        assertEquals("31080", ((EditText) form.findViewById(R.id.server_port_field)).getText().toString());
        assertTrue(form.findViewById(R.id.connection_hint_msg).isShown());
        assertFalse(form.findViewById(R.id.server_share_field).isShown());
        assertFalse(form.findViewById(R.id.anonymous_switch).isShown());
        // The connect action is the view with id client_clear_port; its content description
        // identifies it.
        View connect = form.findViewById(R.id.client_clear_port);
        assertTrue(connect.isShown());
        assertEquals(form.getString(R.string.connect), connect.getContentDescription());

        type(form, R.id.server_ip_field, R.string.server_ip, "");
        tapShowsOnce(connect, form.getString(R.string.ip_is_not_null));
        // Servers are told apart by host: the fixture's server is added again under another name.
        type(form, R.id.server_ip_field, R.string.server_ip, "localhost");
        type(form, R.id.server_port_field, R.string.server_port, "080");
        // 080 is refused by the form with the port_illegal toast.
        tapShowsOnce(connect, form.getString(R.string.port_illegal));
        type(form, R.id.server_port_field, R.string.server_port, String.valueOf(fixture.server.port()));
        type(form, R.id.server_name_field, R.string.server_name, "Office");
        connect.performClick();
        // Success shows as the form finishing, polled because connecting takes time.
        ServerFixture.await(form::isFinishing);
        assertEquals(1, shadowOf(form).getResultCode());
        NetworkShare added = VidonmeApplication.getInstance().getCurrentServer();
        assertEquals("Office", added.getName());
        // The host is kept as typed, localhost, not replaced by an address.
        assertEquals("localhost", added.getHost());
    }
}
