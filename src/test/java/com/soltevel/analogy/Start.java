package com.soltevel.analogy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app under Robolectric from its launcher activity, prints the texts that
 * its screen shows and saves target/screenshot.png. With -Dsubject=N it first chooses subject N
 * (from 0) and shows that subject's ExamList. Run: mvn -q test -Dtest=Start [-Dsubject=0]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * NATIVE graphics mode makes draw give real pixels.
	 */
	@Test
	public void start() throws Exception {
		Activity screen = ExamListTest.start();
		// Without -Dsubject, the subject list itself is shown and saved.
		String subject = System.getProperty("subject");
		if (subject != null) {
			// A value that is not a number makes parseInt throw.
			int position = Integer.parseInt(subject);
			screen.<ListView>findViewById(android.R.id.list).performItemClick(null, position, position);
			screen = Robolectric.buildActivity(ExamList.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		}
		View root = screen.getWindow().getDecorView();
		print(root);
		// createBitmap throws if the laid-out root has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, so it needs a target directory under the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screenshot.png");
	}

	static void print(View view) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
