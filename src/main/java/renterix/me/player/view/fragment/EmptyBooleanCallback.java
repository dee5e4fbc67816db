/*
 * A Boolean callback that ignores its result. The download task passes it when it needs the load
 * request but not its outcome.
 */
package renterix.me.player.view.fragment;

import renterix.me.player.api.callback.Callback;

final class EmptyBooleanCallback extends Callback<Boolean> {
    EmptyBooleanCallback(SubtitleDownloadTask p) {
    	super();
        task = p;
    }
    @Override
    public void run() {
        // do nothing
    }
    final SubtitleDownloadTask task;
}
