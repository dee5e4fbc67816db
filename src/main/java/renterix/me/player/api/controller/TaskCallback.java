/*
 * Listener interface implemented by BaseListController, with one method taking a Runnable and one
 * taking an Exception.
 */
package renterix.me.player.api.controller;

public abstract interface TaskCallback {
    public abstract void onRun(Runnable runnable);

    public abstract void onError(Exception paramException);
}
