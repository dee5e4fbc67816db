package renterix.me.player.api.controller;

import cn.pellador.player.AirPlayServer;
import cn.pellador.player.CorePlayer;
import renterix.me.player.util.AppLog;

/**
 * The Class StopServerTask.
 */
final class StopServerTask implements Runnable {
    /**
     * @param finish whether to clear the current device's auth info
     */
    StopServerTask(AirPlayController controller, boolean finish) {
        this.controller = controller;
        finishAfter = finish;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        AppLog.info("ActionBarController", "stop httpServer start");
        CorePlayer.ntLogOutPut("stop httpServer start");
        // The server is stopped before the lock is taken. A waiting StartHttpServerTask therefore
        // resumes only after the stop has finished.
        AirPlayServer.stopServer();
        AppLog.info("ActionBarController", "stop httpServer end");
        CorePlayer.ntLogOutPut("stop httpServer end");
        // Auth info is cleared only when the task was created with finish set to true.
        if (finishAfter) {
            controller.currentDevice.clearAuthInfo();
        }
        // Resets the flag that StartHttpServerTask waits on. notify wakes a single waiter.
        synchronized (controller.httpLock) {
            controller.httpLock[0] = "false";
            controller.httpLock.notify();
            AppLog.info("ActionBarController", "releaseHttpServer notifyAll");
            CorePlayer.ntLogOutPut("releaseHttpServer notifyAll");
        }
    }

    /** The controller */
    private final AirPlayController controller;
    /** Whether to clear the current device's auth info */
    private final boolean finishAfter;
}
