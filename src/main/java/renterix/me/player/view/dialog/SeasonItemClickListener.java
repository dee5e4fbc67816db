/*
 * Handles a tap on a season entry: records and highlights the season, sets pageIndex and posts a
 * dialog runnable when the entry's layout sits partly outside seasonScroll, then reselects an
 * episode through positionMap.
 */
package renterix.me.player.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import renterix.me.player.util.AppLog;

final class SeasonItemClickListener implements View.OnClickListener {
	final SeansonDialog dialog;
	final LinearLayout layout;

	SeasonItemClickListener(SeansonDialog dialog, LinearLayout layout) {
		this.dialog = dialog;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		dialog.selectedIndex = (Integer) v.getTag();
		dialog.highlightSeason(dialog.selectedIndex);
		final int vWidth = v.getWidth();
		final int svWidth = dialog.seasonScroll.getWidth();
		int[] location = new int[2];
		layout.getLocationOnScreen(location);

		int[] screenLocation = new int[2];
		dialog.seasonScroll.getLocationOnScreen(screenLocation);
		final int offset = location[0] - screenLocation[0];
		// offset is the layout's screen x minus the scroll view's; e.g. svWidth 500 and offset 450
		// leave 50 pixels, fewer than a 120-pixel item, so pageIndex becomes layout.getRight()
		// minus 500.
		if (svWidth - offset < vWidth) {
			dialog.pageIndex = layout.getRight() - svWidth;
			dialog.handler.post(dialog.showRunnable);
		} else if (offset < 0) {
			dialog.pageIndex = 0 + offset;
			dialog.handler.post(dialog.hideRunnable);
		}

		AppLog.info("SeansonDialog", "v" + v.getLeft() + "width" + v.getWidth()
				+ "s" + dialog.seasonScroll.getWidth() + "test"
				+ dialog.pageIndex);
		AppLog.info("SeansonDialog", "x" + location[0] + "sx" + screenLocation[0]);
		// With a null or empty positionMap, episodeIndex keeps its previous value.
		if (dialog.positionMap != null && !dialog.positionMap.isEmpty()) {
			Integer pos = dialog.positionMap.get(dialog.selectedIndex);
			if (pos != null) {
				dialog.episodeIndex = pos;
			} else {
				dialog.episodeIndex = -1;
			}
		}

		dialog.selectEpisode(dialog.episodes, dialog.episodeIndex);

	}
}
