/*
 * Runs FragmentManagerActivity with the "action.media.server" action against media servers from
 * ServerFixture and MediaServer. The first test gives the fixture's share a wrong account, waits
 * for CredentialsDialog, types the right user and password, and checks that the current server
 * then holds the new account and an id and that the heartbeat reports connected. The second test
 * adds another server through the add form, expects it listed first and made current, then taps
 * the fixture's server in the list and waits until the current server's port is back to the
 * fixture's.
 */
package renterix.me.player.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.List;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.ServerListAdapter;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.FragmentManagerActivity;
import renterix.me.player.view.dialog.CredentialsDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaServerFragmentTest {

    /**
     * The fixture's server is built with these credentials, and the credentials dialog must be
     * given the same two strings.
     */
    @Rule
    public ServerFixture fixture = new ServerFixture("admin", "secret");

    /**
     * This is the server list on the media server screen; its adapter wraps ServerListAdapter in a
     * HeaderViewListAdapter.
     */
    private static ListView servers(FragmentManagerActivity activity) {
        return (ListView) activity.findViewById(R.id.list_container);
    }

    @Test
    public void asksForCredentialsAfterAWrongPasswordThenConnectsAndKeepsASession() throws Exception {
        // The account field holds the password: after the dialog it must hold secret.
        fixture.share.setAccount("wrong");
        // The share is made current before the activity starts, so the screen's first connection
        // uses the wrong password.
        VidonmeApplication.getInstance().setCurrentServer(fixture.share);
        Robolectric.buildActivity(FragmentManagerActivity.class, new Intent("action.media.server")).setup();
        ServerFixture.await(() -> ShadowDialog.getLatestDialog() instanceof CredentialsDialog);

        CredentialsDialog credentials = (CredentialsDialog) ShadowDialog.getLatestDialog();
        ((EditText) credentials.findViewById(R.id.credential_user_edit)).setText("admin");
        ((EditText) credentials.findViewById(R.id.credential_pass_edit)).setText("secret");
        credentials.findViewById(R.id.credential_ok).performClick();
        // The dialog closes once the retried credentials are accepted.
        ServerFixture.await(() -> !credentials.isShowing());
        NetworkShare current = VidonmeApplication.getInstance().getCurrentServer();
        assertEquals("secret", current.getAccount());
        assertNotNull(current.getId());
        // connected is a private field of the HeartbeatManager singleton, read by reflection; the
        // test waits until it is true.
        ServerFixture.await(() -> ReflectionHelpers.<Boolean>getField(HeartbeatManager.getInstance(), "connected"));
    }

    @Test
    public void addsAServerAndSwitchesBetweenTheServers() throws Exception {
        // The second server serves its own new folder, and the finally block stops it.
        MediaServer second = MediaServer.start(fixture.folder.newFolder(), 0, 0, null, null);
        try {
            FragmentManagerActivity activity = Robolectric.buildActivity(FragmentManagerActivity.class,
                    new Intent("action.media.server")).setup().get();
            // The test waits for the fixture's server to get an id before the add menu is used.
            ServerFixture.await(() -> VidonmeApplication.getInstance().getCurrentServer().getId() != null);

            shadowOf(activity).clickMenuItem(R.id.menu_server_add);
            // The add form is started for a result, so its intent comes from the for-result queue,
            // and its result is handed back by hand below.
            Intent adding = shadowOf(activity).getNextStartedActivityForResult().intent;
            FragmentDialogActivity add = Robolectric.buildActivity(FragmentDialogActivity.class, adding).setup().get();
            // Servers are told apart by host, so the second one is reached by name.
            ((EditText) add.findViewById(R.id.server_ip_field)).setText("localhost");
            ((EditText) add.findViewById(R.id.server_port_field)).setText(String.valueOf(second.port()));
            ((EditText) add.findViewById(R.id.server_name_field)).setText("Second");
            add.findViewById(R.id.client_clear_port).performClick();
            ServerFixture.await(add::isFinishing);
            assertEquals(1, shadowOf(add).getResultCode());
            // receiveResult gives the form's result code and intent to the list screen as if the
            // form had returned to it.
            shadowOf(activity).receiveResult(adding, 1, shadowOf(add).getResultIntent());
            // A count of three is one header row plus the two servers, which is why list positions
            // are the wrapped index plus one.
            ServerFixture.await(() -> servers(activity).getAdapter().getCount() == 3);
            List<NetworkShare> listed = ((ServerListAdapter) ((HeaderViewListAdapter) servers(activity)
                    .getAdapter()).getWrappedAdapter()).getItems();
            assertEquals("Second", listed.get(0).getName());
            // Adding the server also makes it current, so the current port is the second server's.
            assertEquals(second.port(), VidonmeApplication.getInstance().getCurrentServer().getPort().intValue());

            ListView list = servers(activity);
            // This adds one for the header row: if the fixture's share is at index 1 of the
            // wrapped list, it is at list position 2.
            int first = 1 + listed.indexOf(fixture.share);
            list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
            ServerFixture.await(
                    () -> VidonmeApplication.getInstance().getCurrentServer().getPort() == fixture.server.port());
        } finally {
            second.stop();
        }
    }
}
