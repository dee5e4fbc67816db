package renterix.me.player.view.fragment;

import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;

/**
 * Answer to loading a downloaded subtitle for a server stream: the settings close on success, and
 * a failure (false or null) shows a toast.
 */
final class DownloadCallback extends Callback<Boolean> {
    final ManageDownSubFragment fragment;

    DownloadCallback(ManageDownSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (value != null && value) {
            fragment.getActivity().finish();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.subtitle_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
