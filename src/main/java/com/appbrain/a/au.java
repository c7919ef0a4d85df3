/*
 * Builds a JavaScript-enabled WebView that loads the "url" string from the options bundle, placed
 * with a ProgressBar through s.a. Its WebViewClient checks every started or redirected URL with
 * ap.b, passing the serialized "clk" value, and stops loading and calls h() when ap.b returns
 * true, unless j() is true. The Handler holds at most one pending check: each page start or finish
 * clears it, and a finish schedules ap.c for that URL one second later.
 */
package com.appbrain.a;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public final class au extends q {
	private final Handler handler = new Handler();
	private ap.b click;

	public au(q.a options) {
		super(options);
	}

	@Override
	protected final View a(Bundle options, Bundle state) {
		click = (ap.b) options.getSerializable("clk");

		final ProgressBar progressBar = new ProgressBar(g());
		WebView webView = new WebView(g());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, final String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Cancels the delayed ap.c check from an earlier page finish, so a new navigation
				// within that second drops it.
				handler.removeCallbacksAndMessages(null);
				boolean handled = true;
				if (!j()) {
					if (ap.b(g(), url, click)) {
						view.stopLoading();
						h();
					} else {
						handled = false;
					}
				}
				// handled stays true while j() is true, so the spinner appears only when ap.b
				// declined the URL.
				if (!handled) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {
					public void run() {
						if (!j()
								&& ap.c(g(), url,
										click))
							h();
					}
				}, 1000);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean handled = true;
				if (!j()) {
					if (ap.b(g(), url, click)) {
						view.stopLoading();
						h();
					} else {
						handled = false;
					}
				}
				// Returning true keeps the WebView from loading the URL itself, so while j() is
				// true every navigation is blocked.
				return handled;
			}
		});
		webView.loadUrl(options.getString("url"));
		return s.a(webView, progressBar);
	}

	@Override
	protected final boolean e() {
		return true;
	}
}
