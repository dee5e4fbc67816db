/*
 * Builds one popup per activity that lists movie filter options. On construction it creates a
 * MovieFilterController on a Handler made with the dialog and hands it to the base popup. It then
 * fills the controller with screen rows and choice rows read from string arrays. The controller
 * sits in a static field, so the static notifyListener and the instance's onHide can attach it to
 * the model as callback or detach it.
 */
package renterix.me.player.view.dialog;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.api.controller.MovieFilterController;
import renterix.me.player.api.controller.TaskCallback;

public final class MovieListDialog extends BasePopup {

	/**
	 * Cached dialog; replaced when an activity other than the one it was built for asks for it.
	 */
	private static MovieListDialog instance = null;

	/**
	 * Static so notifyListener can reach it without an instance; each new dialog overwrites it.
	 */
	private static MovieFilterController controller3;

	private Handler handler = new Handler();

	private MovieListDialog(Activity context) {
		super(context);
		controller3 = new MovieFilterController(context, handler);
		setController(controller3);
		// Both loaders read controller3, so they run only after it is assigned and set on the
		// popup.
		loadNameItems();
		loadChoiceItems();
	}

	/**
	 * Later calls with the same activity return the existing dialog; a call with another activity
	 * creates a new dialog bound to that activity.
	 */
	public static MovieListDialog getInstance(Activity context) {
		if (instance == null || instance.activity != context) {
			instance = new MovieListDialog(context);
		}
		return instance;
	}

	public static MovieListDialog peekInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Re-registers the controller as the model's callback, undoing onHide; does nothing if no
	 * dialog was built yet or the model is null.
	 */
	public static void notifyListener(){
		if (controller3 != null && controller3.model != null)
			controller3.model.setCallback(controller3);
	}

	@Override
	protected final void onHide() {
		if (controller3 != null && controller3.model != null) {
			// Model results stop reaching this controller while the dialog is hidden, until
			// notifyListener runs again.
			controller3.model.setCallback((TaskCallback) null);
		}
	}

	private void loadNameItems() {
		final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final String[] titles = activity.getResources().getStringArray(
				R.array.Screenlist);
		for (int i = 0; i < titles.length; ++i) {
			// Each screen row pairs a title from the array with the same shared type string.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", titles[i]);
			map.put("type", activity.getResources().getString(
					R.string.filter_type_choice));
			items.add(map);
		}
		controller3.setScreenList(items);
	}

	private void loadChoiceItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		final String[] choices = activity.getResources().getStringArray(
				R.array.filter_choices);
		for (int i = 0; i < choices.length; ++i) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", choices[i]);
			// Every choice row starts with choose set to -1.
			map.put("choose", -1);
			items.add(map);
		}
		controller3.showFilteredList(items, "movie");
	}
}
