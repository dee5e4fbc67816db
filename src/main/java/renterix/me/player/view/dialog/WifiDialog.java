/*
 * Runs a file-transfer page around the bundled FTP server service. onCreate registers a receiver
 * for its started and port-error broadcasts, and onActivityCreated applies the saved character
 * encoding. On a connected network, onResume either starts the service or shows the server
 * address, depending on a(). onDestroy stops the service and unregisters the receiver.
 */
package renterix.me.player.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.net.InetAddress;

import be.ppareit.swiftp.FtpServerService;
import be.ppareit.swiftp.server.SessionThread;

import com.umeng.analytics.MobclickAgent;

import renterix.me.player.R;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;

public class WifiDialog extends Fragment {
	private final String tag = "WifiTransferDialog";

	private ImageButton startButton;

	private TextView addressView;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the fragment's whole
	 * life.
	 */
	BroadcastReceiver stateReceiver = new FtpServiceReceiver(this);

	final void updateAddress() {
		InetAddress address = FtpServerService.b();
		int port = FtpServerService.d();
		String url = "ftp://" + address.getHostAddress() + ":" + port;
		addressView.setText(url);
	}

	public WifiDialog() {
	}

	@Override
	public void onActivityCreated(Bundle arg) {
		super.onActivityCreated(arg);
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"renterix.me.pre", Context.MODE_PRIVATE);
		// The stored index, default 0, picks an entry of MediaUtils.textEncodings and must be
		// within its range. SessionThread.encoding is static, so the choice is shared process-wide
		// rather than held per fragment.
		int charSetIndex = preferences.getInt("wifi.char", 0);
		SessionThread.encoding = MediaUtils.textEncodings[charSetIndex];
		AppLog.info("WifiDialog", "char" + SessionThread.encoding);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("be.ppareit.swiftp.FTPServerService.STARTED");
		filter.addAction("be.ppareit.swiftp.FTPServerService.PORTERR");
		getActivity().registerReceiver(stateReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root of dialog_wifi are not
		// applied.
		View view = inflater.inflate(R.layout.dialog_wifi, null);
		addressView = (TextView) view.findViewById(R.id.wifi_server_info);
		startButton = (ImageButton) view.findViewById(R.id.btn_wifi_ok);
		ImageButton codeButton = (ImageButton) view
				.findViewById(R.id.btn_wifi_code);
		// set the listeners
		startButton.setOnClickListener(new WifiDialogFinishListener(this));
		codeButton.setOnClickListener(new SubtitleSettingOpenListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd(tag);
		// Stops the service only when a() is true, before unregistering the receiver;
		// getActivity() is still attached during onDestroy.
		if (FtpServerService.a()) {
			Context context = getActivity().getApplicationContext();
			Intent intent = new Intent(context, FtpServerService.class);
			getActivity().stopService(intent);
		}
		getActivity().unregisterReceiver(stateReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		// Nothing is started or refreshed without a network connection.
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			if (!FtpServerService.a()) {
				Intent serverService = new Intent(getActivity(),
						FtpServerService.class);
				if (!FtpServerService.a()) {
					getActivity().startService(serverService);
				}
			} else {
				updateAddress();
			}
		}
		AppLog.info("WifiDialog", "onResume");
	}
}
