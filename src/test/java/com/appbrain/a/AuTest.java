/*
 * Hosts a screen built from a url and an empty click record in a plain Robolectric activity, then
 * calls the screen's WebViewClient callbacks by hand. One test checks that a market link starts a
 * store intent and finishes the host. The other checks the spinner during ordinary page loads and
 * that the host stays open.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuTest {
	/**
	 * Set again by open before each test. The views are taken by position from the returned frame,
	 * so a change in child order breaks the casts.
	 */
	private Activity host;
	private WebView web;
	private View spinner;
	private WebViewClient client;

	/** What the AppBrain SDK's activity does: hand itself in and show the screen's view. */
	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, so it can start activities
		// and report isFinishing later.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle options = new Bundle();
		options.putString("url", "http://localhost/offers");
		// The click record must be Serializable to go in the Bundle; ap.b is an empty Serializable
		// class.
		options.putSerializable("clk", new ap.b());
		// The anonymous q.a hands the host to the screen; q's g() reads it back, and h() finishes
		// it.
		au screen = new au(new q.a() {
			@Override
			public Activity a() {
				return host;
			}
		});
		// No saved state is passed. The cast assumes the returned view is a container holding the
		// WebView and the spinner.
		ViewGroup frame = (ViewGroup) screen.a(options, null);
		host.setContentView(frame);
		web = (WebView) frame.getChildAt(0);
		spinner = frame.getChildAt(1);
		// No page really loads under Robolectric, so each callback below is fired directly and its
		// effect checked on its own.
		client = shadowOf(web).getWebViewClient();
	}

	/** The url loads; a store link goes to the store and the screen closes. */
	@Test
	public void storeLinkLeavesScreen() {
		assertEquals("http://localhost/offers", shadowOf(web).getLastLoadedUrl());
		// Only onPageStarted is fired for the market url; that alone is expected to start the
		// store and close the host.
		client.onPageStarted(web, "market://details?id=x", null);
		Intent store = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=x", store.getDataString());
		assertTrue(host.isFinishing());
	}

	/** An ordinary page stays, with the spinner until it is done. */
	@Test
	public void ordinaryPageShowsSpinner() {
		client.onPageFinished(web, "http://localhost/offers");
		assertEquals(View.GONE, spinner.getVisibility());
		assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/next"));
		client.onPageStarted(web, "http://localhost/next", null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		client.onPageFinished(web, "http://localhost/next");
		assertEquals(View.GONE, spinner.getVisibility());
		// One second of queued main-looper work is run so that any delayed close would show up
		// before the final check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(host.isFinishing());
	}
}
