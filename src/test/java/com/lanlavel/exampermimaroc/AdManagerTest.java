/*
 * Checks the ad fallback on SerieActivity in exam mode. Here AdView's loadAd posts
 * onAdFailedToLoad(3), the banner posts onAdRequestDone(false), and both measure as zero. Online,
 * the banner is added to root_layout and the promo gets height once those callbacks run. Offline,
 * no banner is added and tapping the promo starts a store intent.
 */
package com.lanlavel.exampermimaroc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.appbrain.AppBrainBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/**
	 * Only builds the controller, so each test picks how far to drive the lifecycle; correct false
	 * selects exam mode.
	 */
	private static ActivityController<SerieActivity> serie() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SerieActivity.class);
		i.putExtra("correct", false);
		return Robolectric.buildActivity(SerieActivity.class, i);
	}

	/**
	 * Looks only at direct children of root_layout, so a banner nested deeper would not count.
	 */
	private static boolean hasBanner(Activity a) {
		ViewGroup root = (ViewGroup) a.findViewById(R.id.root_layout);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof AppBrainBanner)
				return true;
		return false;
	}

	/** Online: AdMob fails, the AppBrain banner is empty, the promo comes and shows. */
	@Test
	public void onlineFallsBackToBannerThenPromo() {
		Activity a = serie().setup().get();
		assertTrue(hasBanner(a));
		assertNotNull(a.findViewById(R.id.viewPromo));
		// Idling runs the posted failure callbacks; only after them is the promo expected to have
		// a nonzero height.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.findViewById(R.id.viewPromo).getHeight() > 0);
	}

	/** Offline: the promo at once, no banner; a tap opens its store page. */
	@Test
	public void offlineShowsPromo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline. It is set before create, because
		// the promo is checked right after create.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<SerieActivity> c = serie().create();
		Activity a = c.get();
		// Checked after create alone, before start and resume, so the offline promo does not
		// depend on later lifecycle steps.
		assertNotNull(a.findViewById(R.id.viewPromo));
		c.start().resume().visible();
		assertFalse(hasBanner(a));

		a.findViewById(R.id.viewPromo).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.swingdash", store.getDataString());
	}
}
