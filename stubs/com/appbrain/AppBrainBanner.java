// Stand-in for the AppBrain SDK's banner: it is never filled.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	/** Tells the listener, later on the main thread, that no banner came. */
	public void setBannerListener(final BannerListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onAdRequestDone(false);
			}
		});
	}
}
