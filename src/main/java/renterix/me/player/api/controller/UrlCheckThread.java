package renterix.me.player.api.controller;

import android.os.Handler;

final class UrlCheckThread extends Thread {
	final MediaServerController controller;
	Handler handler;
	Runnable onNotFound;
	String url;

	public UrlCheckThread(MediaServerController controller, String url,
			Handler handler, Runnable onNotFound) {
		this.controller = controller;
		this.handler = handler;
		this.onNotFound = onNotFound;
		this.url = url;
	}

	@Override
	public final void run() {
		int status = MediaServerController.getHttpStatus(this.url);
		// Only 403 and 404 trigger the dialog. An unreachable server gives -1 and shows nothing.
		if ((this.url.startsWith("http://"))
				&& ((status == 403) || (status == 404)))
			this.handler.post(this.onNotFound);
	}
}
