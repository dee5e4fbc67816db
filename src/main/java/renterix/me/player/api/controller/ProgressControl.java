/*
 * Narrower player interface for progress widgets: duration, current position, seeking and showing
 * the controller.
 */
package renterix.me.player.api.controller;

public abstract interface ProgressControl{
    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void seekTo(long pos);

    public abstract void showController();
}
