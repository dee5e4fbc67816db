/*
 * Answers a WebView's HTTP authentication challenge with the credentials stored on one
 * NetworkShare, but only when the challenging host is that share's host. Challenges from any other
 * host get the default WebViewClient handling.
 */
package renterix.me.player.api.controller;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import renterix.me.player.model.NetworkShare;

final class AuthWebViewClient extends WebViewClient {
	final MediaServerController controller;
	final NetworkShare server;

	AuthWebViewClient(MediaServerController controller, NetworkShare server) {
		this.controller = controller;
		this.server = server;
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		if (isServerHost(host)) {
			// The share's path and account fields hold the user name and password that
			// CredentialsSubmitCallback stores there.
			handler.proceed(this.server.getPath(), this.server.getAccount());
		} else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	private boolean isServerHost(String host) {
		if (this.server == null || host == null || this.server.getHost() == null) {
			return false;
		}
		String serverHost = this.server.getHost();
		// Matching ignores case and accepts the bare host or host:port, so for host "nas" and port
		// 8080 both "NAS" and "nas:8080" match.
		return host.equalsIgnoreCase(serverHost)
				|| host.equalsIgnoreCase(serverHost + ":" + this.server.getPort());
	}
}
