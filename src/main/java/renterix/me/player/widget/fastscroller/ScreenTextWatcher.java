/*
 * Relays every text edit in the search box to the screen listener: first the full new text through
 * onSearchChanged, then applyFilter, so the filter runs with the updated query.
 */
package renterix.me.player.widget.fastscroller;

import android.text.Editable;
import android.text.TextWatcher;
import renterix.me.player.util.AppLog;

final class ScreenTextWatcher implements TextWatcher {
	final Screen_listView owner;

	ScreenTextWatcher(Screen_listView screen_listView) {
		owner = screen_listView;
	}

	/**
	 * Only onTextChanged acts; the before and after hooks are left empty on purpose of this
	 * watcher's single path.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence filterStr, int start, int before,
			int count) {
		// when the text has changed,set the value which the user
		// input on the searchView
		if (filterStr != null) {
			AppLog.info("Screen_listView", "onTextChanged" + filterStr);
			owner.listener.onSearchChanged(filterStr.toString());
			owner.listener.applyFilter();
		}
	}
}
