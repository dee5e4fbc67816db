/*
 * One Robolectric test drives three download paths and checks their result files byte for byte.
 * The same 300000 bytes are written to a file on the SMB share from Hosts, to an FTP server's home
 * folder, and as the body served by a local HTTP server. SMB and FTP downloads start from the
 * rendered row's download button in clickDownload; the HTTP one is queued by starting
 * DownloadService directly. An application listener records the paths sent under
 * "refresh.video.download", and waitFor polls until all three files match and the SMB clip has
 * been recorded.
 */
package renterix.me.player.view.service;

import static org.junit.Assert.assertTrue;
import static renterix.me.player.Hosts.waitFor;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renterix.me.player.Hosts;
import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.ServerFileAdapter;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.MediaItem;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.Subtitle;
import renterix.me.player.model.WatchRecord;

/**
 * Files downloaded with DownloadService into the downloads folder: from SMB and FTP through the
 * network tab's download button, over HTTP as the app queues a UPnP file or a slideshow picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void smbFtpAndHttpFilesLandInTheDownloadsFolderAndAVideoEntersTheLibrary() throws Exception {
        Hosts.device(app);
        // The downloads folder is the path returned by the stream API's getStatus, and every file
        // is looked up there.
        File downloads = new File(ApiRegistry.getStreamApi(app).getStatus());
        List<String> libraryAdds = new CopyOnWriteArrayList<String>();
        VidonmeApplication.getInstance().addListener(event -> {
            if ("refresh.video.download".equals(event.getKey())) {
                libraryAdds.add(((MediaItem) event.getValue()).getPlaybackInfo().getOriginalTitle());
            }
        });
        byte[] data = Hosts.bytes(300000);
        // The nanoTime suffix gives a name that no earlier run left in the shared SMB folder.
        String clip = "clip" + System.nanoTime() + ".mp4";
        Files.write(new File(Hosts.smbFolder(), clip).toPath(), data);
        Properties smb = Hosts.smb();
        clickDownload(new NetworkShare(null, "nas", "root", smb.getProperty("password"), "127.0.0.1",
                Integer.valueOf(smb.getProperty("port")), null, "smb", "share", null), "share", clip);

        File home = tmp.newFolder();
        Files.write(new File(home, "song.mp3").toPath(), data);
        FtpServer ftp = Hosts.ftp(home, "u", "p");
        HttpServer http = Hosts.http(data, new CopyOnWriteArrayList<String>(), null);
        try {
            clickDownload(new NetworkShare(null, "ftp", "u", "p", "127.0.0.1", Hosts.ftpPort(ftp), null, "ftp", "/",
                    "UTF-8"), "/", "song.mp3");
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/photo.jpg";
            // Queues the HTTP file the way the app does: action "add_to_download" with a Subtitle
            // as "downloading_entry", whose size field is data.length.
            app.startService(new Intent(app, DownloadService.class).setAction("add_to_download").putExtra("downloading_entry",
                    new Subtitle(-1, "photo.jpg", url, 0L, 0, "http", null, data.length, null, url, "original", null)));
            Hosts.runStartedService(app);
            // Only the SMB clip is expected in the library events; song.mp3 and photo.jpg are
            // checked on disk only.
            waitFor(() -> Hosts.same(new File(downloads, clip), data) && Hosts.same(new File(downloads, "song.mp3"), data)
                    && Hosts.same(new File(downloads, "photo.jpg"), data) && libraryAdds.contains(downloads + "/" + clip));
            assertTrue(ApiRegistry.getMetaApi(app).hasName(downloads.getPath(), 0));
        } finally {
            ftp.stop();
            Hosts.stop(http);
        }
    }

    /** The download button of the row listed under title in the network tab's file list. */
    private void clickDownload(NetworkShare share, String path, String title) {
        // Lists at most 200 entries of path on the share, starting at offset 0.
        List<WatchRecord> files = ApiRegistry.getFolderApi(app).queryPage(share, path, null, 0, 200, 0, 0);
        ServerFileAdapter adapter = new ServerFileAdapter(app);
        adapter.setItems(files, true);
        // There is no break, so every row with that title gets its button clicked.
        for (int i = 0; i < files.size(); i++) {
            if (title.equals(files.get(i).getTitle())) {
                adapter.getView(i, null, new FrameLayout(app)).findViewById(R.id.item_iv_download).performClick();
            }
        }
        // Runs the service started by the click, so the download happens before the test goes on.
        Hosts.runStartedService(app);
    }
}
