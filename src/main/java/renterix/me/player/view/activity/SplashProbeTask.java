package renterix.me.player.view.activity;

import android.app.Activity;

import renterix.me.player.api.task.StartRenterixMeTask;

/**
 * Runs the splash-time startup probe and acts on its integer result. States 0, 1 and 3 count as
 * success, and only 0 and 1 connect the server controller. On success, if the minimum splash time
 * has not passed, entry to the main screen is rescheduled for the remainder. Any other state
 * reports failure to the probe, unless the task was cancelled.
 */
final class SplashProbeTask extends StartRenterixMeTask {
    final SplashActivity activity;

    public SplashProbeTask(SplashActivity activity, Activity activity2) {
        super(activity2, false, null, null);
        this.activity = activity;
    }

    @Override
    protected final void showResult(Integer state) {
        super.showResult(state);
        if (state == 0 || state == 1 || state == 3) {
            if (state != 3) {
                activity.serverController.connect();
            }
            // Despite its name, this value is the elapsed time. For example, with a 3000 ms
            // minimum and 1000 ms elapsed, activity.delay becomes 2000.
            long delay = System.currentTimeMillis() - activity.startTime;
            if (delay < SplashActivity.MIN_SPLASH_DELAY) {
                activity.handler.removeMessages(SplashActivity.MSG_CHECK);
                activity.delay = SplashActivity.MIN_SPLASH_DELAY - delay;
                ProbeRetryRunnable probeRetryRunnable = new ProbeRetryRunnable(this);
                activity.handler.postDelayed(probeRetryRunnable, activity.delay);
            }
        } else {
            // A cancelled task reports nothing, and a missing probe means nothing is reported
            // either.
            if (!isCancelled() && activity.probe != null) {
                activity.probe.onProbeFailed();
            }

        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result must be an Integer. A null would throw when state is unboxed for the
        // comparisons.
        showResult((Integer) result);
    }
}
