package renterix.me.player;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final VidonmeApplication application;
	final String message;

	ToastRunnable(final VidonmeApplication application, final String message) {
		this.application = application;
		this.message = message;
	}

	@Override
	public final void run() {
		// This runs on the main thread because it is posted through the application's handler.
		Toast.makeText(application.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

	}

}
