/*
 * Checks the start of the app from the manifest's launcher entry. Each of its two buttons opens
 * SerieActivity, with "correct" false for the exam and true for correction, and a serie button
 * opens QuestionActivity with the serie and mode. It also reads one question from the database
 * filled by the launcher.
 */
package com.lanlavel.exampermimaroc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The manifest's launcher fills the database and offers both modes. */
	@Test
	public void launcherOffersExamAndCorrection() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is looked up through the package manager rather than named, so the test
		// follows the manifest.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();

		main.findViewById(R.id.buttonExam).performClick();
		Intent exam = shadowOf(main).getNextStartedActivity();
		assertEquals(SerieActivity.class.getName(), exam.getComponent().getClassName());
		// The default is true, so false here shows that the extra really was set to false.
		assertFalse(exam.getBooleanExtra("correct", true));
		main.findViewById(R.id.buttonCorrect).performClick();
		// The default is false, so the flag must have been set to true.
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("correct", false));

		// Read after main is set up, since its creation fills the database; resp {1, 0, 3, 0}
		// means boxes 1 and 3.
		Question q = Question.getQuestionFromDB(1, 8, main.getAssets());
		assertArrayEquals(new int[] { 1, 0, 3, 0 }, q.resp);
		assertEquals(12, q.sec);
	}

	/** A serie button starts its serie in the chosen mode. */
	@Test
	public void serieButtonStartsQuestions() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SerieActivity.class);
		i.putExtra("correct", true);
		Activity serie = Robolectric.buildActivity(SerieActivity.class, i).setup().get();

		serie.findViewById(R.id.button3_4).performClick();
		Intent started = shadowOf(serie).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
		// This "serie" extra is the String "4", unlike the int "serie" that CorrectActivity is
		// given.
		assertEquals("4", started.getExtras().getString("serie"));
		// The mode chosen on the launcher is carried on to the questions.
		assertTrue(started.getBooleanExtra("correct", false));
	}
}
