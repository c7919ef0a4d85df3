/*
 * Drives the question screens end to end under Robolectric. MainActivity is set up before each
 * test so the database is filled, and startSerie reaches QuestionActivity through a real serie
 * button click. Timers advance only when idle() moves the main looper clock. The tests cover exam
 * results, correction-mode timing, the results list, the review screen and Question's parsing and
 * checking.
 */
package com.lanlavel.exampermimaroc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
	/**
	 * Index k matches Question.resp[k], so BOXES[k] is the box for answer k+1.
	 */
	private static final int[] BOXES = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4 };

	@Before
	public void fillDatabase() {
		// Creating MainActivity builds the DbHelper, which questions read later depend on.
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** QuestionActivity as SerieActivity starts it. */
	private ActivityController<QuestionActivity> startSerie(int button, boolean correct) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SerieActivity.class);
		i.putExtra("correct", correct);
		Activity serie = Robolectric.buildActivity(SerieActivity.class, i).setup().get();
		serie.findViewById(button).performClick();
		return Robolectric.buildActivity(QuestionActivity.class,
				shadowOf(serie).getNextStartedActivity()).setup();
	}

	private static String label(Activity a) {
		return ((TextView) a.findViewById(R.id.textQn)).getText().toString();
	}

	/**
	 * Runs every runnable posted within that span of simulated time.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Activity review(int serie, int qst) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class);
		i.putExtra("serie", serie);
		i.putExtra("qst", qst);
		return Robolectric.buildActivity(CorrectActivity.class, i).setup().get();
	}

	private static boolean[] ticked(Activity a, int... ids) {
		boolean[] b = new boolean[ids.length];
		for (int i = 0; i < ids.length; i++)
			b[i] = ((CheckBox) a.findViewById(ids[i])).isChecked();
		return b;
	}

	/** A whole serie, one question left to its timer, the rest validated. */
	@Test
	public void examSendsResults() {
		ActivityController<QuestionActivity> c = startSerie(R.id.button3_2, false);
		Activity exam = c.get();
		ProgressBar pb = (ProgressBar) exam.findViewById(R.id.progressBar1);
		assertEquals("السؤال رقم 1", label(exam));
		// Question 1 (answer "0", dur 10) is left empty to its timer.
		idle(14);
		// At 14 s into a 10-second question, the screen still shows question 1.
		assertEquals(5, pb.getProgress());
		assertEquals("السؤال رقم 1", label(exam));
		// A pause holds the timer; a resume starts it again.
		c.pause();
		idle(20);
		assertEquals("السؤال رقم 1", label(exam));
		// The 20 s spent paused did not move the question on. One second after resume is enough to
		// reach question 2.
		c.resume();
		idle(1);
		assertEquals("السؤال رقم 2", label(exam));

		// Questions 2 to 37 get the database's own answer; 38 to 40 are made wrong in three ways:
		// wrong boxes, no box, and a single wrong box.
		for (int n = 2; n <= 40; n++) {
			if (n <= 37) {
				// Serie 2 must match button3_2 above, or the ticks come from another serie's
				// answers.
				int[] right = Question.getQuestionFromDB(2, n, exam.getAssets()).resp;
				for (int k = 0; k < 4; k++)
					if (right[k] > 0)
						exam.findViewById(BOXES[k]).performClick();
			} else if (n == 38) { // right: 2
				exam.findViewById(R.id.checkBox1).performClick();
				exam.findViewById(R.id.checkBox3).performClick();
			} else if (n == 40) { // right: 4
				exam.findViewById(R.id.checkBox2).performClick();
			} // 39 (right: 1;3) is left empty.
			exam.findViewById(R.id.buttonVal).performClick();
		}

		Intent res = shadowOf(exam).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), res.getComponent().getClassName());
		// Question 1's answer is "0", so leaving it empty counts as right. Indices 0 to 36
		// (questions 1 to 37) are true, and 37 to 39 false.
		boolean[] expected = new boolean[40];
		for (int i = 0; i < 37; i++)
			expected[i] = true;
		assertArrayEquals(expected, res.getBooleanArrayExtra("resExam"));
		assertEquals(3, res.getIntExtra("invQ", 0));
		// Each wrong question's ticked boxes, in order, joined by ';', with spaces inside one
		// question and 0 for none: 38 gives "1 3", 39 gives "0", 40 gives "2".
		assertEquals("1 3;0;2", res.getStringExtra("invQr"));
		assertEquals(2, res.getIntExtra("serie", 0));
		assertTrue(exam.isFinishing());
	}

	/** Correction mode ticks the right boxes when time is up, and closes after the 40th. */
	@Test
	public void correctionShowsAnswers() {
		Activity cor = startSerie(R.id.button3_1, true).get();
		// In correction mode the boxes take no taps.
		for (int id : BOXES)
			assertFalse(cor.findViewById(id).isClickable());
		// Question 1 of serie 1: answer 4, dur 10.
		idle(14);
		// Question 1 runs on a 10 s timer. At 14 s no box shows, at 15 s box 4 is ticked, at 18 s
		// it is still question 1, and at 19 s it is question 2.
		assertArrayEquals(new boolean[4], ticked(cor, BOXES));
		idle(1);
		assertArrayEquals(new boolean[] { false, false, false, true }, ticked(cor, BOXES));
		idle(3);
		assertEquals("السؤال رقم 1", label(cor));
		idle(1);
		assertEquals("السؤال رقم 2", label(cor));
		// Question 2 ("0", dur 12): the button, pressed while the answers show, moves on once.
		idle(17);
		// At 17 s the answers of question 2 show; the click moves straight to question 3, and 4 s
		// later the label has not moved again.
		cor.findViewById(R.id.buttonVal).performClick();
		assertEquals("السؤال رقم 3", label(cor));
		idle(4);
		assertEquals("السؤال رقم 3", label(cor));

		// 40 × 21 = 840 s is idled in one go. The screen is then finishing with no activity
		// started, so correction mode ends without a result screen.
		idle(40 * 21);
		assertTrue(cor.isFinishing());
		assertNull(shadowOf(cor).getNextStartedActivity());
	}

	/** The score, a button per question, a tap reviews it, back closes. */
	@Test
	public void resultsListAnswers() {
		// Questions 5 and 10 (indices 4 and 9) are wrong, matching invQ 2 and the two invQr
		// entries in order.
		boolean[] resExam = new boolean[40];
		for (int i = 0; i < 40; i++)
			resExam[i] = i != 4 && i != 9;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		i.putExtra("resExam", resExam);
		i.putExtra("invQ", 2);
		i.putExtra("invQr", "1 3;0");
		i.putExtra("serie", 3);
		Activity result = Robolectric.buildActivity(ResultActivity.class, i).setup().get();

		assertEquals("النتيجة\n 38/40", ((TextView) result.findViewById(R.id.textScore)).getText().toString());
		LinearLayout list = (LinearLayout) result.findViewById(R.id.resLayout);
		assertEquals(40, list.getChildCount());
		Button wrong = (Button) list.getChildAt(4);
		Button right = (Button) list.getChildAt(5);
		// Wrong buttons show their ticked boxes in brackets, spaces made commas, before the
		// number: "1 3" gives "(1,3) 5", "0" gives "(0) 10". A right button shows only its number.
		assertEquals("(1,3) 5", wrong.getText().toString());
		assertEquals("(0) 10", ((Button) list.getChildAt(9)).getText().toString());
		assertEquals("6", right.getText().toString());
		// The tag is the question number as a String; the click below turns it into the int qst 5.
		assertEquals("5", wrong.getTag());
		assertEquals(0xFFF44336, ((GradientDrawable) wrong.getBackground()).getColor().getDefaultColor());
		assertEquals(0xFF4CAF50, ((GradientDrawable) right.getBackground()).getColor().getDefaultColor());

		wrong.performClick();
		Intent review = shadowOf(result).getNextStartedActivity();
		assertEquals(CorrectActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(3, review.getIntExtra("serie", 0));
		assertEquals(5, review.getIntExtra("qst", 0));
		result.onBackPressed();
		assertTrue(result.isFinishing());

		// With all-false resExam and invQ 0 the score reads 40/40, matching 40 − invQ and not the
		// array's count. No buttons are made.
		i.putExtra("resExam", new boolean[40]);
		i.putExtra("invQ", 0);
		i.putExtra("invQr", "");
		result = Robolectric.buildActivity(ResultActivity.class, i).setup().get();
		assertEquals("النتيجة\n 40/40", ((TextView) result.findViewById(R.id.textScore)).getText().toString());
		assertEquals(0, ((LinearLayout) result.findViewById(R.id.resLayout)).getChildCount());
	}

	/** The review ticks the right boxes and alternates two images. */
	@Test
	public void reviewShowsQuestion() {
		int[] boxes = { R.id.checkBox1C, R.id.checkBox2C, R.id.checkBox3C, R.id.checkBox4C };
		// Serie 1: question 1 is "4", 2 is "0", 5 is "2;4" with two images 3 s apart.
		assertArrayEquals(new boolean[] { false, false, false, true }, ticked(review(1, 1), boxes));
		assertArrayEquals(new boolean[4], ticked(review(1, 2), boxes));
		Activity two = review(1, 5);
		assertEquals("السؤال رقم 5", ((TextView) two.findViewById(R.id.textQnC)).getText().toString());
		assertArrayEquals(new boolean[] { false, true, false, true }, ticked(two, boxes));
		ImageView img = (ImageView) two.findViewById(R.id.imageQstC);
		// One pixel is compared to tell the two images apart.
		int first = ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0);
		idle(3);
		assertNotEquals(first, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
	}

	/** Question's reading of the database and its check of an answer. */
	@Test
	public void questionRules() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		// sw is 0 with one image and 3 with two, the same 3 s as the alternation in the review.
		Question one = Question.getQuestionFromDB(1, 6, a.getAssets()); // "1;2;3", one image
		assertEquals(1, one.imgBit.length);
		assertEquals(0, one.sw);
		assertArrayEquals(new int[] { 1, 2, 3, 0 }, one.resp);
		Question two = Question.getQuestionFromDB(1, 15, a.getAssets()); // "2", two images
		assertEquals(2, two.imgBit.length);
		assertEquals(3, two.sw);
		// Serie 6, question 41 yields null.
		assertNull(Question.getQuestionFromDB(6, 41, a.getAssets()));

		// checkCorrect needs all four slots to match: a missing box or an extra box both fail.
		assertTrue(one.checkCorrect(new int[] { 1, 2, 3, 0 }));
		assertFalse(one.checkCorrect(new int[] { 1, 2, 0, 0 }));
		assertFalse(one.checkCorrect(new int[] { 1, 2, 3, 4 }));
	}
}
