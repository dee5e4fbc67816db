/*
 * Shows the about screen: the app's version name in the title, a logo chosen by the device locale,
 * and website and forum links that open in an external viewer. A back button appears only when the
 * "back" argument equals "back", as SettingDialog passes it, and it pops the back stack.
 * onCreateView keeps rootView and logoView, which onActivityCreated then fills, so that lifecycle
 * order is required.
 */
package renterix.me.player.view.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import renterix.me.player.R;
import renterix.me.player.util.bitmap.BitmapDecoder;

public class SettingAboutDialog extends Fragment implements View.OnClickListener {
	private View rootView;
	private final String pageName ="About";
	private TextView websiteView;
	private TextView forumView;
	private ImageView logoView;
	private ImageButton backButton = null;
	/**
	 * Stays empty unless the arguments carry a "back" string; no arguments or a missing key leave
	 * the back button hidden.
	 */
	private String backMode = "";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if(args != null){
			backMode = args.getString("back");
		}
		if("back".equals(backMode)){
			backButton = (ImageButton) rootView.findViewById(R.id.back_button);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
		TextView title = (TextView) rootView.findViewById(R.id.title);

		PackageManager manager = rootView.getContext().getPackageManager();
		PackageInfo info;
		// The version comes from the installed package info; if the lookup fails the title keeps
		// only its layout text.
		try {
			info = manager.getPackageInfo(rootView.getContext().getPackageName(), 0);
			String apkversion = info.versionName;
			title.append("Version: ");
			title.append(apkversion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Configuration config = getActivity().getResources().getConfiguration();
		Locale locale = config.locale;
		// The locale is read as language_country: zh_CN picks the Chinese logo, while any other
		// pair, such as zh_TW or en_US, gets the English one.
		String la = locale.getLanguage() + "_" + locale.getCountry();
		if("zh_CN".equals(la)){
			Bitmap bm1 = BitmapDecoder.loadRawBitmap(
					getActivity(), R.drawable.about_logo_cn);
			logoView.setImageBitmap(bm1);
		}else{
			Bitmap bm1 = BitmapDecoder.loadRawBitmap(
					getActivity(), R.drawable.about_logo_en);
			logoView.setImageBitmap(bm1);
		}

	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.back_button){
			getActivity().getSupportFragmentManager().popBackStack();
		}else if(view.getId() == R.id.website){
			try {
				// ACTION_VIEW with a web URI lets the system pick an app to open it; any failure,
				// such as no app able to handle it, is caught and the tap does nothing.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				Uri content_url = Uri.parse("http://mediaplayer.example/?from=about1b");
				intent.setData(content_url);
				getActivity().startActivity(intent);
			} catch (Exception e) {
			
			}
			
		}else if(view.getId() == R.id.website1){
			try {
				// Same flow as the website link, but for the forum address.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				Uri content_url = Uri.parse("http://forum.mediaplayer.example/?from=about2b");
				intent.setData(content_url);
				getActivity().startActivity(intent);
			} catch (Exception e) {
			
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_about, container, false);
		websiteView = (TextView) rootView.findViewById(R.id.website);
		logoView = (ImageView) rootView.findViewById(R.id.about_logo);
		forumView = (TextView) rootView.findViewById(R.id.website1);
		forumView.setText("http://forum.mediaplayer.example");
		websiteView.setText(" http://www.mediaplayer.example");
		websiteView.setOnClickListener(this);
		forumView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume and onPause bracket this page for analytics under pageName.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

}
