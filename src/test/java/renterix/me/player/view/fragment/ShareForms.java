package renterix.me.player.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.view.activity.FragmentDialogActivity;
import renterix.me.player.view.activity.MainActivity;

/** Steps of the share forms tests on the main screen's network tab, through its shown views. */
final class ShareForms {

    private ShareForms() {
    }

    /** Fills the FTP add form for user u, password p on the server, and the share's name. */
    static void fillFtp(FragmentDialogActivity form, FtpServer ftp, String name) {
        SambaFragmentTest.type(form, R.id.server_ip_field, R.string.server_ip, "127.0.0.1");
        SambaFragmentTest.type(form, R.id.server_port_field, R.string.server_port, String.valueOf(Hosts.ftpPort(ftp)));
        SambaFragmentTest.type(form, R.id.server_share_field, R.string.server_user, "u");
        SambaFragmentTest.type(form, R.id.server_path_field, R.string.server_password, "p");
        SambaFragmentTest.type(form, R.id.server_name_field, R.string.server_name, name);
    }

    /** Adds an FTP share of user u, password p on the server from the network tab's add form, under the name. */
    static void addFtp(MainActivity main, FtpServer ftp, String name) throws Exception {
        FragmentDialogActivity form = SambaFragmentTest.picker(main);
        SambaFragmentTest.tap(form, R.id.ftp_item);
        fillFtp(form, ftp, name);
        SambaFragmentTest.tap(form, R.id.client_clear_port);
        finishInto(form, main);
    }

    /** The form finishes once its check passes; the system hands its result to the main screen. */
    static void finishInto(Activity form, MainActivity main) throws Exception {
        waitFor(form::isFinishing);
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
    }

    /** The shown row of the list that holds a text, or null. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Long-presses the share's row in the network tab and chooses Edit: the edit screen. */
    static FragmentDialogActivity edit(MainActivity main, String name) throws Exception {
        ListView servers = (ListView) main.findViewById(R.id.server_drawer_list);
        waitFor(() -> row(servers, name) != null);
        assertTrue(row(servers, name).performLongClick());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String change = main.getString(R.string.change_resource);
        waitFor(() -> row(items, change) != null);
        items.performItemClick(row(items, change), items.getPositionForView(row(items, change)), 0);
        return Robolectric.buildActivity(FragmentDialogActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The encoding that the form shows. */
    static String encoding(Activity form) {
        TextView shown = (TextView) form.findViewById(R.id.ftp_code_text);
        assertTrue(shown.isShown());
        return shown.getText().toString();
    }

    /** Taps the encoding row, then the encoding in the list that opens (scrolled to), then the list's close button. */
    static void chooseEncoding(FragmentDialogActivity form, String encoding) throws Exception {
        SambaFragmentTest.tap(form, R.id.password_layout);
        ListView codes = (ListView) form.findViewById(R.id.code_list);
        // The user scrolls the list to the encoding.
        for (int i = 0; i < codes.getCount(); i++) {
            if (encoding.equals(codes.getItemAtPosition(i))) {
                codes.setSelection(i);
            }
        }
        waitFor(() -> row(codes, encoding) != null);
        View choice = row(codes, encoding);
        codes.performItemClick(choice, codes.getPositionForView(choice), 0);
        SambaFragmentTest.tap(form, R.id.code_close);
    }
}
