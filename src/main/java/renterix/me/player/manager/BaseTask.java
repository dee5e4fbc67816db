/*
 * Template for manager tasks: run calls the subclass's execute, then passes the callback to the
 * error receiver's onFinish.
 */
package renterix.me.player.manager;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.ErrorCallback;

public abstract class BaseTask<T> implements Runnable {

    public ErrorCallback receiver;

    public Callback<T> callback;

    public BaseTask(ErrorCallback receiver, Callback<T> callback) {
        this.receiver = receiver;
        this.callback = callback;
    }

    public abstract void execute();

    @Override
    public void run() {
        // If execute throws, onFinish is never reached.
        execute();

        receiver.onFinish(callback);
    }

}
