package renterix.me.player.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import renterix.me.player.R;
import renterix.me.player.api.MediaRepository;
import renterix.me.player.api.impl.ApiRegistry;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.FontInstaller;

/**
 * The launcher. While the splash shows, the saved servers are probed and, failing them, one is
 * looked for by mDNS; then the main screen opens, after MIN_SPLASH_DELAY at the earliest and at
 * the MSG_CHECK timeout at the latest.
 */
public class SplashActivity extends Activity {
    static final int MSG_CHECK = 1;

    static final long MIN_SPLASH_DELAY = 2000L;

    /** The latest the main screen opens when no probe finishes first. */
    static final long MAX_SPLASH_DELAY = 5000L;

    final SplashHandler handler = new SplashHandler(this);

    final List<NetworkShare> servers = new ArrayList<NetworkShare>();

    NetworkShare currentServer;

    MediaRepository serverDao;

    ServerConnector serverController;

    SplashProbe probe;

    long startTime;

    long delay;

    private boolean entered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        serverDao = ApiRegistry.getFolderApi(this);
        serverController = new ServerConnector(this);
        probe = new SplashProbe(this);
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_CHECK, MAX_SPLASH_DELAY);
        handler.post(new SplashCheckRunnable(this));
        FontInstaller.installFonts(this);
    }

    /** Opens the main screen once, whichever of the timers and probes calls first. */
    final void enterMain() {
        if (entered) {
            return;
        }
        entered = true;
        handler.removeCallbacksAndMessages(null);
        probe.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        probe.stop();
    }
}
