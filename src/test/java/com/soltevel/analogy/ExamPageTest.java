/*
 * Robolectric tests that take a Synonyms quiz through the list's mode dialog and check the intent
 * extras. They also check the answer and report files ExamPage writes and what the list shows on
 * return. Further cases cover a timed run ending by timeout and a review that leaves the files
 * unchanged. Saved files are read back from the app's files directory.
 */
package com.soltevel.analogy;

import static com.soltevel.analogy.ExamListTest.openSubject;
import static com.soltevel.analogy.ExamListTest.shows;
import static com.soltevel.analogy.ExamListTest.text;
import static com.soltevel.analogy.ExamListTest.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamPageTest {

	/** Taps a Synonyms row, then a button of the mode dialog, and opens the ExamPage it starts. */
	static ExamPage takeQuiz(ActivityController<ExamList> list, int row, int button, String mode) {
		// Row 0 or 1 taps quiz 1 or 2. The positive button gives "Practice" and the negative gives
		// "Real".
		list.get().findViewById(new int[] { R.id.lExam1, R.id.lExam2 }[row]).performClick();
		ExamListTest.click(ShadowAlertDialog.getLatestAlertDialog(), button);
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(mode, intent.getStringExtra("Mode"));
		assertEquals("synonyms" + (row + 1), intent.getStringExtra("ResourceID"));
		// The answer file name is the resource id with "ans" appended.
		assertEquals("synonyms" + (row + 1) + "ans", intent.getStringExtra("AnswerID"));
		assertEquals("Quiz " + (row + 1), intent.getStringExtra("Title"));
		// Pausing and stopping the list lets the test restart it later, as when returning from the
		// quiz.
		list.pause().stop();
		return Robolectric.buildActivity(ExamPage.class, intent).setup().get();
	}

	static RadioGroup question(ExamPage page, int number) {
		// Child 0 is question 1's TextView, so question n's RadioGroup is child 2n-1.
		return (RadioGroup) page.<LinearLayout>findViewById(R.id.llQuestions).getChildAt(2 * number - 1);
	}

	static String read(ExamPage page, String name) throws Exception {
		return new String(Files.readAllBytes(new File(page.getFilesDir(), name).toPath()));
	}

	@Test
	public void practiceSavesAnswersAndReportAndTheListShowsThem() throws Exception {
		ActivityController<ExamList> list = openSubject(0);
		ExamPage page = takeQuiz(list, 0, AlertDialog.BUTTON_POSITIVE, "Practice");
		assertEquals("Quiz 1", text(page, R.id.tTitle));
		assertEquals(View.GONE, page.findViewById(R.id.tTimer).getVisibility());

		// Checking id 2 chooses the second option.
		question(page, 1).check(2);
		question(page, 2).check(2);
		page.findViewById(R.id.bFinish).performClick();
		assertTrue(page.isFinishing());
		// Question 3 is left unanswered and saved as -1. One right answer out of three gives the
		// report's 1 and 3.
		assertEquals("2\n2\n-1\n", read(page, "synonyms1ans"));
		assertEquals("Quiz 1\n1\n3\nPractice\n", read(page, "Rsynonyms1ans"));

		list.restart().start().resume();
		// One out of three shows as "33%".
		assertEquals("33%", text(list.get(), R.id.tMarks1));
		assertTrue(shows(list.get().findViewById(R.id.bTick1), R.drawable.right));
	}

	@Test
	public void timedQuizEndsAndSavesWhenTimeRunsOut() throws Exception {
		ExamPage page = takeQuiz(openSubject(0), 1, AlertDialog.BUTTON_NEGATIVE, "Real");
		question(page, 1).check(1);
		// After 10 of 90 seconds about 80 remain, so the minutes digit is 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tTimer).getVisibility());
		assertTrue(text(page, R.id.tTimer).startsWith("Time left 1:"));
		assertFalse(page.isFinishing());

		// Another 90 seconds passes the 90-second total, so onFinish saves and closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3 * ExamPage.SECONDS_PER_QUESTION));
		assertTrue(page.isFinishing());
		// Option 1 of question 1 counts as the one right answer.
		assertEquals("Quiz 2\n1\n3\nReal\n", read(page, "Rsynonyms2ans"));
	}

	@Test
	public void reviewShowsSavedChoicesAgainstTheRightOnesAndWritesNothing() throws Exception {
		writeFile("synonyms1ans", "2\n1\n-1\n");
		writeFile("Rsynonyms1ans", "Quiz 1\n2\n3\nPractice\n");
		ExamList list = openSubject(0).get();
		list.findViewById(R.id.bReview1).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("synonyms1ans", intent.getStringExtra("Review"));
		// A review from the list asks for the banner at once.
		assertEquals("true", intent.getStringExtra("ShowAdImmediately"));

		ExamPage page = Robolectric.buildActivity(ExamPage.class, intent).setup().get();
		// The saved option numbers come back as checked ids, and -1 leaves question 3 unchecked.
		assertEquals(2, question(page, 1).getCheckedRadioButtonId());
		assertEquals(1, question(page, 2).getCheckedRadioButtonId());
		assertEquals(-1, question(page, 3).getCheckedRadioButtonId());
		// Question 2's right option is its first child, which gets the tick. Option 2 gets none
		// and is disabled.
		RadioButton right = (RadioButton) question(page, 2).getChildAt(0);
		RadioButton wrong = (RadioButton) question(page, 2).getChildAt(1);
		assertTrue(right.getText().toString().endsWith("\u2714"));
		assertFalse(wrong.getText().toString().endsWith("\u2714") || wrong.isEnabled());
		assertEquals(View.GONE, page.findViewById(R.id.bFinish).getVisibility());
		assertEquals("Ad", text(page, R.id.adView));

		// Finishing a review writes nothing, so both files keep their earlier contents.
		page.finish();
		assertEquals("2\n1\n-1\n", read(page, "synonyms1ans"));
		assertEquals("Quiz 1\n2\n3\nPractice\n", read(page, "Rsynonyms1ans"));
	}
}
