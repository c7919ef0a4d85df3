/*
 * Shows the stored correct answer for one question of a series, chosen by the serie and qst
 * extras. It loads the question through Question.getQuestionFromDB, ticks each box whose resp
 * entry is positive and shows the image. A question with two images gets a Handler runnable that
 * swaps them every sw seconds until back is pressed, which removes it.
 */
package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CorrectActivity extends Activity {
	private int serie;
	private int qst;
	private boolean isAlt;
	private Runnable r1;
	private Handler hndl;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correct);
		serie = getIntent().getExtras().getInt("serie"); // serie n
		qst = getIntent().getExtras().getInt("qst"); // qst n
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final Question qs = Question.getQuestionFromDB(serie, qst, getAssets());
		final ImageView imv = (ImageView) findViewById(R.id.imageQstC);
		ViewGroup.LayoutParams lp = imv.getLayoutParams();
		// Height is the screen width minus 140 pixels; for example, 720 wide gives a 580-pixel
		// image.
		imv.setMinimumHeight(dm.widthPixels + 500 - 640);
		lp.height = dm.widthPixels + 500 - 640;
		imv.setLayoutParams(lp);
		TextView tv = (TextView) findViewById(R.id.textQnC);
		tv.setText("السؤال رقم " + qst);
		CheckBox ch1 = (CheckBox) findViewById(R.id.checkBox1C);
		CheckBox ch2 = (CheckBox) findViewById(R.id.checkBox2C);
		CheckBox ch3 = (CheckBox) findViewById(R.id.checkBox3C);
		CheckBox ch4 = (CheckBox) findViewById(R.id.checkBox4C);

		// resp holds the option number at its own index and 0 otherwise, so any positive entry
		// marks a correct option.
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				if (qs.resp[i] > 0)
					ch1.setChecked(true);

				break;
			case 1:
				if (qs.resp[i] > 0)
					ch2.setChecked(true);

				break;
			case 2:
				if (qs.resp[i] > 0)
					ch3.setChecked(true);

				break;
			case 3:
				if (qs.resp[i] > 0)
					ch4.setChecked(true);
				break;

			}
		}
		/*** question handle ***/
		hndl = new Handler();
		// Alternate the images if the question has two.
		if (qs.imgBit.length > 1) {
			isAlt = true;
			// Swap images.
			r1 = new Runnable() {
				// Starts at 0, so the first run shows the first image and later runs alternate
				// between 0 and 1.
				int pr = 0;

				@Override
				public void run() {

					imv.setImageBitmap(qs.imgBit[pr]);
					imv.invalidate();
					if (pr < 1)
						pr = 1;
					else
						pr = 0;
					// Reschedules itself; sw comes from the database alt column.
					hndl.postAtTime(this, SystemClock.uptimeMillis()
							+ qs.sw * 1000);
				}

			};

			hndl.post(r1);
		} else {
			isAlt = false;
			imv.setImageBitmap(qs.imgBit[0]);
			imv.invalidate();
		}

	}

	@Override
	public void onBackPressed() {
		// Only the alternating case posted r1, so only then is there a callback to cancel.
		if (isAlt)
			hndl.removeCallbacks(r1);// Remove the runnable.
		finish();
		super.onBackPressed();
	}
}
