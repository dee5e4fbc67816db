/*
 * Keeps navigation inside the fragment's web view and shows loading state. The loading view
 * appears when a page starts and hides when it finishes, and the navigation buttons are refreshed
 * after each finished page.
 */
package renterix.me.player.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NetWorkWebViewClient extends WebViewClient {

	NetWorkWebViewClient(NetWorkSubtitleFragment p) {
		super();
        fragment = p;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL in this same view and returning true keeps links from being handed to
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.INVISIBLE);
		}
		// Runs after every finished page, so the buttons follow the view's history.
		fragment.updateNavigationButtons();
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Load errors get no handling here; hiding the loading view is left to onPageFinished.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
    final NetWorkSubtitleFragment fragment;
}
