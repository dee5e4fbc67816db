/*
 * Base for controllers that receive background task results: onError and onRun post onto the
 * Handler given in init, so handleError and the tasks run on that handler's thread. Before init,
 * or with a null handler, both drop their input. It also manages one loading dialog and sends
 * key-value events through the application instance.
 */
package renterix.me.player.api.controller;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import renterix.me.player.VidonmeApplication;
import renterix.me.player.util.AppLog;
import renterix.me.player.util.KeyValuePair;
import renterix.me.player.view.dialog.LoadingDialog;

public abstract class BaseController implements TaskCallback {

	protected LoadingDialog progressDialog = null;
	protected Handler handler;
	public Activity activity;

	public static void sendMessage(String key, Object o) {
		KeyValuePair keyValuePair = new KeyValuePair(key, o);
		VidonmeApplication.getInstance().dispatchEvent(keyValuePair);
		AppLog.info("AbstractController", "发送消息了");
	}

	protected final LoadingDialog showProgress() {
		// Created once and reused until dismissProgress nulls it.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(activity);
		}
		progressDialog.show();
		return progressDialog;
	}

	public void init(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onError(Exception e) {
		if (handler != null) {
			handler.post(new ErrorHandlerTask(this, e));
		}
	}

	@Override
	public final void onRun(Runnable task) {
		if (handler != null) {
			handler.post(task);
		}
	}

	protected final void showToast(String msg) {
		Toast.makeText(activity, msg, 3000).show();
	}

	protected final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public abstract void handleError(Exception e);
}
