/*
 * Edits or adds a network share and returns it to the calling activity. The constructor starts a
 * search whose result fills serverList; submitServer and submitServerWithCharset set
 * currentServer, show a progress dialog and call hasItem on the info manager, whose answer goes to
 * ServerSaveCallback or ServerUpdateCallback, which update or add the share and finish the
 * activity with a result code. pendingSave links a submit to onDismiss, which replaces the info
 * manager when the dialog closes while the flag is still set.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;
import renterix.me.player.api.callback.Callback;
import renterix.me.player.api.callback.CountCallback;
import renterix.me.player.api.callback.NetworkShareCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.manager.InfoManagerThread;
import renterix.me.player.manager.NetworkShareManagerThread;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.TimeFormat;
import renterix.me.player.view.dialog.LoadingDialog;

public final class ServerEditController extends ServerConfigEditor implements
		DialogInterface.OnDismissListener {

	private CountCallback serverManager;

	/**
	 * Set after each submit with a server; ServerSaveCallback clears it while ServerUpdateCallback
	 * does not, so after an update the dismiss also resets the info manager.
	 */
	boolean pendingSave = false;

	/**
	 * Null until the search callback arrives; until then saves are treated as new entries.
	 */
	List<NetworkShare> serverList;

	NetworkShare currentServer;

	NetworkShareCallback serverLoader;

	VidonmeApplication application;

	public ServerEditController(Activity activity, Handler handler,
			String server) {
		init(activity, handler);
		serverLoader = NetworkShareManagerThread.attach(this.activity, this);
		serverManager = InfoManagerThread.getInfoManager(this.activity, this);
		application = VidonmeApplication.getInstance();
		serverLoader.search(new ServerListLoadCallback(this), server);
	}

	void updateServerEntry(NetworkShare server) {
		serverLoader.updateShare(new ServerSaveResultCallback(this), server);
	}

	void addServerEntry(NetworkShare server) {
		serverLoader.addShare(new ServerReturnResultCallback(this), server);
	}

	public static void clearState() {
	}

	public final void saveServer(final NetworkShare server) {
		if (serverList != null && serverList.size() > 0) {
			int index = serverList.indexOf(server);
			if (index >= 0) {
				// Existing entries go through updateServerEntry, which finishes with result code
				// 3. New entries finish with result code 1.
				updateServerEntry(serverList.get(index));
			} else {
				addServerEntry(server);
			}
		} else {
			addServerEntry(server);
		}
	}

	public final void submitServerWithCharset(final NetworkShare server,
			final int action) {
		this.currentServer = server;
		LoadingDialog dialog = showProgress();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		LoadingDialog.setMessage(R.string.loading_servers);
		dialog.setOnDismissListener(this);
		// A null server only closes the dialog, and pendingSave keeps its value.
		if (currentServer == null) {
			dismissProgress();
		} else {
			// stays null when the entered encoding is not in the list
			String charset = null;
			// The entered encoding name is trimmed and looked up in the server_encodings array; a
			// match at index i selects MediaUtils.textEncodings[i], so both arrays must stay in
			// the same order, for example a match at index 2 stores textEncodings[2].
			String value = errorText.getText().toString();
			if (value != null) {
				value = value.trim();
				String[] charsets = activity.getResources().getStringArray(
						R.array.server_encodings);
				for (int i = 0; i < charsets.length; i++) {
					if (value != null && value.equals(charsets[i])) {
						charset = MediaUtils.textEncodings[i];
						break;
					}
				}
			} else {
				charset = "UTF-8";
			}
			server.setCharset(charset);
			// Action 1 checks and then updates, and action 0 checks and then saves. Any other
			// value only shows the dialog and sets pendingSave.
			if (action == 1) {
				serverManager.hasItem(updateCallback, currentServer);
			} else if (action == 0) {
				serverManager.hasItem(saveCallback, currentServer);
			}
			pendingSave = true;
		}
	}

	private Callback<Boolean> saveCallback = new ServerSaveCallback(this);

	public final NetworkShare findServer(final String hostaddr) {
		return buildConfig(hostaddr);
	}

	@Override
	public final void handleError(final Exception e) {
		// Login failures show nothing; other errors get a short toast chosen by the server name
		// field: empty or failing TimeFormat.isValidFormat means invalid input, a valid format
		// means unreachable, and without the field a long unreachable toast is shown.
		if (!(e instanceof LoginException)) {
			if (serverNameEdit != null) {
				if (TextUtils.isEmpty(serverNameEdit.getText())) {
					Toast.makeText(activity,
							R.string.error_media_server_invalid, Toast.LENGTH_SHORT).show();
				} else if (TimeFormat.isValidFormat(serverNameEdit.getText()
						.toString())) {
					Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity,
							R.string.error_media_server_invalid, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_LONG).show();
			}
		}
	}

	public final void submitServer(final NetworkShare server, final int flag) {
		this.currentServer = server;
		LoadingDialog dialog = showProgress();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		LoadingDialog.setMessage(R.string.loading_servers);
		dialog.setOnDismissListener(this);
		if (currentServer == null) {
			dismissProgress();
		} else {
			// Same dispatch as submitServerWithCharset, with the share's charset left as it is.
			if (flag == 1) {
				serverManager.hasItem(updateCallback, currentServer);
			} else if (flag == 0) {
				serverManager.hasItem(saveCallback, currentServer);
			}
			pendingSave = true;
		}
	}

	private Callback<Boolean> updateCallback = new ServerUpdateCallback(this);

	private Callback<Boolean> upnpCallback = new UpnpServerSelectCallback(this);

	public final void detach() {
		if (serverLoader != null) {
			serverLoader.setCallback(null);
		}
		if (serverManager != null) {
			serverManager.setCallback(null);
		}
		// Also hides the soft keyboard for the activity's window.
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	public final void attach() {
		if (serverLoader != null) {
			serverLoader.setCallback(this);
		}
		if (serverManager != null) {
			serverManager.setCallback(this);
		}
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		// The flag is cleared first so a second dismiss does nothing; the old manager is unbound
		// and the info manager thread shut down before a new manager is bound to this controller.
		if (pendingSave) {
			pendingSave = false;
			if (serverManager != null) {
				serverManager.setCallback(null);
				InfoManagerThread.shutdown();
				serverManager = null;
			}
			serverManager = InfoManagerThread.getInfoManager(activity, this);
		}
	}

}
