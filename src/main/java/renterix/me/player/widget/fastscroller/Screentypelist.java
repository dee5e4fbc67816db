/*
 * Sub-list panel from screen_typelist with a title, a back button and a list backed by
 * ChoosableAdapter. setTitle shows a name and records the row position it belongs to in
 * selectedIndex. setListItem fills the adapter. Back and item clicks go to listener classes built
 * with this view.
 */
package renterix.me.player.widget.fastscroller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.adapter.ChoosableAdapter;

public class Screentypelist extends LinearLayout {
    private TextView titleView;
    private ImageButton backButton;
    private ListView listView;
    private ChoosableAdapter adapter;
    List<Map<String, Object>> items;
    ScreenListener listener;
    int selectedIndex;

    public Screentypelist(final Context context) {
	super(context);
	LayoutInflater.from(context).inflate(R.layout.screen_typelist, this,
		true);
	titleView = (TextView) this.findViewById(R.id.screen_title_text);
	titleView.setText(null);
	backButton = (ImageButton) this.findViewById(R.id.screen_back_button);
	backButton.setOnClickListener(new ScreentypelistClickListener(this));
	// items stays null until setListItem supplies the rows.
	items = null;
	listView = (ListView) this.findViewById(R.id.screen_type_list);
	adapter = new ChoosableAdapter(context);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new ScreentypelistItemClickListener(this));
    }

    public void setTitle(int positon, String name, String type) {
	titleView.setText(name);
	// selectedIndex keeps the caller's row position so the click listeners can tell which parent
	// row this sub-list belongs to.
	selectedIndex = positon;
    }

    public void setListItem(List<Map<String, Object>> l) {
	items = l;
	adapter.setItems(items, true);
    }

    public void setScreeenListViewListener(ScreenListener l) {
	this.listener = l;
    }
}
