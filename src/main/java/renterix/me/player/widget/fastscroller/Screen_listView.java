/*
 * Filter panel built from screen_listview. It holds a list of filter names, each row showing its
 * current "type", and a list of sort rows that carry a "choose" value. Callers supply data through
 * setScreenList and bindTypeList, and set a ScreenListener before resetSelection, which rewrites
 * both lists in place and tells the listener to clear filters. Touch, click, text and item events
 * are passed to small listener classes built with this view.
 */
package renterix.me.player.widget.fastscroller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.adapter.ChoiceAdapter;
import renterix.me.player.api.adapter.TypeNameAdapter;
import renterix.me.player.util.SortPreferences;
import renterix.me.player.widget.zoomview.NoScrollListView;

/**
 * 筛选 控件
 * 
 */
public class Screen_listView extends LinearLayout {

    /**
     * Rows are maps whose "type" entry is rewritten by setType and resetSelection, each followed
     * by notifyDataSetChanged.
     */
    List<Map<String, Object>> screenList;
    /**
     * Sort rows; after a reset, "choose" is 0 on the first row and -1 on all others.
     */
    List<Map<String, Object>> typeList;
    private NoScrollListView screenListView;
    private NoScrollListView typeListView;
    /**
     * Not null-checked by resetSelection, so it must be set before a reset.
     */
    ScreenListener listener;
    LinearLayout contentLayout;
    EditText searchInput;
    Button submitButton;
    private Activity activity;
    private TypeNameAdapter screenAdapter;
    ChoiceAdapter typeAdapter;
    TextView resetButton;
    private TextView okButton;

    public Screen_listView(Activity activity) {
	super(activity, null);
	this.activity = activity;
	LayoutInflater.from(activity).inflate(R.layout.screen_listview, this,
		true);
	contentLayout = (LinearLayout) findViewById(R.id.screen_content_layout);
	contentLayout.setOnTouchListener(new ScreenTouchListener(this));
	resetButton = (TextView) findViewById(R.id.screen_reset);
	resetButton.setOnClickListener(new ScreenClickListener(this));
	okButton = (TextView) findViewById(R.id.screen_ok);
	okButton.setOnClickListener(new ScreenClickListener(this));
	searchInput = (EditText) findViewById(R.id.screen_search_input);
	// The search field starts hidden, but its text watcher stays attached.
	searchInput.setVisibility(View.GONE);
	searchInput.addTextChangedListener(new ScreenTextWatcher(this));
	submitButton = (Button) findViewById(R.id.screen_submit_button);
	submitButton.setOnClickListener(new ScreenClickListener(this));
	screenListView = (NoScrollListView) findViewById(R.id.screen_name_list);
	typeListView = (NoScrollListView) findViewById(R.id.screen_type_list);
    }

    /**
     * 数据适配器
     */
    public void setScreenList(List<Map<String, Object>> l) {
	this.screenList = l;
	screenAdapter = new TypeNameAdapter(activity);
	screenAdapter.setItems(screenList, false);
	screenListView.setAdapter(screenAdapter);
	screenListView.setOnItemClickListener(new ScreenItemClickListener(this));
    }

    /**
     * 重置 item
     */
    public final void resetSelection() {
	// Both lists and both adapters are dereferenced here, so setScreenList and bindTypeList must
	// have run first.
	for (int i = 0; i < screenList.size(); i++) {
	    screenList.get(i).put("type",
		    getResources().getString(R.string.screen_type_all));
	}
	screenAdapter.notifyDataSetChanged();
	// Row 0 gets 0 and every other row gets -1, giving the same state as a fresh sort choice.
	for (int i = 0; i < typeList.size(); i++) {
	    if (i == 0) {
		typeList.get(i).put("choose", 0);
	    } else {
		typeList.get(i).put("choose", -1);
	    }
	}
	typeAdapter.notifyDataSetChanged();
	listener.clearFilters();
    }

    /**
     * 数据适配器
     */
    public final void bindTypeList(List<Map<String, Object>> typeList, String str) {
	this.typeList = typeList;
	typeAdapter = new ChoiceAdapter(activity);
	typeAdapter.setItems(this.typeList, false);
	typeListView.setAdapter(typeAdapter);
	typeListView.setOnItemClickListener(new ScreenChooseClickListener(this));
	// Sort index and order come from SortPreferences for "movie" or "tvshow". A missing bundle means
	// row 0 with order 0.
	int sort = 0;

	int order = 0;
	if ("movie".equals(str)) {
	    Bundle bundle = SortPreferences.getInstance().getMovieSortBundle();
	    sort = bundle == null ? 0 : bundle.getInt("sort");
	    order = (bundle == null) ? 0 : bundle.getInt("order");
	} else if ("tvshow".equals(str)) {
	    Bundle bundle = SortPreferences.getInstance().getTvSortBundle();
	    sort = bundle == null ? 0 : bundle.getInt("sort");
	    order = (bundle == null) ? 0 : bundle.getInt("order");
	} else {
	    // Any other str gives sort -1, which maps to row 0 below with order 0.
	    sort = -1;
	}

	int type = (sort == -1) ? 0 : sort;
	// For example, a movie bundle with sort 2 and order 1 puts choose=1 on row 2, and the other
	// rows keep their incoming values; sort must be a valid index into typeList.
	this.typeList.get(type).put("choose", order);
    }

    public final void hideKeyboard() {
	((InputMethodManager) activity.getSystemService("input_method"))
		.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	// Moving focus to the content layout takes it off the search field once the keyboard is
	// hidden.
	contentLayout.requestFocus();
    }

    public void setRequestFocus() {
	if (typeListView != null) {
	    typeListView.setFocusable(true);
	    typeListView.requestFocus();
	}
    }

    public void setRequestScreenFocus() {
	if (typeListView != null) {
	    screenListView.setFocusable(true);
	    screenListView.requestFocus();
	}
    }

    /**
     * 设置条目类型
     */
    public void setType(int position, String type) {
	// position must be a valid index into screenList.
	screenList.get(position).put("type", type);
	screenAdapter.notifyDataSetChanged();
    }

    public void setScreeenListViewListener(ScreenListener l) {
	this.listener = l;
    }
}
