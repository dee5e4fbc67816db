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
        if (outer.activity.playerController != null) {
            // -1 goes to onPlaybackError, and every other code to applyPlayerState. Nothing
            // happens without a controller.
            if (errorCode == -1) {
                outer.activity.onPlaybackError();
            } else {
                outer.activity.playerController.applyPlayerState(errorCode);
            }
        }
    }
}
