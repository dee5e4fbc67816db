/*
 * Handles the result of loading an external subtitle file: on a true value it selects the file,
 * turns subtitles on, stores its path and name on the player and closes the activity; on false or
 * null it shows a failure toast. The loading bar is hidden in every case.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.util.AppLog;

final class ExtSubtitleCallback extends Callback<Boolean> {
    final VExtSubtitleFragment fragment;
    final String path;
    final String name;

    ExtSubtitleCallback(VExtSubtitleFragment paramVExtSubtitleFragment, String paramString1, String paramString2) {
        this.fragment = paramVExtSubtitleFragment;
        this.path = paramString1;
        this.name = paramString2;
    }

    public final void run() {
        super.run();
        // A null value counts as failure, just like false.
        if ((this.value != null) && (this.value.booleanValue())) {
            this.fragment.subtitleController.selectSubtitleFile(this.path);
            this.fragment.playerController.showSubtitleView();
            this.fragment.playerController.setSubtitleEnabled(true);
            // Seeks one second past the current subtitle position, for example from 60000 ms to
            // 61000 ms.
            long myCurrentPlayTime = this.fragment.subtitleController.getCurrentPosition() + 1000L;
            this.fragment.subtitleController.seekTo(myCurrentPlayTime);
            this.fragment.playerController.setSubPath(this.path);
            this.fragment.playerController.setSubtitleName(this.name);
            AppLog.info("VExtSubtitleFragment", "extsubpath" + this.path);
            if ((this.fragment.getActivity() != null) && (!this.fragment.getActivity().isFinishing())) {
                this.fragment.getActivity().finish();
            }
        } else {
            if ((this.fragment.getActivity() != null) && (!this.fragment.getActivity().isFinishing())) {
                Toast.makeText(this.fragment.getActivity(), R.string.subtitle_failed, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs after both branches, so the spinner stops even while the activity is being closed.
        this.fragment.loadingBar.setVisibility(View.INVISIBLE);
    }
}
