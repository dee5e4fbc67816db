package renterix.me.player.util;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jcifs.Config;

public class SmbManager {
  public static final String TAG = SmbManager.class.getSimpleName();
  private static SmbManager instance = null;
  private SmbScanTask scanTask;
  private static final ExecutorService SCAN_EXECUTOR = Executors.newCachedThreadPool();
  /**
   * A cancelled task never runs onPostExecute and so never sets 2, but startScan still creates a
   * new task because stopScan nulls scanTask.
   */
  public static int scanState = 0; // 0-unstart, 1-scanning, 2-stop

  static {
    Config.setProperty("jcifs.smb.client.dfs.disabled", "true");
    Config.setProperty("jcifs.smb.client.disablePlainTextPasswords","true");
  }

  public synchronized static SmbManager getInstance() {
    if (instance == null) {
      instance = new SmbManager();
    }
    return instance;
  }

  public static void init() {
  }

  /**
   * Examples: null or "" gives "/", "movies" gives "/movies/", and "/movies/" comes back
   * unchanged.
   */
  public static String normalizePath(String req) {
    String path = req;
    if (TextUtils.isEmpty(req)) {
      path = "/";
    } else {
      if (!path.startsWith("/")) {
        path = "/" + path;
      }
      if (!path.endsWith("/")) {
        path = path + "/";
      }
    }
    return path;
  }

  public static String buildSmbUrl(String name, String password,
      String domain, String host, int port) {
    if (name != null) {
      int index = name.indexOf('@');
      // Requires index > 0, so a leading '@' or '\' is not treated as a separator.
      if (index > 0) {
        domain = name.substring(index + 1);
        name = name.substring(0, index);
      } else {
        index = name.indexOf('\\');
        if (index > 0) {
          domain = name.substring(0, index);
          name = name.substring(index + 1);
        }
      }
    }
    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(password)) {
      domain = null;
    }
    // Port -1 or 0 means no explicit port is written.
    String portStr = ((port != -1) && (port != 0)) ? ":" + port : "";
    String passwordStr = TextUtils.isEmpty(password) ? "" : ":" + android.net.Uri.encode(password);
    String nameStr = TextUtils.isEmpty(name) ? "" : android.net.Uri.encode(name) + passwordStr + "@";
    String url = "smb://"
        + (TextUtils.isEmpty(domain) ? "" : domain + ";") + nameStr
        + host + portStr;
    return url;
  }

  /**
   * A running task is kept and only gets the new listener. Each new task runs on a shared
   * executor whose idle threads expire.
   */
  public final void startScan(final SmbScanListener listener) {
    if (scanTask == null || scanState == 2) {
      scanState = 0;
      scanTask = new SmbScanTask(this);
      scanTask.executeOnExecutor(SCAN_EXECUTOR);
    }
    scanTask.setListener(listener);
  }

  public final void stopScan() {
    if (scanTask != null) {
      scanTask.cancel(true);
      scanTask = null;
    }
  }
}
