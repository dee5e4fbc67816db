/*
 * Writes a database file by hand, shaped as version 9 left it, with one saved server row pointing
 * at a local media server. It also sets the preference naming that row as the last server. The
 * splash is then started, and the test waits until the application reports a current server and
 * checks its name. The heartbeat and the media server are stopped in finally, so neither outlives
 * the test even when an assertion fails.
 */
package renterix.me.player.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import mediaserver.MediaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import renterix.me.player.Hosts;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.HeartbeatManager;

/** After an update over a version 9 database, the splash still connects to the media server saved there. */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theServerSavedByVersion9IsConnectedAfterTheUpdate() throws Exception {
        MediaServer server = MediaServer.start(temp.newFolder("library"), 0, 0, null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The file goes where the app's own getDatabasePath looks, and its parent folder is made
        // first so the file can be created there.
        File file = app.getDatabasePath("me.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // These tables get only an id column; shareserver and downloading below get their full
            // column lists.
            for (String table : new String[] {"files", "movie", "genre", "genrelinkmovie", "actors", "actorlinkmovie", "album"}) {
                db.execSQL("CREATE TABLE " + table + " (id INTEGER);");
            }
            db.execSQL("CREATE TABLE shareserver (idServer INTEGER PRIMARY KEY, strName TEXT, strType TEXT, strIP TEXT,"
                    + " port INTEGER, domain TEXT, username TEXT, password TEXT, accessPath TEXT);");
            db.execSQL("CREATE TABLE downloading (idDownLoad INTEGER PRIMARY KEY, strFileName TEXT, strPath TEXT,"
                    + " downloadLength LONG, isFinish INTEGER DEFAULT 0, strType TEXT, idServer INTEGER, totalLength LONG,"
                    + " idMovie INTEGER);");
            // The server's real port is bound as a parameter, so the row points at the server
            // started above.
            db.execSQL("INSERT INTO shareserver(idServer, strName, strType, strIP, port) VALUES(1, 'Home', 'RenteRixMe', '127.0.0.1', ?);",
                    new Object[] {server.port()});
            // user_version 9 marks the file as coming from version 9 when the app opens it.
            db.setVersion(9);
        }
        // Points the last server id at row 1, the row inserted above.
        app.getSharedPreferences("renterix.me.pre", 0).edit().putInt("renterix.me.last.server.id", 1).commit();
        Hosts.device(app);
        NetworkShare current = null;
        try {
            ActivityController<? extends Activity> splash = Launcher.splash();
            // Connecting happens off the test thread, so the test polls until a current server is
            // set.
            Hosts.waitFor(() -> VidonmeApplication.getInstance().getCurrentServer() != null);
            current = VidonmeApplication.getInstance().getCurrentServer();
            assertEquals("Home", current.getName());
            Launcher.toMain(splash).pause().stop().destroy();
        } finally {
            // current stays null if the wait fails, and then there is no connected server whose
            // heartbeat needs stopping.
            if (current != null) {
                HeartbeatManager.getInstance().stop(current, app);
            }
            server.stop();
        }
    }
}
