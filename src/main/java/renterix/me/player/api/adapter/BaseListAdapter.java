/*
 * Base for list adapters that hold a mutable item list, an inflater taken from the context, and a
 * single-selection record that subclasses read in getView. Items change through setItems,
 * setItemsArray, addItems or clear. Only setItems with notify true, and clear, refresh the view.
 */
package renterix.me.player.api.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList<Integer> selectedPositions;
	public boolean selectable;

	public BaseListAdapter(Context context) {
		this.selectedPositions = new ArrayList<Integer>();
		this.selectable = false;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps at most one selected position: selecting 3 while 5 is selected leaves just 3, and
	 * selecting 3 again changes nothing. No refresh is triggered.
	 */
	public final void select(int position) {
		final boolean result = selectedPositions.contains(position);
		if (result)
			return;
		selectedPositions.clear();
		selectedPositions.add(position);
		return;
	}

	/**
	 * Appends to the current list object, which may be the caller's own list passed to setItems.
	 * With no list yet, the given list is adopted as it is. Does not notify.
	 */
	public final void addItems(List<T> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}

	public final void setItems(List<T> items, boolean notify) {
		this.items = items;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public final void setItemsArray(T[] items, boolean notify) {
		ArrayList<T> list = new ArrayList<T>(items.length);

		for (T item : items) {
			list.add(item);
		}
		setItems(list, notify);
	}

	public final List<T> getItems() {
		return items;
	}

	public final void clear() {
		items = null;
		notifyDataSetChanged();
	}

	public final int getSelectedPosition() {
		// Returns -1 when nothing is selected.
		int selection = -1;
		if ((selectedPositions == null)
				|| (selectedPositions.size() == 0))
			return selection;
		return selectedPositions.get(0).intValue();
	}

	public final void clearSelection() {
		if (selectedPositions != null)
			selectedPositions.clear();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}
