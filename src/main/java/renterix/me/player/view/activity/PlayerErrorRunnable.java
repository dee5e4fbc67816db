package renterix.me.player.view.activity;

final class PlayerErrorRunnable implements Runnable {
    final PlayerErrorListener outer;
    final int errorCode;

    PlayerErrorRunnable(PlayerErrorListener outer, int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if (outer.activity.playbackManager != null) {
            // -1 (a stop while preparing) ends playback as failed, and every other code goes to
            // applyPlayerState. Nothing happens without a controller.
            if (errorCode == -1) {
                outer.activity.onPlayFailed();
            } else {
                outer.activity.playbackManager.applyPlayerState(errorCode);
            }
        }
    }
}
