/*
 * Builds one quiz screen from a string-array resource, one "|"-separated entry per question, and
 * adds a question TextView and a RadioGroup of numbered options for each entry. Without a "Review"
 * extra the user answers, and finishQuiz is reached from the Finish button or, in "Real" mode,
 * when the countdown ends. It scores each group's checked id against rightOptions, writes the
 * answer file and the "R"-prefixed report to app-private storage, and closes the activity. With
 * "Review" the saved answer file is loaded, options are disabled, right ones get a tick and Finish
 * is hidden, so nothing is written.
 */
package com.soltevel.analogy;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Shows the questions of one quiz. In Practice or Real (timed) mode the user answers and
 * finishes, which saves the answer file (the chosen option number of each question, -1 for none)
 * and the "R" report: title, number right, number of questions, mode. With "Review" it shows the
 * saved answers against the right ones, read-only.
 */
public class ExamPage extends Activity {
	public String TAG = "ExamPage";
	/**
	 * The countdown scales with the quiz length: 3 questions give 3 × 30 = 90 seconds.
	 */
	static public final int SECONDS_PER_QUESTION = 30;
	AdView adView = null;
	CountDownTimer timer = null;
	/**
	 * answerId names both saved files: the answer file itself and the report, which is answerId
	 * with "R" in front.
	 */
	String title, answerId, mode;
	String[] questions;
	/**
	 * These two arrays are indexed by question and are filled in onCreate, which finishQuiz relies
	 * on.
	 */
	RadioGroup[] answerGroups;
	int[] rightOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_page);

		Bundle extras = getIntent().getExtras();
		title = extras.getString("Title");
		answerId = extras.getString("AnswerID");
		mode = extras.getString("Mode");
		// The optional "Review" extra is the name of a saved answer file, and its presence
		// switches the page to read-only review.
		String review = extras.getString("Review");
		((TextView) findViewById(R.id.tTitle)).setText(title);

		// The array is looked up by name in this package, e.g. "synonyms1".
		questions = getResources().getStringArray(
				getResources().getIdentifier(extras.getString("ResourceID"), "array", getPackageName()));
		// If the file can't be read, saved is null and the page opens as an answerable quiz
		// instead of a review.
		String[] saved = (review == null) ? null : readAnswers(review);
		LinearLayout questionList = (LinearLayout) findViewById(R.id.llQuestions);
		answerGroups = new RadioGroup[questions.length];
		rightOptions = new int[questions.length];
		for (int q = 0; q < questions.length; q++) {
			// question|option 1|...|option n|number of the right option
			String[] parts = questions[q].split("\\|");
			// For "word|a|b|c|2", parts has 5 entries, the right option is 2 and the options are
			// parts[1] to parts[3].
			rightOptions[q] = Integer.parseInt(parts[parts.length - 1]);
			TextView question = new TextView(this);
			question.setText((q + 1) + ". " + parts[0]);
			// Children alternate question TextView and RadioGroup, so question q's group is child
			// 2q+1.
			questionList.addView(question);
			answerGroups[q] = new RadioGroup(this);
			for (int o = 1; o < parts.length - 1; o++) {
				RadioButton option = new RadioButton(this);
				// Each option's id is its 1-based position, so getCheckedRadioButtonId yields the
				// option number directly, or -1 when none is checked.
				option.setId(o);
				option.setText((saved != null && o == rightOptions[q]) ? parts[o] + "  \u2714" : parts[o]);
				option.setEnabled(saved == null);
				answerGroups[q].addView(option);
			}
			// A saved "-1" calls check(-1), which clears the selection. The length guard lets a
			// shorter file leave later questions unchecked.
			if (saved != null && q < saved.length) answerGroups[q].check(Integer.parseInt(saved[q]));
			questionList.addView(answerGroups[q]);
		}

		View finishButton = findViewById(R.id.bFinish);
		if (saved != null) {
			// Hiding Finish in review means a review never overwrites the saved files.
			finishButton.setVisibility(View.GONE);
		} else {
			finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finishQuiz();
				}
			});
		}

		if ("Real".equals(mode)) {
			final TextView timerView = (TextView) findViewById(R.id.tTimer);
			timerView.setVisibility(View.VISIBLE);
			// The long literal keeps the product in long arithmetic, and a tick arrives every
			// second.
			timer = new CountDownTimer(questions.length * SECONDS_PER_QUESTION * 1000L, 1000) {
				@Override
				public void onTick(long millisLeft) {
					long seconds = millisLeft / 1000;
					// For 85000 ms left: 85 s, which shows as "Time left 1:25".
					timerView.setText(String.format("Time left %d:%02d", seconds / 60, seconds % 60));
				}

				@Override
				public void onFinish() {
					finishQuiz();
				}
			}.start();
		}

		// The flag is compared as the string "true", not read as a boolean extra.
		if ("true".equals(extras.getString("ShowAdImmediately"))) {
			adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		}
	}

	/** Returns the saved option numbers, one a question, or null when the file can't be read. */
	private String[] readAnswers(String fileName) {
		// openFileInput reads from the app's private files directory, and a missing file throws
		// FileNotFoundException, an IOException, so the result is null.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(fileName)))) {
			ArrayList<String> answers = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) answers.add(line);
			return answers.toArray(new String[0]);
		} catch (IOException ioe) {
			Log.w(TAG, "readAnswers: IO exception for " + fileName);
			return null;
		}
	}

	private void writeLocalFile(String fileName, String text) throws IOException {
		// MODE_PRIVATE replaces any earlier contents of the file.
		try (OutputStreamWriter writer = new OutputStreamWriter(openFileOutput(fileName, MODE_PRIVATE))) {
			writer.write(text);
		}
	}

	/** Saves the answers and the report, then returns to the list. An unanswered question is wrong. */
	void finishQuiz() {
		// Cancelling first stops a still-running countdown from calling finishQuiz a second time.
		if (timer != null) timer.cancel();
		StringBuilder answers = new StringBuilder();
		int rightCount = 0;
		for (int q = 0; q < questions.length; q++) {
			// An unanswered question gives -1, which is written as "-1" and counted wrong.
			int chosen = answerGroups[q].getCheckedRadioButtonId();
			if (chosen == rightOptions[q]) rightCount++;
			// With options 2, 2 and none chosen, the answer file becomes "2\n2\n-1\n".
			answers.append(chosen).append("\n");
		}
		try {
			writeLocalFile(answerId, answers.toString());
			// The report has four lines, e.g. "Quiz 1\n1\n3\nPractice\n" for one right out of
			// three.
			writeLocalFile("R" + answerId, title + "\n" + rightCount + "\n" + questions.length + "\n" + mode + "\n");
		} catch (IOException ioe) {
			// A write failure is only logged, and the activity still finishes below.
			Log.w(TAG, "finishQuiz: IO exception for " + answerId);
		}
		finish();
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops ticks from touching views after the activity is gone.
		if (timer != null) timer.cancel();
		// adView is set only when an ad was loaded in onCreate.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}
}
