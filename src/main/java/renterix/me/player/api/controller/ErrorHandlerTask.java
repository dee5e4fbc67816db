/*
 * Turns an exception into feedback through the controller. When screenMode is not 2, login errors
 * show an authentication toast, busy-server errors show a toast, and network errors open the
 * network dialog. Socket errors, unmatched types, login errors (after their toast) and every error
 * in screen mode 2 go to handleError.
 */
package renterix.me.player.api.controller;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import renterix.me.player.R;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.error.ServerBusyException;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ScreenUtil;

final class ErrorHandlerTask implements Runnable {
	final BaseController callback;
	final Exception error;

	ErrorHandlerTask(BaseController controller, Exception e) {
		callback = controller;
		error = e;
	}

	@Override
	public final void run() {
		// A null error does nothing at all.
		if (error != null) {
			if (ScreenUtil.screenMode != 2) {
				// There is no return in this branch, so a login error also reaches handleError
				// after the toast.
				if (error instanceof LoginException) {
					String message = callback.activity.getResources().getString(R.string.authenticate_error);
					callback.showToast(message);
				} else if (error instanceof SocketTimeoutException
						|| error instanceof SocketException) {
					callback.handleError(error);
					return;
				} else if (error instanceof ServerBusyException) {
					String message = callback.activity.getResources().getString(R.string.no_file_exits);
					callback.showToast(message);
					return;
				} else if (error instanceof NetworkException) {
					NetworkUtils.showNetworkDialog(callback.activity);
					return;
				}
			}
			callback.handleError(error);
		}
	}
}
