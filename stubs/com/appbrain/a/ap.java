// Stand-in for the AppBrain SDK's click handling: store links go to the store.
package com.appbrain.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

public final class ap {

	/** The record of an ad click. */
	public static final class b implements Serializable {
	}

	/** Hands a store link to the store; false for any other url. */
	public static boolean b(Context context, String url, b click) {
		if (!url.startsWith("market://"))
			return false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static boolean c(Context context, String url, b click) {
		return b(context, url, click);
	}
}
