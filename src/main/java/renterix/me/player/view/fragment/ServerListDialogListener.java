/*
 * Passes a new sort field and order from the sort dialog to the fragment's server list controller.
 * Does nothing while no controller exists.
 */
package renterix.me.player.view.fragment;

import renterix.me.player.view.dialog.SortChangeListener;

final class ServerListDialogListener implements SortChangeListener {
	ServerListDialogListener(ServerListFragment p) {
		super();
        fragment = p;
	}
	@Override
	public void onSortChanged(int by, int order) {
		if (fragment.serverListController != null) {
			fragment.serverListController.sortFiles(by, order);
		}
	}
    final ServerListFragment fragment;
}
