/*
 * Opens the add media source dialog, picks the video type, and walks the server's folder browser
 * from its first root into its folder list. It then types a folder path in the form
 * MediaServer.win gives, saves, and checks result code 4 and the returned MediaFile. Last, it
 * polls the server's private videos until the file in that folder is listed, which shows the share
 * was both added and scanned.
 */
package renterix.me.player.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel;
import jsonrpc.api.call.model.VideoModel;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renterix.me.player.R;
import renterix.me.player.ServerFixture;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.MediaFile;
import renterix.me.player.view.activity.FragmentDialogActivity;

/**
 * Runs against ServerFixture's server, with a second temporary folder holding the folder to share.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceListDialogTest {

    @Rule
    public ServerFixture fixture = new ServerFixture();

    @Rule
    public TemporaryFolder elsewhere = new TemporaryFolder();

    @Test
    public void addsAShareOnTheServerAndScansIt() throws Exception {
        // Clips holds one empty Trip.mkv, the file the scan must find.
        File clips = elsewhere.newFolder("Clips");
        new FileOutputStream(new File(clips, "Trip.mkv")).close();
        FragmentDialogActivity activity = Robolectric.buildActivity(FragmentDialogActivity.class,
                new Intent("action.add.media.source")).setup().get();
        activity.findViewById(R.id.video_type).performClick();
        // Fragment transactions are queued; running them now puts the next fragment's views in
        // place for findViewById.
        activity.getSupportFragmentManager().executePendingTransactions();

        // The server's folders, from its roots down.
        ListView roots = (ListView) activity.findViewById(R.id.media_list);
        ServerFixture.await(() -> roots.getAdapter() != null && roots.getAdapter().getCount() > 0);
        // The desktop server's paths are Windows paths.
        assertEquals("C:\\", ((MediaFile) roots.getAdapter().getItem(0)).getPath());
        // A null view is enough, since the click picks the item by position 0, the first root.
        roots.performItemClick(null, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView folders = (ListView) activity.findViewById(R.id.folder_list);
        // Waits for the root's folders to load, so the browser is in its folder view when the path
        // is typed.
        ServerFixture.await(() -> folders.getAdapter() != null && folders.getAdapter().getCount() > 0);

        ((EditText) activity.findViewById(R.id.path_edit)).setText(MediaServer.win(clips));
        // Save uses the typed path, not a folder picked from the list.
        activity.findViewById(R.id.btnSave).performClick();
        ServerFixture.await(activity::isFinishing);
        assertEquals(4, shadowOf(activity).getResultCode());
        // The chosen folder comes back as a MediaFile in the filelocation extra.
        MediaFile added = (MediaFile) shadowOf(activity).getResultIntent().getSerializableExtra("filelocation");
        assertEquals(MediaServer.win(clips), added.getPath());

        List<String> shares = new ArrayList<String>();
        // Reads the shares back from the server, so the check does not rest on the dialog's own
        // result.
        for (MediaFile share : ApiRegistry.getPlaylistApi(activity).getShares(null)) {
            shares.add(share.getPath());
        }
        assertTrue(shares.contains(MediaServer.win(clips)));
        // Scanning is asynchronous, so this polls until the video list holds Trip.mkv's path.
        ServerFixture.await(() -> {
            List<String> files = new ArrayList<String>();
            // The list is sorted by file, ascending, and read with range arguments 0 and 50.
            for (Object video : ApiRegistry.getHistoryApi(activity).getPrivateVideos(null,
                    new ListModel.Sort(false, "file", "ascending"), 0, 50).items) {
                files.add(((VideoModel.PrivVideo) video).file);
            }
            return files.contains(MediaServer.win(new File(clips, "Trip.mkv")));
        });
    }
}
