/*
 * Runs the local search screen. onCreate builds a SearchController from the activity and a
 * Handler. onCreateView inflates the results layout and styles the activity's action bar with a
 * back-arrow logo, the search title and a custom search-bar view. It then passes both views to the
 * controller before asking it to set up its adapter. The controller's listeners are registered on
 * every resume and unregistered on destroy.
 */
package renterix.me.player.view.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.api.controller.SearchController;
import renterix.me.player.util.AppLog;

public class SearchLocalFragment extends Fragment {
	private SearchController controller;
	private View rootView;
	private ActionBar actionBar;
	public final String logTag = "SearchLocalFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A no-argument Handler binds to the looper of the thread that calls onCreate, which is
		// the main thread, so anything the controller posts through it runs on the UI thread.
		Handler handler = new Handler();
		controller = new SearchController(getActivity(), handler);

		AppLog.info(logTag, "oncreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_local, null);
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setLogo(R.drawable.selector_back_arrow);
		actionBar.setTitle(R.string.search);

		// The search bar is inflated with no parent, so it only joins the window once
		// setCustomView attaches it to the action bar.
		LayoutInflater actionBarInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View searchActionBar = actionBarInflater.inflate(
				R.layout.layout_search_local, null);
		actionBar.setCustomView(searchActionBar);

		// Results and search views are bound first and the adapter is set up last, matching the
		// order the controller receives them in.
		controller.bindResultViews(rootView);
		controller.bindSearchViews(searchActionBar);
		controller.initAdapter();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.unregisterListeners();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end under logTag pairs with the page start in onResume, so the analytics library
		// times each visible session of this screen.
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		if (controller != null)
			controller.registerListeners();
	}

}
