// Stand-in for the AppBrain SDK's entry point: it shows no interstitial.
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class AppBrain {
	private static final AppBrain ads = new AppBrain();

	public static void init(Context context) {
	}

	public static AppBrain getAds() {
		return ads;
	}

	/**
	 * This stub always returns false, whereas the real SDK may show an interstitial and return
	 * true.
	 */
	public boolean maybeShowInterstitial(Activity activity) {
		return false;
	}
}
