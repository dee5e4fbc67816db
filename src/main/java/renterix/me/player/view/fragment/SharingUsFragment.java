/*
 * Shows a "sharing us" page. It has a toolbar back button that pops the back stack, and four image
 * buttons. Each button logs a "follow_us" analytics event with its own target label, then opens
 * its configured URL through an app chooser. For the zh_CN locale only, an extra block with group
 * text and number is shown; otherwise that block is hidden. Page start and end are reported on
 * resume and pause.
 */
package renterix.me.player.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import renterix.me.player.R;
import renterix.me.player.util.AppConstants;

public class SharingUsFragment extends Fragment implements OnClickListener {
	private ImageButton twitterButton;
	private ImageButton facebookButton;
	private ImageButton googlePlusButton;
	private ImageButton sinaButton;
	private LinearLayout localeLayout;
	private TextView firstInfoText;
	private TextView secondInfoText;

	private final String logTag = "SharingUsFragment";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The VIEW intent is wrapped in a chooser titled with the sharing_us string, so the user picks
	 * the app that opens the link.
	 */
	private void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		if (uri != null) {
			intent.setData(uri);
			startActivity(Intent.createChooser(intent,
					getResources().getString(R.string.sharing_us)));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_left) {
			// Back pops the top entry of the activity's support back stack, which returns to the
			// previous screen.
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (v.getId() == R.id.main_title_twitter) {
			trackFollow("twitter");
			openUrl(AppConstants.TWITTER_URL);
		} else if (v.getId() == R.id.main_title_facebook) {
			trackFollow("facebook");
			openUrl(AppConstants.FACEBOOK_URL);

		} else if (v.getId() == R.id.main_title_google) {
			trackFollow("google_plus");
			openUrl(AppConstants.GOOGLE_PLUS_URL);
		} else if (v.getId() == R.id.main_title_weibo) {
			trackFollow("sina");
			openUrl(AppConstants.WEIBO_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_sharing_us, container,
				false);

		ImageButton leftButton = (ImageButton) root
				.findViewById(R.id.toolbar_left);
		leftButton.setOnClickListener(this);

		TextView title = (TextView) root.findViewById(R.id.toolbar_title);
		title.setText(R.string.sharing_us);

		ImageButton rightButton = (ImageButton) root
				.findViewById(R.id.toolbar_right);
		// GONE removes the unused right toolbar button from the layout entirely, instead of
		// leaving a blank slot.
		rightButton.setVisibility(View.GONE);

		twitterButton = (ImageButton) root
				.findViewById(R.id.main_title_twitter);
		twitterButton.setOnClickListener(this);
		facebookButton = (ImageButton) root
				.findViewById(R.id.main_title_facebook);
		facebookButton.setOnClickListener(this);

		googlePlusButton = (ImageButton) root
				.findViewById(R.id.main_title_google);
		googlePlusButton.setOnClickListener(this);
		sinaButton = (ImageButton) root.findViewById(R.id.main_title_weibo);
		sinaButton.setOnClickListener(this);
		localeLayout = (LinearLayout) root
				.findViewById(R.id.layout_locale_group);
		Locale locale = getResources().getConfiguration().locale;
		// Language and country are joined with an underscore. For example, language "zh" and
		// country "CN" give "zh_CN", while "zh" with "TW" gives "zh_TW", and a locale with no
		// country gives "zh_", and neither of those matches.
		String language = locale.getLanguage() + "_" + locale.getCountry();
		if ("zh_CN".equals(language)) {
			localeLayout.setVisibility(View.VISIBLE);
			// These text views are looked up only in this branch, so both fields stay null for
			// every other locale.
			firstInfoText = (TextView) root
					.findViewById(R.id.locale_first_info);
			firstInfoText.setText(AppConstants.QQ_GROUP_TEXT);
			secondInfoText = (TextView) root
					.findViewById(R.id.locale_second_info);
			secondInfoText.setText(AppConstants.QQ_GROUP_NUMBER);
		} else {
			localeLayout.setVisibility(View.GONE);
		}
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);

	}

	/**
	 * All four buttons share one event id, "follow_us", and the target string is the label that
	 * tells their counts apart.
	 */
	private void trackFollow(final String target) {
		MobclickAgent.onEvent(getActivity(), "follow_us",
				target);
	}
}
