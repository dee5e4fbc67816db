/*
 * Handles the up button, the add-resource button and breadcrumb taps in the server browser. The
 * add-resource button behaves exactly like up. The listener picks the target crumb's PageTag,
 * reloads that folder behind a progress dialog, removes every crumb after it and highlights it.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.view.dialog.LoadingDialog;

/**
 * Back controls: Up goes up one breadcrumb level and restores that level's saved scroll position;
 * a breadcrumb opens its own level.
 */
final class ItemClickListener implements View.OnClickListener {
	final ServerBrowserController owner;

	ItemClickListener(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.up_textview_id || view.getId() == R.id.add_resource_btn) {
			// savedIndexes and savedPositions are read from the front. An empty one gives -1,
			// which tells the load callbacks to skip setSelectionFromTop.
			owner.selectionIndex = owner.savedIndexes.size() == 0 ? -1
					: owner.savedIndexes.removeFirst().intValue();
			owner.selectionOffset = owner.savedPositions.size() == 0 ? -1
					: owner.savedPositions.removeFirst()
							.intValue();
		}
		int i = owner.pathContainer.getChildCount();
		// With one crumb or none there is no level to move to, so nothing loads, although saved
		// positions may already have been popped.
		if (i > 1) {
			owner.pathIndexes.clear();
			owner.fileAdapter.clear();
			LoadingDialog dialog = owner.showProgress();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(owner);
			LoadingDialog.setMessage(R.string.loading_server);
			// Up targets the second-to-last crumb, one level above the current one; a crumb itself.
			PageTag tag = view.getId() == R.id.add_resource_btn
					|| view.getId() == R.id.up_textview_id ? (PageTag) owner.pathContainer
					.getChildAt(-2 + i).getTag() : (PageTag) view
					.getTag();
			int j = tag.index;
			owner.pathIndexes.add(Integer.valueOf(j));
			owner.loadServerFolder(tag.item, tag.path);
			if (j + 1 != owner.pathContainer.getChildCount()) {
				// Removes every crumb after j. For example, with 4 crumbs and j = 1,
				// removeViews(2, 2) drops positions 2 and 3.
				owner.pathContainer.removeViews(j + 1, -(j + 1) + owner.pathContainer.getChildCount());
			}
			// resetCrumbs runs only when the root crumb alone remains.
			if (owner.pathContainer.getChildCount() == 1) {
				ServerBrowserController.resetCrumbs(owner);
			}
			// The crumb at j is now the last one; it becomes current and is highlighted.
			owner.currentCrumb = (TextView) owner.pathContainer
					.getChildAt(j);
			owner.highlightCrumb(j);
		}
	}
}
