// Stand-in for the AppBrain SDK's banner: it is never filled.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	public AppBrainBanner(Context context) {
		super(context);
	}

	/** No banner is shown, so it takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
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
