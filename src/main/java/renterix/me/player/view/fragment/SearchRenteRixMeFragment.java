/*
 * Runs the online search screen with a SearchController2. The controller is created with the
 * activity and a main-thread Handler in onCreate. onCreateView inflates the results layout and
 * sets the action bar's logo, title and a full-width custom search bar, then binds both views to
 * the controller in one call. The controller's state is reset on both pause and resume, and its
 * requests are cancelled on destroy.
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
import renterix.me.player.api.controller.SearchController2;

public class SearchRenteRixMeFragment extends Fragment {
	private SearchController2 controller;
	private ActionBar actionBar;
	private View rootView;
	/**
	 * This is the page name sent to analytics, so this screen is reported as "SearchActivity"
	 * rather than under its class name.
	 */
	private final String logTag = "SearchActivity";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Handler handler = new Handler();
		controller = new SearchController2(getActivity(), handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search_vidonme, null);
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setLogo(R.drawable.selector_back_arrow);
		actionBar.setTitle(R.string.browser_renterix_me);

		LayoutInflater actionBarInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View searchActionBar = actionBarInflater.inflate(
				R.layout.layout_search_local, null);
		// MATCH_PARENT width makes the custom search bar span the whole action bar, and
		// WRAP_CONTENT keeps its height to what the layout needs.
		actionBar.setCustomView(searchActionBar,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));

		if (controller != null)
			controller.bindViews(searchActionBar, rootView);

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		// resetState runs here and again in onResume, so the controller starts from a reset state
		// each time the screen returns to the foreground.
		if (controller != null)
			controller.resetState();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		if (controller != null)
			controller.resetState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Outstanding requests are cancelled when the fragment is destroyed, so no results come
		// back to a screen that is gone.
		if (controller != null)
			controller.cancelRequests();
	}

}
