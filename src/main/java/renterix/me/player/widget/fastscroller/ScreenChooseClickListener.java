package renterix.me.player.widget.fastscroller;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class ScreenChooseClickListener implements AdapterView.OnItemClickListener {
	final Screen_listView owner;
	
	ScreenChooseClickListener(Screen_listView screen_listView) {
		owner= screen_listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.hideKeyboard();
		int choose = 0;
		// Only the clicked row keeps a choose value; every other row is set to -1. Each "choose"
		// must hold an Integer, or unboxing fails.
		for (int i = 0; i < owner.typeList.size(); i++) {
			if (i == position) {
				// toggle the choose state of the clicked range
				int preChoose = (Integer) (((Map) owner.typeList
						.get(i)).get("choose"));
				// The clicked row goes from -1 to 0, then 0 to 1, then 1 back to 0.
				if (preChoose == -1 || preChoose == 1) {
					choose = 0;
				} else {
					choose = 1;
				}
				((Map) owner.typeList.get(i)).put("choose", choose);
			} else {
				((Map) owner.typeList.get(i)).put("choose", -1);
			}
		}
		// set the selected range is which range and refresh the range
		// list view.
		owner.typeAdapter.notifyDataSetChanged();
		// Receives the row position and its new choose value, 0 or 1.
		owner.listener.setSortOrder(position, choose);

		owner.setRequestFocus();
	}
}
