/*
 * Builds one popup per activity that lists TV show filter options. It mirrors the movie dialog: a
 * TvShowFilterController on a Handler made with the dialog is handed to the base popup and filled
 * with screen rows and choice rows. The controller is kept static, so notifyListener and onHide
 * can attach it to the model as callback or detach it.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.controller.TaskCallback;
import renterix.me.player.api.controller.TvShowFilterController;

public final class TvShowListDialog extends BasePopup {

	/**
	 * Cached dialog; replaced when an activity other than the one it was built for asks for it.
	 */
	private static TvShowListDialog instance = null;

	/**
	 * Static so notifyListener can reach it without an instance; each new dialog overwrites it.
	 */
	private static TvShowFilterController controller2;

	private Handler handler = new Handler();

	private TvShowListDialog(Activity context) {
		super(context);
		controller2 = new TvShowFilterController(context, handler);
		setController(controller2);
		// Both loaders read controller2, so they run only after it is assigned and set on the
		// popup.
		loadNameItems();
		loadChoiceItems();
	}

	/**
	 * Later calls with the same activity return the existing dialog; a call with another activity
	 * creates a new dialog bound to that activity.
	 */
	public static TvShowListDialog getInstance(Activity context) {
		if (instance == null || instance.activity != context) {
			instance = new TvShowListDialog(context);
		}
		return instance;
	}

	public static TvShowListDialog peekInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Re-registers the controller as the model's callback after onHide cleared it; a missing
	 * controller or model makes this a no-op.
	 */
	public static void notifyListener(){
		if (controller2 != null && controller2.model != null)
			controller2.model.setCallback(controller2);
	}

	@Override
	protected final void onHide() {
		if (controller2 != null && controller2.model != null) {
			// Model results stop reaching this controller while the dialog is hidden, until
			// notifyListener runs again.
			controller2.model.setCallback((TaskCallback) null);
		}
	}

	private void loadNameItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final String[] titles = activity.getResources().getStringArray(
				2131361792);
		// the first entry of the array is skipped
		for (int i = 0; i < titles.length - 1; ++i) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Reading index i + 1 up to length - 1 yields rows for entries 1 to n - 1. Three
			// titles give two rows; an array with zero or one entries gives none.
			map.put("name", titles[i + 1]);
			map.put("type", activity.getResources().getString(
					R.string.filter_type_choice));
			items.add(map);
		}
		controller2.setScreenList(items);
	}

	private void loadChoiceItems() {
		final String[] choices = activity.getResources().getStringArray(
				R.array.filter_choices);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < choices.length; ++i) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", choices[i]);
			// Every choice row starts with choose set to -1; the list is shown with the tvshow
			// type tag.
			map.put("choose", -1);
			items.add(map);
		}
		controller2.showFilteredList(items, "tvshow");
	}
}
