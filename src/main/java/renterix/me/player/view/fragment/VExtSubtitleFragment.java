/*
 * Shows the external subtitles known to the app's VideoPlayerController as a single-choice list
 * and applies the one the user picks. onActivityCreated reads the controller's state and takes the
 * "outer" entry of its subtitle map. It preselects the row whose key equals the current subtitle
 * path, or shows an empty message when there is nothing to list. A pick is applied directly
 * through the player controls when isSettingsPending was true, or otherwise handed to a
 * VExtSubtitleController with a callback. onResume and onPause start and cancel the loader's
 * requests and mark the page for MobclickAgent analytics.
 */
package renterix.me.player.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.adapter.SingleSelectAdapter;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;

/**
 * 功能描述:外挂字幕选择界面
 */

public class VExtSubtitleFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView subtitleList;
	private ImageButton backButton;
	private TextView titleView;
	private TextView emptyView;
	SingleSelectAdapter subtitleAdapter;
	private VExtSubtitleController loader;
	private final String tag = "VExtSubtitleFragment";
	VideoPlayerController playerController;
	PlayerControl subtitleController;
	String currentPath;
	ProgressBar loadingBar;
	/**
	 * Holds playerController.isSettingsPending(), which chooses between applying a pick directly
	 * and loading it through the loader.
	 */
	private boolean isLocal = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		playerController = VidonmeApplication.getInstance().getController();
		isLocal = playerController.isSettingsPending();
		currentPath = playerController.getMediaKey();
		// The loader is created here, so it is null before onActivityCreated runs; onPause and
		// onResume check for that.
		loader = new VExtSubtitleController(this, getActivity(), new Handler());
		subtitleController = playerController.getListener();
		Map<String, List<ScanStatus>> subtitleMap = playerController
				.getSubtitleMap();

		// A null or empty map, or a missing or empty "outer" list, shows subtitle_search_none and
		// leaves subtitleAdapter null.
		if (subtitleMap == null || subtitleMap.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.subtitle_search_none);
		} else {
			List<ScanStatus> items = subtitleMap.get("outer");
			if (items == null || items.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(R.string.subtitle_search_none);
			} else {
				subtitleAdapter = new SingleSelectAdapter(getActivity());
				int size = items.size();
				// Each item's unique key is compared with the current subtitle path, and select is
				// called for every match. For example, keys [a, b, c] with path b select row 1,
				// while an empty path selects nothing.
				for (int i = 0; i < size; i++) {
					ScanStatus subtitle = items.get(i);
					String key = subtitle.getUniqueKey();
					String subPath = playerController.getSubPath();
					if (!TextUtils.isEmpty(subPath)) {
						if (subPath.equals(key)) {
							subtitleAdapter.select(i);
						}
					}
				}
				subtitleAdapter.setItems(items,false);
				subtitleList.setAdapter(subtitleAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_choose_audio_video_subtitle, null);
		subtitleList = (ListView) view.findViewById(R.id.list);
		backButton = (ImageButton) view.findViewById(R.id.back);
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(R.string.local_ext_subtitle_selector);
		emptyView = (TextView) view.findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		loadingBar = (ProgressBar) view.findViewById(R.id.loading);
		loadingBar.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		// Clicks on emptyView reach onClick, but only R.id.back is handled there.
		emptyView.setOnClickListener(this);
		subtitleList.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row that is already selected closes the activity, unless loadingBar is
		// visible; this method turns the bar on whenever it starts a new pick.
		if (subtitleAdapter.getSelectedPosition() == position) {
			if (loadingBar.getVisibility() != View.VISIBLE) {
				getActivity().finish();
			}
		} else {
			subtitleAdapter.select(position);
			subtitleAdapter.notifyDataSetChanged();
			ScanStatus subtitle = subtitleAdapter.getItems().get(position);
			// The bar is shown before either branch runs; in the local branch the activity
			// finishes right after.
			loadingBar.setVisibility(View.VISIBLE);
			if (!isLocal) {
				// A failed item is sent to the loader with an ExtSubtitleCallback carrying its key
				// and label, and "0" as the argument. Any other item goes with a
				// SubtitleSelectCallback carrying the row position and its key.
				if (subtitle.isFailed()) {
					String loc = subtitle.getUniqueKey();
					String subName = subtitle.getLabel();
					loader.loadSubtitle(new ExtSubtitleCallback(this,
							loc, subName), "0");
				} else {
					String loc = subtitle.getUniqueKey();
					loader.loadSubtitle(new SubtitleSelectCallback(this,
							position), loc);
				}
			} else {
				String key = subtitle.getUniqueKey();
				// Applies the key through the player controls, then shows and enables subtitles,
				// records the key as the new subtitle path, and closes the screen.
				subtitleController.selectSubtitleFile(key);
				playerController.showSubtitleView();
				playerController.setSubtitleEnabled(true);
				playerController.setSubPath(key);
				AppLog.info("VExtSubtitleFragment", "extsubpath"+key);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPageEnd("VExtSubtitleFragment");
		if (loader != null) {
			// Paired with startRequest in onResume.
			loader.cancelRequest();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("VExtSubtitleFragment");
		if (loader != null) {
			loader.startRequest();
		}
	}

}
