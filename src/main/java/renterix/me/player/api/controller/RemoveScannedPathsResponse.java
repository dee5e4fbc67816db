/*
 * Splits the stored scan paths against already scanned ones, then either rescans or finishes.
 */
package renterix.me.player.api.controller;

import java.util.List;

import renterix.me.player.api.callback.Callback;

final class RemoveScannedPathsResponse extends Callback<List<String>> {
	final List paths;
	final AlbumController controller;

	RemoveScannedPathsResponse(AlbumController controller,
			List scannedPaths) {
		this.controller = controller;
		paths = scannedPaths;
	}

	@Override
	public final void run() {
		// Counted before removal, so it is 0 only when no paths were stored at all.
		int extra = value != null ? value.size() : 0;
		for (int i = 0; value != null && i < value.size(); i++) {
			String item = value.get(i);
			if (paths != null && paths.contains(item)) {
				value.remove(item);
				paths.remove(item);
				// Steps back so the element shifted into this index is checked; e.g. value [a, b,
				// c] and paths [b] end as [a, c] and [].
				i--;
			}
		}
		if (extra > 0) {
			controller.updateScanPaths(value, paths);
		} else if (extra == 0) {
			controller.onScanFinished();
		}
	}
}
