/*
 * Chooses and places an ad or promo at the bottom of the activity's root_layout. Online, the
 * constructor loads the AdMob view adView1; if that load fails, it appends an AppBrain banner.
 * Offline, it appends a looping animated promo. The banner's callback then either removes adView1
 * and the promo when filled, or adds the promo when empty. The static ifadInited flag makes
 * AppBrain initialization happen once per process, across every instance.
 */
package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class AdManager {


	/**
	 * Host activity; every view lookup and the promo's store intent go through it.
	 */
	private Activity act;
	public static boolean ifadInited = false;
	public AdManager(Activity context) {
		act = context;
		// adView
		final AdView mAdView = (AdView) act.findViewById(R.id.adView1);
		// Check ad connection to load promo if not.
		if (isOnline()) {
			mAdView.loadAd(adRequest);
			mAdView.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Whichever callback fires first initializes AppBrain, so the library is set
					// up before addBanner runs.
					if (!ifadInited) {

						AppBrain.init(mAdView.getContext());
						ifadInited = true;
					}
					addBanner();
					super.onAdFailedToLoad(errorCode);

				}

				@Override
				public void onAdLoaded() {
					if (!ifadInited) {

						AppBrain.init(mAdView.getContext());
						ifadInited = true;
					}
					super.onAdLoaded();

				}
			});

		} else {
			// Create promo
			createPromo();
		}
	}
	/**
	 * Static, so it is built once when the class loads and reused by every load.
	 */
	public static AdRequest adRequest = new AdRequest.Builder().build();

	private void closePromo() {
		LinearLayout mainLayout = (LinearLayout) act
				.findViewById(R.id.root_layout);
		mainLayout.removeView(act.findViewById(R.id.viewPromo));
	}

	private void createPromo() {
		LinearLayout mainLayout = (LinearLayout) act
				.findViewById(R.id.root_layout);

		final View view = act.getLayoutInflater().inflate(R.layout.promo,
				mainLayout, false);
		// Passing getChildCount as the index appends the promo as the last child of the root
		// layout.
		mainLayout.addView(view, mainLayout.getChildCount());

		final ImageView imv = (ImageView) view
				.findViewById(R.id.imageViewPromo);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.swingdash"));
				act.startActivity(intent);

			}
		});
		AnimationDrawable anim = new AnimationDrawable();
		// Loads frames swingdash1.png to swingdash50.png at 40 ms each; the first missing file
		// ends the loop, so a full set cycles every 2 seconds.
		for (int i = 1; i < 51; i++) {
			try {
				Drawable d = Drawable.createFromStream(
						imv.getContext().getAssets()
								.open("swing/swingdash" + i + ".png"), null);
				anim.addFrame(d, 40);

			} catch (IOException e) {
				break;
			}
		}
		imv.setImageDrawable(anim);
		// Not one-shot, so the animation restarts after its last frame.
		anim.setOneShot(false);
		anim.start();
	}

	private void addBanner() {
		final LinearLayout mainLayout = (LinearLayout) act
				.findViewById(R.id.root_layout);
		AppBrainBanner banner = new AppBrainBanner(mainLayout.getContext());
		banner.setBannerListener(new BannerListener() {

			@Override
			public void onClick() {

			}

			@Override
			public void onAdRequestDone(boolean filled) {
				// A filled banner replaces both adView1 and any promo; an empty one falls back to
				// the promo.
				if (filled) {
					mainLayout.removeView(act.findViewById(R.id.adView1));
					closePromo();
				} else
					createPromo();

			}
		});
		mainLayout.addView(banner, mainLayout.getChildCount());
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as offline.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
