package com.lanlavel.exampermimaroc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Runs a 40-question series with a timer per question; in correction mode the boxes are locked and
 * the correct choices are shown instead of scored.
 */
public class QuestionActivity extends Activity {
	/**
	 * Index is the question number minus 1.
	 */
	private boolean[] resExam = new boolean[40]; // Whether each question was
	// answered correctly.
	private int invN;
	private int sr;
	private boolean isCor;
	private TextView labN;
	private ImageView imv;
	private ProgressBar pb;
	private int qst;
	private int prg;
	private String vRep;
	private Handler hndl;
	private Question qs;
	private CheckBox ch1;
	private CheckBox ch2;
	private CheckBox ch3;
	private CheckBox ch4;
	private Runnable r1;// Next question.
	private Runnable r2;// Progress bar update.
	private Runnable r3;// Image switch.

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		sr = Integer.parseInt(getIntent().getExtras().getString("serie")); // Take
		// the
		// serie
		// number.
		isCor = getIntent().getExtras().getBoolean("correct");// Take boolean to
		// identify if
		// correction
		// is or not.
		qst = 1; // Questions .
		invN = 0;
		prg = 0;
		vRep = "";
		labN = (TextView) findViewById(R.id.textQn);
		imv = (ImageView) findViewById(R.id.imageQst);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		ViewGroup.LayoutParams lp = imv.getLayoutParams();
	
		// Image height is screen width minus 140 px, as in CorrectActivity.
		imv.setMinimumHeight(dm.widthPixels + 500 - 640);
		lp.height = dm.widthPixels + 500 - 640;
		imv.setLayoutParams(lp);
		
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		ch1 = (CheckBox) findViewById(R.id.checkBox1);
		ch2 = (CheckBox) findViewById(R.id.checkBox2);
		ch3 = (CheckBox) findViewById(R.id.checkBox3);
		ch4 = (CheckBox) findViewById(R.id.checkBox4);
		if (isCor) {
			ch1.setClickable(false);
			ch2.setClickable(false);
			ch3.setClickable(false);
			ch4.setClickable(false);
		}
		/*** Question handle. ***/
		hndl = new Handler();

		// The button click listener.
		findViewById(R.id.buttonVal).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Pending timers are cancelled first so the current question does not
						// advance a second time.
						hndl.removeCallbacks(r1);// Remove a pending next question.
						hndl.removeCallbacks(r2);// Remove the r2 runnable.
						loadQst();

					}
				});
		// Start next question.
		r1 = new Runnable() {

			@Override
			public void run() {
				loadQst();

			}
		};
		// Run time to question duration.
		r2 = new Runnable() {

			@Override
			public void run() {
				// Progress handler
				if (prg <= 4) {
					prg++;
					pb.setProgress(prg);
					hndl.postAtTime(this, SystemClock.uptimeMillis() + 1000);

				} else {
					prg = 0;
					if (isCor) {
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
						// Keeps the correct choices visible for 4 s before the next question.
						hndl.postDelayed(r1, 4000); // Skip to the next
						// question.
					} else
						hndl.post(r1); // Skip to the next question directly.

				}

			}
		};

		// Switch between the question's images.
		r3 = new Runnable() {int pr = 1;

			@Override
			public void run() {

				switchImg(pr);
				if (pr < 1)
					pr = 1;
				else
					pr = 0;
				hndl.postAtTime(this, SystemClock.uptimeMillis() + qs.sw
						* 1000);

			}

		};
		new AdManager(this);
		// Load the first question.
		hndl.post(r1);
	}

	/**
	 * qst is the number of the question about to load; it is incremented after loading, so while
	 * question n is shown qst equals n+1.
	 */
	public void loadQst() {

		if (qst > 0 && qst <= 40) {

			// Question 1 has no previous answer to score.
			if (qst > 1) {
				// Check question.
				if (!isCor)
					checkR();
				// qs still refers to the previous question here, before it is replaced below.
				if (qs.imgBit.length > 1)
					hndl.removeCallbacks(r3);// Remove the r3 runnable.

			}
			labN.setText("السؤال رقم " + qst);
			prg = 0;// Reset progress bar.
			pb.setProgress(0);
			// Reset CheckBoxes.
			ch1.setChecked(false);
			ch2.setChecked(false);
			ch3.setChecked(false);
			ch4.setChecked(false);
			// Get next question
			qs = Question.getQuestionFromDB(sr, qst, getAssets());

			// Set image of question.
			imv.setImageBitmap(qs.imgBit[0]);
			imv.invalidate();
			qst++;
			// Handle progress bar.
			hndl.postDelayed(r2, qs.sec * 1000);
			if (qs.imgBit.length > 1) {
				// Swap images.

				hndl.postDelayed(r3, qs.sw * 1000);
			}
		} else {
			// qst 41 means question 40 was shown but not yet scored.
			if (qst == 41 && !isCor) {
				checkR(); // Check responses of question 40.
			}
			hndl.removeCallbacks(r1);// Remove the runnable.
			hndl.removeCallbacks(r2);// Remove the runnable.
			hndl.removeCallbacks(r3);// Remove the runnable.

			if (isCor) {

				finish(); // Go back.
			} else {
				// Go to the Report activity.
				Intent intent = new Intent(this, ResultActivity.class);
				intent.putExtra("resExam", resExam);
				intent.putExtra("invQ", invN);
				intent.putExtra("invQr", vRep);
				intent.putExtra("serie", sr);
				startActivity(intent);
				finish();
				
			}

		}

	}
	public void switchImg(int s) {
		if (s==0)
			imv.setImageBitmap(qs.imgBit[0]);
		else
			imv.setImageBitmap(qs.imgBit[1]);
		imv.invalidate();
	}
	@Override
	public void onBackPressed() {
		hndl.removeCallbacks(r1);// Remove runnable.
		hndl.removeCallbacks(r2);// Remove runnable.
		hndl.removeCallbacks(r3);// Remove runnable.
		finish();
		super.onBackPressed();
	}

	/**
	 * Builds the user's answer in the same encoding as Question.resp: i[k] = k+1 when box k+1 is
	 * checked.
	 */
	public void checkR() {
		int[] i = new int[] { 0, 0, 0, 0 };
		String s = "";
		if (ch1.isChecked())
			i[0] = 1;
		if (ch2.isChecked())
			i[1] = 2;
		if (ch3.isChecked())
			i[2] = 3;
		if (ch4.isChecked())
			i[3] = 4;
		// Check if question was answered.
		int k = i[0] + i[1] + i[2] + i[3];

		// qst - 2 because qst has already moved past the question being scored.
		resExam[qst - 2] = qs.checkCorrect(i);
		// Only wrong answers are recorded: invN counts them and vRep joins each one's chosen
		// numbers with ';', e.g. "1 3;0;2", where "0" means unanswered.
		if (!resExam[qst - 2]) {
			// Get answer.
			if (k > 0) {
				for (int j = 0; j < 4; j++) {
					if (i[j] > 0)
						s = s + i[j] + " ";
				}
			} else {
				s = "0 ";
			}
			// Add question answer in the responses string. 
			if (invN == 0)
				vRep += s.trim();
			else
				vRep += ";" + s.trim();

			invN++;
		}

	}

	@Override
	protected void onStop() {

		hndl.removeCallbacks(r1);// Remove runnable.
		hndl.removeCallbacks(r2);// Remove runnable.
		hndl.removeCallbacks(r3);// Remove runnable.
		super.onStop();
		

	}

	@Override
	protected void onPause() {

		// Timers are removed while paused and restarted in onResume.
		hndl.removeCallbacks(r1);// Remove runnable.
		hndl.removeCallbacks(r2);// Remove runnable.
		hndl.removeCallbacks(r3);// Remove runnable.
		super.onPause();
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restart the timers that onPause removed.
		if (qs != null) {
			// Elapsed time is lost: an unstarted question waits a full qs.sec again, one already
			// counting resumes one tick later. After onCreate qs is still null, so only r1 starts
			// the first question.
			hndl.postDelayed(r2, prg == 0 ? qs.sec * 1000 : 1000);
			if (qs.imgBit.length > 1)
				hndl.postDelayed(r3, qs.sw * 1000);
		}
	}
}
