/*
 * Handles a tap in the quality list: a different entry is highlighted, its key is taken from the
 * popup's qualities array by list position and sent to the callback, and the popup closes.
 */
package renterix.me.player.widget.fastscroller;

import android.view.View;
import android.widget.AdapterView;

final class QualityItemClickListener implements AdapterView.OnItemClickListener {
		final QualityPopup owner;

		QualityItemClickListener(QualityPopup qualityPopup) {
			owner = qualityPopup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the current entry does nothing, so the popup stays open.
			if (owner.adapter.getSelectedPosition() != position) {
				owner.adapter.select(position);
				owner.adapter.notifyDataSetChanged();
				if (owner.callback != null) {
					String string = owner.qualities[position];
					owner.callback.onQualitySelected(string);
				}

				owner.popupWindow.dismiss();
			}
		}
	}
