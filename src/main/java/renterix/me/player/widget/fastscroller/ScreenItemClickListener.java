/*
 * On a list tap it hides the keyboard, reads the name and type entries from the matching map in
 * screenList, and passes them with the position to the screen listener.
 */
package renterix.me.player.widget.fastscroller;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ScreenItemClickListener implements AdapterView.OnItemClickListener {
	final Screen_listView owner;
	
	ScreenItemClickListener(Screen_listView screen_listView) {
		owner= screen_listView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.hideKeyboard();
		// Both keys must be present and non-null, or toString throws.
		String name = ((Map) owner.screenList.get(position)).get("name")
				.toString();
		String type = ((Map) owner.screenList.get(position)).get("type")
				.toString();

		owner.listener.onItemActivated(position, name, type);
	}
}
