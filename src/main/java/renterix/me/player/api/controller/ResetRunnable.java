package renterix.me.player.api.controller;

/**
 * Posted to clear the poll flag and restart polling.
 */
final class ResetRunnable implements Runnable {
    final ActionBarPollTask task;

    /**
     * 构造函数
     */
    ResetRunnable(ActionBarPollTask task) {
        this.task = task;
    }

    /**
     * 清除标志并重新开始轮询
     */
    @Override
    public final void run() {
        // The flag is cleared before startPolling is called.
        task.controller.pollPending = false;
        task.controller.startPolling();
    }
}
