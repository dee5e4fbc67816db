package renterix.me.player.widget.fastscroller;

import android.view.View;

final class ScreenClickListener implements View.OnClickListener {
	final Screen_listView owner;
	ScreenClickListener(Screen_listView screen_listView) {
		owner= screen_listView;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		// Only the reset button resets; clicks on other views just hide the keyboard.
		if (v == owner.resetButton) {
			owner.resetSelection();
			owner.listener.reloadFilter();
			// Cleared after reloadFilter, so the listener runs before the search text is emptied.
			owner.searchInput.getText().clear();
			owner.setRequestFocus();
		}

	}
}
