/*
 * Operations the player controls call on the local player: play state, times, seeking, controller
 * visibility and display mode. setConvertPrepareSeek is called with the whole-second target just
 * before seekTo when isSeekable is true.
 */
package renterix.me.player.api.controller;

public abstract interface PlaybackControl {
    public abstract void pause();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract void seekTo(long pos);

    public abstract void start();

    public abstract void showController();

    public abstract void hideController();

    public abstract void cancelHideTimer();

    public abstract boolean isPlaying();

    public abstract int getDisplayMode();

    public abstract boolean isSeekable();

    public abstract void setConvertPrepareSeek(int mConvertPrepareSeek);

}
