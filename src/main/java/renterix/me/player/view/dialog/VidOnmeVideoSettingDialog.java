/*
 * Settings page that shows the current subtitle, audio track and decode mode labels and opens a
 * sub-page for each row. onActivityCreated reads the controller and player, then asks a
 * VideoSettingController to load subtitles with a SubtitleCallback bound to this fragment.
 * onSubtitlesLoaded takes a loaded map, merges it with what the player reports, sets the label and
 * selection, and stores the map back on the controller. onResume and onPause register and
 * unregister that VideoSettingController.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.model.ScanStatus;
import renterix.me.player.util.AppLog;
import renterix.me.player.view.fragment.DecodeFragment;
import renterix.me.player.view.fragment.VidOnmeSubtitleFragment;
import renterix.me.player.view.fragment.VidOnmeTrackFragment;

public class VidOnmeVideoSettingDialog extends Fragment implements
		View.OnClickListener {
	VideoPlayerController mController;
	PlayerControl mPlayer;
	TextView subtitleName;
	LinearLayout llsubtitle;
	VideoSettingController mSessionManager;
	/**
	 * Set in onActivityCreated from isAirPlay() and chooses which branch of onSubtitlesLoaded
	 * runs.
	 */
	boolean mCloseSubtitleSettings;
	private final String tag = "VidOnmeVideoSettingDialog";
	private LinearLayout llTrack;
	private LinearLayout llDecode;
	private TextView trackName;
	private TextView mDecodeValue;

	/*
	 * Merges the subtitles of the player with the loaded list stored under
	 * "inner", updates the subtitle label and hands the map to the controller.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void onSubtitlesLoaded(VidOnmeVideoSettingDialog dialog, Map map) {
		int i = 0;
		if (dialog.mCloseSubtitleSettings) {
			if (map != null && map.get("inner") != null) {
				List<ScanStatus> embedded = new ArrayList<ScanStatus>();
				List<ScanStatus> subtitles = (List<ScanStatus>) map
						.get("inner");
				// Stops at the first failed item after showing its label, so later items are never
				// added to embedded.
				for (int j = 0; j < subtitles.size(); j++) {
					ScanStatus item = subtitles.get(j);
					if (item.isFailed()) {
						dialog.subtitleName.setText(item.getLabel());
						break;
					}
					if (item.isLoaded()) {
						embedded.add(item);
					}
				}
				// Equal sizes mean the loop ran through and every item was loaded; an empty list
				// also matches, since 0 equals 0, and hides the row.
				if (subtitles.size() == embedded.size()) {
					dialog.llsubtitle.setVisibility(View.GONE);
				} else {
					// removeAll edits the list held in the map itself, so the controller later
					// receives it without the loaded items; the first item left is flagged and
					// labelled.
					subtitles.removeAll(embedded);
					if (dialog.mSessionManager != null && subtitles.size() > 0) {
						String mediaKey = dialog.mController.getMediaKey();
						ScanStatus first = subtitles.get(0);
						dialog.mSessionManager.updateSubtitleFlag(
								new Callback<Boolean>(), first.getUniqueKey(),
								mediaKey);
						dialog.subtitleName.setText(first.getLabel());
					}
				}
			} else {
				dialog.llsubtitle.setVisibility(View.GONE);
			}
			dialog.mController.setSubtitleMap(map);
		} else {
			// Builds one ScanStatus per player subtitle track. isFailed is set only on the track
			// whose id equals the current sub path while subtitles are enabled, and below it is
			// read as the selected mark.
			String currentPath = dialog.mController.getSubPath();
			boolean enabled = dialog.mController.isSubtitleEnabled();
			int count = dialog.mPlayer.getSubtitleCount();
			List<ScanStatus> embedded = new ArrayList<ScanStatus>();
			for (int j = 0; j < count; j++) {
				ScanStatus item = new ScanStatus();
				String name = dialog.mPlayer.getSubtitleName(j);
				String path = dialog.mPlayer.getSubtitleId(j);
				if (!TextUtils.isEmpty(path) && path.equals(currentPath)) {
					item.setFailed(enabled);
				} else {
					item.setFailed(false);
				}
				item.setUniqueKey(path);
				item.setLoaded(true);
				item.setLabel(name);
				embedded.add(item);
			}
			if (map != null) {
				List<ScanStatus> subtitles = (List<ScanStatus>) map
						.get("inner");
				if (subtitles == null) {
					subtitles = new ArrayList<ScanStatus>();
					subtitles.addAll(embedded);
					map.put("inner", subtitles);
				} else {
					for (int j = 0; j < subtitles.size(); j++) {
						// Removes map entries equal to a player track; j-- rechecks the slot the
						// next entry shifts into. For example, in [a, b, c] with b matching, index
						// 1 is removed and c is then tested at index 1.
						if (embedded.contains(subtitles.get(j))) {
							subtitles.remove(j);
							j--;
						}
					}
					subtitles.addAll(embedded);
				}
				if (subtitles != null && subtitles.size() != 0 && enabled) {
					dialog.mController.setSubtitleEnabled(enabled);
					int size = subtitles.size();
					// Player tracks sit after the loaded entries, so i is a merged-list position.
					// Every marked item is selected in order, so the last marked one decides the
					// label.
					for (; i < size; i++) {
						ScanStatus item = subtitles.get(i);
						if (item.isFailed()) {
							dialog.subtitleName.setText(item.getLabel());
							dialog.mController.selectSubtitle(i, item.getLabel());
						}
					}
				} else {
					dialog.subtitleName.setText(R.string.setting_subtitle_off);
					// Passes the current flag through unchanged; it is true when subtitles are
					// enabled but the list is empty.
					dialog.mController.setSubtitleEnabled(enabled);
				}
			} else if (embedded.size() != 0) {
				// A new raw map is made only when none was given and the player has tracks; it
				// reaches the controller through setSubtitleMap below.
				map = new HashMap();
				List<ScanStatus> subtitles = new ArrayList<ScanStatus>();
				subtitles.addAll(embedded);
				map.put("inner", subtitles);
				// Any value other than -1 selects the item at that index.
				int current = dialog.mPlayer.getSubtitleIndex(-1);
				if (current != -1) {
					String name = dialog.mPlayer.getSubtitleName(current);
					dialog.subtitleName.setText(name);
					dialog.mController.selectSubtitle(current, name);
				} else {
					dialog.subtitleName.setText(R.string.setting_subtitle_off);
				}
			} else {
				dialog.subtitleName.setText(R.string.setting_subtitle_off);
			}
			dialog.mController.setSubtitleMap(map);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mController = VidonmeApplication.getInstance().getController();
		// Without a controller nothing is filled in, mSessionManager stays null and the labels
		// keep their layout defaults.
		if (mController != null) {
			mPlayer = mController.getListener();
			final String mediaKey = mController.getMediaKey();
			mSessionManager = new VideoSettingController(this, getActivity(),
					new Handler());
			boolean isPlaying = mPlayer.isAirPlay();
			mCloseSubtitleSettings = isPlaying;
			if (isPlaying) {
				llDecode.setVisibility(View.GONE);
			}
			String currentAudio = mController.getAudioStream();
			// A null audio stream disables the label; otherwise the same stream is written back to
			// the controller.
			if (currentAudio == null) {
				trackName.setEnabled(false);
				trackName.setText(R.string.setting_track_none);
			} else {
				trackName.setText(currentAudio);
				mController.setAudioStream(currentAudio);
			}
			// Disabled before loading; onSubtitlesLoaded only hides this row and never enables it
			// again.
			llsubtitle.setEnabled(false);
			mSessionManager.loadSubtitles(new SubtitleCallback(this), mediaKey);
			int decodemode = mPlayer.getDecodeMode();
			String values[] = getActivity().getResources().getStringArray(
					R.array.video__decode);
			// Decode mode 3 shares the label at index 2, so modes 0, 1, 2 and 3 read indexes 0, 1,
			// 2 and 2; the array needs at least three entries.
			final int m = decodemode == 3 ? 2 : decodemode;
			mDecodeValue.setText(values[m]);
		}
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = null;
		if (v.getId() == R.id.setting_track_item) {
			// setting_track_item is the subtitle row, so it opens the subtitle page;
			// sub_track_item, the audio row, opens the track page.
			fragment = Fragment.instantiate(getActivity(),
					VidOnmeSubtitleFragment.class.getName());
		} else if (v.getId() == R.id.sub_track_item) {
			fragment = Fragment.instantiate(getActivity(),
					VidOnmeTrackFragment.class.getName());
		} else if (v.getId() == R.id.video_setting_decode_item) {
			fragment = Fragment.instantiate(getActivity(),
					DecodeFragment.class.getName());
		}
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_holder, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_setting, container,
				false);
		trackName = (TextView) view.findViewById(R.id.setting_track_label);
		subtitleName = (TextView) view.findViewById(R.id.sub_track_name);
		mDecodeValue = (TextView) view.findViewById(R.id.decode_value);
		llsubtitle = (LinearLayout) view
				.findViewById(R.id.setting_track_item);
		llTrack = (LinearLayout) view.findViewById(R.id.sub_track_item);
		llDecode = (LinearLayout) view
				.findViewById(R.id.video_setting_decode_item);
		llsubtitle.setOnClickListener(this);
		llTrack.setOnClickListener(this);
		llDecode.setOnClickListener(this);
		AppLog.info("copre", "onCreateView");
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		if (mSessionManager != null) {
			mSessionManager.unregister();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		if (mSessionManager != null) {
			mSessionManager.register();
		}
	}
}
