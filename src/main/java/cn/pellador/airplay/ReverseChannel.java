/*
 * Keeps the settings and status of a reverse connection whose work runs on one background thread
 * over a ReverseTask built with this channel. setDevice copies the device's auth values and, when
 * nonce and realm are both set, builds the Authorization header. start and stop flip the stopped
 * flag, and stop also closes the socket and interrupts the thread.
 */
package cn.pellador.airplay;

import android.net.Uri;

import java.io.IOException;
import java.net.Socket;

public final class ReverseChannel {
	protected String realm;
	protected String authHeader;
	protected String nonce;
	protected String uri;
	boolean stopped = false;
	/**
	 * Built once per instance. Thread.start throws IllegalThreadStateException on a second call,
	 * so a channel can be started only once.
	 */
	private final Thread thread = new Thread(new ReverseTask(this));
	public int retryCount = 0;
	/** The receiver's last reported state: 1 loading, 2 playing, 3 paused, 4 stopped (0 none yet). */
	public volatile int state = 0;
	/** True while POST /reverse has been answered 101 and its socket is open. */
	volatile boolean connected = false;
	Socket socket = null;
	AirPlayDevice device;

	public final void start() {
		this.stopped = false;
		this.thread.start();
	}

	public final void setDevice(AirPlayDevice device) {
		this.device = device;
		realm = device.getRealm();
		nonce = device.getNonce();
		uri = device.getUri();
		if (nonce != null && realm != null) {
			// Digest authentication for the POST /reverse request
			String _h1 = HashUtil.hash("AirPlay" + ":" + realm + ":" + Uri.decode(uri));
			String _h2 = HashUtil.hash("POST" + ":" + "/reverse");
			String _response = HashUtil.hash(_h1 + ":" + nonce + ":" + _h2);
			authHeader = "Authorization: Digest username=\"" + "AirPlay" + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + "/reverse" + "\", response=\"" + _response + "\"";
		}
	}

	public final void stop() {
		stopped = true;
		this.retryCount = 0;
		if (this.socket != null) {
			try {
				this.socket.close();
				this.stopped = true;
				this.socket = null;
				LogUtil.log("AirPlayServer", "close\r\n");

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		this.thread.interrupt();
	}

	public final boolean isConnected() {
		return connected;
	}

	public final boolean isRunning() {
		return !this.stopped;
	}
}
