/*
 * Moves SMB scan results onto the fragment's handler. Found domains and the final scan list are
 * each wrapped in a runnable and posted, so the server list is only changed where the handler
 * runs.
 */
package renterix.me.player.view.fragment;

import java.util.List;
import java.util.Map;

import renterix.me.player.util.SmbScanListener;

final class SambaDataListener implements SmbScanListener {
	SambaDataListener(SambaManagerFragment p) {
		super();
        fragment = p;
	}
	@Override
	public void onDomainsFound(List<Map<String, String>> data) {
		// If the fragment has no handler, results are dropped.
		if (fragment.handler != null) {
			fragment.handler.post(new SambaListReplaceRunnable(this, data));
		}
	}

	@Override
	public void onScanFinished(List<Map<String, String>> data) {
		if (fragment.handler != null) {
			fragment.handler.post(new SambaListRefreshRunnable(this, data));
		}
	}
    final SambaManagerFragment fragment;
}
