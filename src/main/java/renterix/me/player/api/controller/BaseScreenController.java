/*
 * Runs a filter screen made of two views stacked in one FrameLayout: listView, the first child,
 * shows the screen list, and typeList, the second, shows the choices for one type. bindContainer
 * must be called before anything that touches either view. Activating a list row swaps in typeList
 * and calls selectScreenType; picking a choice stores it and calls applyChoice and applyFilter;
 * onSeek and onClear swap back. buildChoices turns plain strings into choice rows, with an "all"
 * row first.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.StringListCallback;
import renterix.me.player.manager.ManagerThread;
import renterix.me.player.widget.fastscroller.Screen_listView;
import renterix.me.player.widget.fastscroller.Screentypelist;
import renterix.me.player.widget.fastscroller.ScreenListener;

public abstract class BaseScreenController extends BaseController implements ScreenListener {
	public int lastIndex = -1;
	public int currentIndex;
	public String title;

	public Bundle args = new Bundle();
	/**
	 * Obtained in the constructor with this controller as its callback.
	 */
	public StringListCallback model;

	public Callback<List<String>> pathsCallback = new ListLoadCallback(this);

	private FrameLayout container;
	Screen_listView listView;
	Screentypelist typeList;
	private List<Map<String, Object>> items;
	/**
	 * The chosen value; null until a row is activated, and compared against choice names to mark
	 * the selected row.
	 */
	private String currentValue;

	public BaseScreenController(Activity activity, Handler handler) {
		super.init(activity, handler);
		model = ManagerThread.getMediaListManager(activity, this);
	}

	public abstract void selectScreenType(int type);

	public abstract void applyChoice(String typeName);

	@Override
	public final void onItemActivated(int position, String title, String type) {
		currentValue = type;
		currentIndex = position;
		typeList.setTitle(currentIndex, title, type);
		selectScreenType(position);
		// Relies on the add order in bindContainer: child 0 is listView and child 1 is typeList.
		container.getChildAt(0).setVisibility(View.GONE);
		container.getChildAt(1).setVisibility(View.VISIBLE);
	}

	public final void bindContainer(FrameLayout container) {
		this.container = container;
		listView = new Screen_listView(activity);
		this.container.addView(listView);
		typeList = new Screentypelist(activity);
		this.container.addView(typeList);
		// typeList starts hidden so only the list shows at first.
		typeList.setVisibility(View.GONE);
		listView.setScreeenListViewListener(this);
		typeList.setScreeenListViewListener(this);
	}

	public final void setScreenList(List<Map<String, Object>> items) {
		listView.setScreenList(items);
	}

	public final void showFilteredList(List<Map<String, Object>> items,
			String value) {
		listView.bindTypeList(items, value);
	}

	@Override
	public final void onSeek(int position) {
		listView.setRequestScreenFocus();
		listView.setType(position, currentValue);
		typeList.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSearchChanged(String newText) {
		title = newText;
	}

	protected final void buildChoices(List<String> values) {
		if (items == null) {
			items = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", activity.getResources().getString(R.string.all));
			map.put("choose", "YES");
			items.add(map);
		} else {
			// Removes every row but the first, keeping the "all" row and only updating its choose
			// flag.
			for (int i = items.size() - 1; i > 0; i--) {
				items.remove(i);
			}
			if (currentValue == null
					|| currentValue.equals(activity.getResources().getString(
							R.string.all))) {
				items.get(0).put("choose", "YES");
			} else {
				items.get(0).put("choose", "NO");
			}
		}
		// Each value becomes a row marked YES only when it equals currentValue; on a rebuild,
		// values [A, B] with currentValue B give all NO, A NO, B YES.
		for (int i = 0; i < values.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", values.get(i));
			if (currentValue == null || !values.get(i).equals(currentValue)) {
				map.put("choose", "NO");
			} else {
				map.put("choose", "YES");
			}
			items.add(map);
		}
		typeList.setListItem(items);
	}

	@Override
	public final void onClear() {
		listView.setRequestScreenFocus();
		typeList.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onProgressChanged(int position) {
		// Row 0 is the "all" row, so it maps to the localized all string; other rows take the name
		// at that index from items, which buildChoices must have filled.
		if (position > 0) {
			currentValue = items.get(position).get("name").toString();
		} else {
			currentValue = activity.getResources()
					.getString(R.string.all);
		}
		applyChoice(currentValue);
		applyFilter();
	}

	public final void hideList() {
		listView.hideKeyboard();
	}

	public final void focusList() {
		listView.setRequestFocus();
	}
}
