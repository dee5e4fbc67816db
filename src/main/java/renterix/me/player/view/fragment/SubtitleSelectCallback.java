/*
 * Handles the result of switching to the embedded subtitle at a list position: on true it marks
 * that row, hides the external subtitle view, clears the external path, enables subtitles, seeks
 * one second ahead and closes the activity; otherwise it shows a failure toast. The loading bar is
 * hidden either way.
 */
package renterix.me.player.view.fragment;

import android.view.View;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

final class SubtitleSelectCallback extends Callback<Boolean> {
    final VExtSubtitleFragment fragment;
    final int position;

    SubtitleSelectCallback(VExtSubtitleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public final void run() {
        super.run();
        // A null value is treated as failure.
        if ((this.value != null) && (this.value.booleanValue())) {
            this.fragment.subtitleAdapter.select(this.position);
            this.fragment.subtitleAdapter.notifyDataSetChanged();
            this.fragment.playerController.hideSubtitleView();
            this.fragment.playerController.setSubPath(null);
            this.fragment.playerController.setSubtitleEnabled(true);
            this.fragment.playerController.setSubPath(null);
            // For example a position of 30000 ms becomes 31000 ms.
            long myCurrentPlayTime = this.fragment.subtitleController.getCurrentPosition() + 1000L;
            this.fragment.subtitleController.seekTo(myCurrentPlayTime);
            this.fragment.getActivity().finish();
        } else {
            if ((this.fragment.getActivity() != null) && (!this.fragment.getActivity().isFinishing())) {
                Toast.makeText(this.fragment.getActivity(), R.string.subtitle_failed, Toast.LENGTH_SHORT).show();
            }
        }
        this.fragment.loadingBar.setVisibility(View.INVISIBLE);
    }
}
