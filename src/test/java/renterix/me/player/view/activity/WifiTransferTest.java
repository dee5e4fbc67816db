/*
 * Launches the main screen, writes a 1024-byte file to external storage, and opens Wi-Fi transfer
 * from the menu. The FTP service that screen starts is built and started by hand. The address the
 * dialog shows is then parsed as a URI and used by a Commons Net client to log in anonymously and
 * list the root. The dialog, the service and the main screen are torn down in finally.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import be.ppareit.swiftp.FtpServerService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import renterix.me.player.Hosts;
import renterix.me.player.R;

/** Wi-Fi transfer, opened from the main menu, serves the storage to an FTP client. */
@RunWith(RobolectricTestRunner.class)
// Text is measured as a device measures it, so the address wraps where the dialog is too narrow.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiTransferTest {

    @Test
    public void servesTheStorageToAnFtpClient() throws Exception {
        ActivityController<MainActivity> main = Launcher.launch();
        Application app = RuntimeEnvironment.getApplication();
        Hosts.device(app);
        try (FileOutputStream out = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), "clip.mp4"))) {
            // The content does not matter; only the name clip.mp4 is looked for in the listing.
            out.write(new byte[1024]);
        }
        // Binding port 0 lets the system pick a free port, whose number goes into
        // FtpServerService's static port; the socket is closed before the service is created
        // below.
        try (ServerSocket free = new ServerSocket(0)) {
            FtpServerService.port = free.getLocalPort();
        }
        // Launcher.open returns the intent the menu item started, built here into the Wi-Fi
        // dialog.
        ActivityController<FragmentDialogActivity> wifi = Robolectric.buildActivity(
                FragmentDialogActivity.class, Launcher.open(main.get(), R.id.menu_wifi)).setup();
        // The system runs the service the screen started.
        ServiceController<FtpServerService> service = Robolectric.buildService(
                FtpServerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            // Runs the work the dialog and the service posted, so the address text is filled in.
            shadowOf(Looper.getMainLooper()).idle();
            TextView shown = (TextView) wifi.get().findViewById(R.id.wifi_server_info);
            // The address shows on one line.
            assertEquals(1, shown.getLineCount());
            URI address = URI.create(shown.getText().toString());
            assertEquals("ftp", address.getScheme());
            FTPClient ftp = new FTPClient();
            ftp.connect(address.getHost(), address.getPort());
            // login returns false if the anonymous login is refused.
            assertTrue(ftp.login("anonymous", "guest"));
            // Passive mode makes the client open the data connection, so listFiles does not need
            // the server to connect back.
            ftp.enterLocalPassiveMode();
            List<String> names = new ArrayList<String>();
            for (FTPFile file : ftp.listFiles()) {
                names.add(file.getName());
            }
            ftp.logout();
            ftp.disconnect();
            // The listing is the failure message, so a miss shows what was served.
            assertTrue(names.toString(), names.contains("clip.mp4"));
        } finally {
            wifi.pause().stop().destroy();
            service.destroy();
            main.pause().stop().destroy();
        }
    }
}
