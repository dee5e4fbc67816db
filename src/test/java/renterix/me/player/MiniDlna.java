/*
 * Lays out a media folder and writes a minidlna.conf that binds the server to loopback on a probed
 * free port, with a name that includes that port. It starts minidlnad with that config and waits
 * until its log reports the scan of the folder done, and stop() ends the process. bindUpnp is
 * separate: it hands the app's UPnP service binder to Robolectric so bindService calls for it
 * succeed.
 */
package renterix.me.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

import renterix.me.player.view.service.BrowserUpnpService;

/**
 * Debian's minidlna on loopback (HTTP on a free port, SSDP on lo) over a folder it makes: clip.mpg, pic.jpg and a
 * folder "Many" of 210 pictures.
 */
public final class MiniDlna {
    public final File media;
    public final String name;
    public final int port;
    /**
     * Started in the constructor; stop() destroys it and waits for it to exit.
     */
    private final Process process;

    public MiniDlna(File dir) throws Exception {
        media = new File(dir, "media");
        File many = new File(media, "Many");
        many.mkdirs();
        ByteArrayOutputStream mpg = new ByteArrayOutputStream();
        mpg.write(new byte[] {0, 0, 1, (byte) 0xB3, 0x14, 0x00, (byte) 0xF0, 0x13, -1, -1, (byte) 0xE0, 0x18});
        mpg.write(new byte[] {0, 0, 1, (byte) 0xB8, 0x00, 0x08, 0x00, 0x00});
        // The middle block is written 30 times between the fixed head and tail bytes.
        for (int i = 0; i < 30; i++) {
            mpg.write(new byte[] {0, 0, 1, 0, 0x00, 0x0F, -1, (byte) 0xF8, 0, 0, 1, 1, 0x12, 0x34, 0x56, 0x78});
        }
        mpg.write(new byte[] {0, 0, 1, (byte) 0xB7});
        Files.write(new File(media, "clip.mpg").toPath(), mpg.toByteArray());
        File pic = new File(media, "pic.jpg");
        // A new TYPE_INT_RGB image is all black; ImageIO encodes it as an 8×8 JPEG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", pic);
        // %03d gives p000.jpg through p209.jpg, so the names sort in numeric order.
        for (int i = 0; i < 210; i++) {
            Files.copy(pic.toPath(), new File(many, String.format("p%03d.jpg", i)).toPath());
        }
        // Binding port 0 lets the OS pick a free port, and the socket is closed again so minidlnad
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The port in the friendly name tells runs apart.
        name = "RenteRix test " + port;
        File conf = new File(dir, "minidlna.conf");
        try (OutputStream out = new FileOutputStream(conf)) {
            out.write(("port=" + port + "\nnetwork_interface=lo\nmedia_dir=" + media + "\ndb_dir=" + dir + "\nlog_dir="
                    + dir + "\ninotify=no\nnotify_interval=30\nfriendly_name=" + name + "\nuuid=" + UUID.randomUUID()
                    + "\n").getBytes(StandardCharsets.UTF_8));
        }
        process = new ProcessBuilder("/usr/sbin/minidlnad", "-S", "-R", "-f", conf.getPath(), "-P",
                new File(dir, "pid").getPath()).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
        File log = new File(dir, "minidlna.log");
        // Up to 300 polls 100 ms apart, about 30 s, looking for the scan line in the log.
        for (int i = 0; i < 300; i++) {
            if (log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                    .contains("Scanning " + media + " finished")) {
                return;
            }
            Thread.sleep(100);
        }
        // The process is ended before throwing so it does not outlive the failed constructor.
        stop();
        throw new IOException("minidlna did not scan " + media);
    }

    /** Stops it; on SIGTERM it says byebye over SSDP. */
    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Creates the app's UPnP service and hands its binder to every bindService for it; onDestroy stops it. */
    public static BrowserUpnpService bindUpnp(Application app) {
        BrowserUpnpService service = Robolectric.buildService(BrowserUpnpService.class).create().get();
        // Robolectric returns this binder to any bindService for the component, so the app talks
        // to this already created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrowserUpnpService.class),
                service.onBind(null));
        return service;
    }
}
