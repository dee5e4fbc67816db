/*
 * onActivityCreated reads the subtitle index, audio track index and decode mode from the
 * controller's player once, then sets row visibility and labels from them using the two update
 * helpers. onClick swaps in the matching sub-page.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.controller.PlayerControl;
import renterix.me.player.api.controller.VideoPlayerController;
import renterix.me.player.util.AppLog;
import renterix.me.player.view.fragment.DecodeFragment;
import renterix.me.player.view.fragment.SubtitleFragment;
import renterix.me.player.view.fragment.TrackFragment;

/**
 * Settings page that reads its labels straight from the player and loads no subtitles. Which rows
 * show depends on isPlaying() and getDecodeMode().
 */
public class VideoSettingDialog extends Fragment implements
		View.OnClickListener {
	private VideoPlayerController mController;
	private PlayerControl mPlayer;
	private TextView trackName;
	private LinearLayout llsubtitle;
	private final String tag = "VideoSettingDialog";
	private LinearLayout llTrack;
	private LinearLayout llDecode;
	private TextView subtitleName;
	private TextView mDecodeValue;

	/**
	 * An index of -1 means no track: the label reads none and the row is disabled, so its page
	 * cannot be opened.
	 */
	private void updateTrackLabel(final int track) {
		if (track != -1) {
			String trackLabel = mPlayer.getAudioTrackName(track);
			trackName.setText(trackLabel);
			llTrack.setEnabled(true);
		} else {
			trackName.setText(R.string.setting_track_none);
			llTrack.setEnabled(false);
		}
	}

	private void updateSubtitleLabel(final int track) {
		// Shows off when subtitles are disabled, even if a valid index is passed.
		if (track != -1 && mController.isSubtitleEnabled()) {
			String trackLabel = mPlayer.getSubtitleName(track);
			if (TextUtils.isEmpty(trackLabel)) {
				// Unnamed tracks show their 1-based number, so track 0 shows 1.
				subtitleName.setText("" + (track + 1));
			} else {
				subtitleName.setText(trackLabel);
			}
		} else {
			subtitleName.setText(R.string.setting_subtitle_off);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mController = VidonmeApplication.getInstance().getController();
		if (mController == null) {
			return;
		}
		mPlayer = mController.getListener();
		// Called with -1 as in VidOnmeVideoSettingDialog, where the result is read as the current
		// subtitle index, or -1 for none.
		final int showSubtitle = mPlayer.getSubtitleIndex(-1);
		int activeTrack = mPlayer.getAudioTrackIndex();
		int decodemode = mPlayer.getDecodeMode();
		// On AirPlay only the audio row is filled; the decode label is never set.
		if (mPlayer.isAirPlay()) {
			llsubtitle.setVisibility(View.GONE);
			llDecode.setVisibility(View.GONE);
			updateTrackLabel(activeTrack);
		} else {
			// Mode 1 hides both the subtitle and track rows, mode 3 shows only subtitles, and any
			// other mode shows both.
			if (decodemode == 1) {
				llsubtitle.setVisibility(View.GONE);
				llTrack.setVisibility(View.GONE);
			} else if (decodemode == 3) {
				updateSubtitleLabel(showSubtitle);
				llsubtitle.setVisibility(View.VISIBLE);
				llTrack.setVisibility(View.GONE);
			} else {
				updateTrackLabel(activeTrack);
				updateSubtitleLabel(showSubtitle);
				llsubtitle.setVisibility(View.VISIBLE);
				llTrack.setVisibility(View.VISIBLE);
			}
			String values[] = getActivity().getResources().getStringArray(
					R.array.video__decode);
			// Same mapping as the other settings page: mode 3 uses index 2, so modes 0 to 3 read
			// 0, 1, 2 and 2.
			final int m = decodemode == 3 ? 2 : decodemode;
			mDecodeValue.setText(values[m]);
		}
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = null;
		// setting_track_item is the subtitle row, so it opens SubtitleFragment; sub_track_item,
		// the audio row, opens TrackFragment.
		if (v.getId() == R.id.setting_track_item) {
			fragment = Fragment.instantiate(getActivity(),
					SubtitleFragment.class.getName());
		} else if (v.getId() == R.id.sub_track_item) {
			fragment = Fragment.instantiate(getActivity(),
					TrackFragment.class.getName());
		} else if (v.getId() == R.id.video_setting_decode_item) {
			fragment = Fragment.instantiate(getActivity(),
					DecodeFragment.class.getName());
		}
		// If the id matched none of the rows, fragment would be null here; only the three rows
		// register this listener in onCreateView.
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
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page analytics under tag.
		MobclickAgent.onPageStart(tag);
	}
}
