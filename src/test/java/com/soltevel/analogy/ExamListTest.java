/*
 * Robolectric tests that drive the app from its launcher to the quiz list and check row texts,
 * icons, marks, the delete dialog, the banner and the premium flag. Helpers start the manifest's
 * launcher, tap a subject and build the next activity from the intent it recorded. They also write
 * files where the app reads them and compare views by drawable. Options.isPremium is static and
 * shared across tests, so unpaid() resets it after each one.
 */
package com.soltevel.analogy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ExamListTest {

	@After
	public void unpaid() {
		Options.isPremium = false;
	}

	/** Starts the launcher activity that the manifest declares. */
	static Activity start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the tests follow whichever activity is
		// declared as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume, so its views are ready to
		// query.
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Chooses a subject on the start screen and opens the ExamList it starts. */
	static ActivityController<ExamList> openSubject(int position) throws ClassNotFoundException {
		Activity subjects = start();
		ListView list = subjects.findViewById(android.R.id.list);
		// The item view is null, since the list only needs the position.
		list.performItemClick(null, position, position);
		// Robolectric records started activities rather than running them, so the next one is
		// built here from the recorded intent.
		return Robolectric.buildActivity(ExamList.class, shadowOf(subjects).getNextStartedActivity()).setup();
	}

	static void writeFile(String name, String text) throws IOException {
		// getFilesDir is the directory that openFileInput and openFileOutput use, so these files
		// look as if the app had saved them.
		try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
			writer.write(text);
		}
	}

	static boolean shows(View view, int drawable) {
		// Drawable instances differ on each load, so two backgrounds are matched by their shared
		// constant state.
		return view.getBackground().getConstantState()
				.equals(view.getContext().getDrawable(drawable).getConstantState());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the dialog's posted click handling before the test checks
		// its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startListsTheSubjectsAndOpensTheChosenOne() throws Exception {
		ListView list = start().findViewById(android.R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Antonyms", list.getAdapter().getItem(1));

		ExamList exams = openSubject(1).get();
		assertEquals("Antonyms", exams.getIntent().getStringExtra("Subject"));
		assertEquals("Antonyms", text(exams, R.id.studentName));
	}

	@Test
	public void quizListShowsTitlesIconsAndTicksAndHidesRowsPastTheCount() throws Exception {
		ExamList exams = openSubject(1).get();
		// "Quiz 1" plus its label "Easy" in parentheses.
		assertEquals("Quiz 1 (Easy)", text(exams, R.id.tExam1));
		assertEquals("Quiz 4 (Hard)", text(exams, R.id.tExam4));
		assertTrue(shows(exams.findViewById(R.id.bTick1), R.drawable.bluedot));
		assertTrue(shows(exams.findViewById(R.id.bTick4), R.drawable.circle_pro));
		assertTrue(exams.<ImageView>findViewById(R.id.bExam1).getDrawable() != null);
		assertEquals(View.VISIBLE, exams.findViewById(R.id.lExam4).getVisibility());
		// Antonyms has four quizzes, so rows 5 to 10 are INVISIBLE.
		assertEquals(View.INVISIBLE, exams.findViewById(R.id.lExam5).getVisibility());
		assertEquals(View.INVISIBLE, exams.findViewById(R.id.lExam10).getVisibility());
		// Without a report there is no Review button.
		assertEquals(View.GONE, exams.findViewById(R.id.bReview1).getVisibility());
	}

	@Test
	public void withNoSubjectTheListIsEmpty() {
		// Started with no extras, the list shows no name and no rows.
		ExamList exams = Robolectric.buildActivity(ExamList.class).setup().get();
		assertEquals(View.INVISIBLE, exams.findViewById(R.id.lExam1).getVisibility());
		assertEquals("", text(exams, R.id.studentName));
	}

	@Test
	public void aReportShowsMarksAndAShortReportShowsNoPercentage() throws Exception {
		writeFile("antonyms1ans", "1\n1\n2\n");
		// A report of 7 right out of 9 shows as "77%": 700 / 9 is 77.7, and the row shows 77.
		writeFile("Rantonyms1ans", "Quiz 1\n7\n9\nPractice\n");
		// This report has only three lines and no mode. The test expects its marks visible but
		// empty, while quiz 3, with no report, hides them.
		writeFile("Rantonyms2ans", "Quiz 2\n1\n3\n");
		ExamList exams = openSubject(1).get();

		assertEquals("77%", text(exams, R.id.tMarks1));
		assertEquals(View.VISIBLE, exams.findViewById(R.id.bReview1).getVisibility());
		assertEquals(View.VISIBLE, exams.findViewById(R.id.bTrash1).getVisibility());
		assertTrue(shows(exams.findViewById(R.id.bTick1), R.drawable.right));

		assertEquals(View.VISIBLE, exams.findViewById(R.id.tMarks2).getVisibility());
		assertEquals("", text(exams, R.id.tMarks2));
		assertEquals(View.GONE, exams.findViewById(R.id.tMarks3).getVisibility());
	}

	@Test
	public void deleteAsksThenRemovesAnswersAndReport() throws Exception {
		writeFile("antonyms1ans", "1\n1\n2\n");
		writeFile("Rantonyms1ans", "Quiz 1\n3\n3\nPractice\n");
		ExamList exams = openSubject(1).get();
		File answers = new File(exams.getFilesDir(), "antonyms1ans");
		File report = new File(exams.getFilesDir(), "Rantonyms1ans");

		exams.findViewById(R.id.bTrash1).performClick();
		// Cancel keeps both files, and confirming deletes both and resets the row to the
		// unanswered icon.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(answers.exists() && report.exists());

		exams.findViewById(R.id.bTrash1).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(answers.exists() || report.exists());
		assertTrue(shows(exams.findViewById(R.id.bTick1), R.drawable.bluedot));
		assertEquals(View.GONE, exams.findViewById(R.id.tMarks1).getVisibility());
		assertEquals(View.GONE, exams.findViewById(R.id.bTrash1).getVisibility());
	}

	@Test
	public void unpaidLoadsTheBannerAndGetsNoAccess() throws Exception {
		ExamList exams = openSubject(1).get();
		// The banner reads "Ad" only once loadAd has run on it.
		assertEquals("Ad", text(exams, R.id.adView));
		assertEquals(View.VISIBLE, exams.findViewById(R.id.ll_advertising).getVisibility());

		assertFalse(ModeAccess.hasAccess(exams));
		// requestAccess only shows a toast, so access stays false afterwards.
		ModeAccess.requestAccess(exams, 1);
		assertFalse(ModeAccess.hasAccess(exams));
		assertEquals("This needs the premium upgrade", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void premiumHidesTheAdAreaAndTheProBadge() throws Exception {
		// The flag is set before the list opens, because the tests expect it to be read when the
		// rows and banner are set up.
		Options.isPremium = true;
		ExamList exams = openSubject(1).get();
		assertEquals(View.GONE, exams.findViewById(R.id.ll_advertising).getVisibility());
		// With premium the banner is never loaded, so its text stays empty, and the pro row shows
		// the plain dot.
		assertEquals("", text(exams, R.id.adView));
		assertTrue(shows(exams.findViewById(R.id.bTick4), R.drawable.bluedot));
	}
}
