package renterix.me.player.api.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renterix.me.player.Hosts.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

/**
 * Steps on the network tab's controller (rows of its server and file lists) and on the add and
 * edit forms, shared by the share tests.
 */
public final class NetworkTab {

    private NetworkTab() {
    }

    static void fill(Fragment form, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.getView().findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** The stored share whose name or share path is key, or null. */
    public static NetworkShare saved(Context context, String key) {
        for (NetworkShare share : ApiRegistry.getFolderApi(context).getAll()) {
            if (key.equals(share.getName()) || key.equals(share.getDescriptor())) {
                return share;
            }
        }
        return null;
    }

    /** The server's index in the server list (list positions are one more, for the pull header). */
    static int index(ServerBrowserController controller, String key) {
        List<NetworkShare> servers = controller.getServers();
        for (int i = 0; servers != null && i < servers.size(); i++) {
            if (key.equals(servers.get(i).getName()) || key.equals(servers.get(i).getDescriptor())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the server's row. */
    static void tapServer(ServerBrowserController controller, String key) throws Exception {
        waitFor(() -> index(controller, key) >= 0);
        View row = controller.serverAdapter.getView(index(controller, key), null, controller.serverListView);
        controller.onItemClick(controller.serverListView, row, index(controller, key) + 1, 0);
    }

    /** Taps the server's row and waits for its files. */
    static void openServer(ServerBrowserController controller, String key) throws Exception {
        tapServer(controller, key);
        waitFor(() -> controller.fileAdapter.getCount() > 0);
    }

    /** Long-presses the server's row and chooses the item titled title from the menu that shows. */
    static void chooseFromMenu(ServerBrowserController controller, String key, int title) throws Exception {
        waitFor(() -> controller.serverListView.getChildCount() > index(controller, key) + 1);
        View row = controller.serverListView.getChildAt(index(controller, key) + 1);
        assertTrue(row.isShown());
        assertTrue(row.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (controller.activity.getString(title).equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, 0);
            }
        }
    }

    /** Taps a file row and returns the activity it starts, if any. */
    static Intent openFile(ServerBrowserController controller, Activity activity, String title) {
        List<WatchRecord> files = controller.fileAdapter.getItems();
        for (int i = 0; i < files.size(); i++) {
            if (title.equals(files.get(i).getTitle())) {
                controller.onItemClick(controller.fileListView,
                        controller.fileAdapter.getView(i, null, controller.fileListView), i, 0);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The one view of the dialog that reads the text, shown. */
    static View shown(Dialog dialog, int text) {
        ArrayList<View> views = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(views, dialog.getContext().getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        assertTrue(views.get(0).isShown());
        return views.get(0);
    }

    static String titles(ServerBrowserController controller) {
        List<String> titles = new ArrayList<String>();
        List<WatchRecord> files = controller.fileAdapter.getItems();
        for (int i = 0; files != null && i < files.size(); i++) {
            titles.add(files.get(i).getTitle());
        }
        return titles.toString();
    }
}
