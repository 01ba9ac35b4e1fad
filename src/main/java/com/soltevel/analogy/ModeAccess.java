package com.soltevel.analogy;

import android.app.Activity;
import android.widget.Toast;

/**
 * Decides which quiz sets a subject lists and whether the user may open a quiz.
 */
public class ModeAccess {

	/** A subject is the name of its set, so a set belongs to the subject of the same name. */
	static public boolean isSetForSubject(String subject, String set) {
		// An exact, case-sensitive match.
		return set.equals(subject);
	}

	static public boolean hasAccess(Activity activity) {
		// The activity is ignored.
		return Options.isPremium;
	}

	/** Tells the user that the premium upgrade is needed. It grants nothing. */
	static public void requestAccess(Activity activity, int reason) {
		// The reason is ignored.
		Toast.makeText(activity, "This needs the premium upgrade", Toast.LENGTH_LONG).show();
	}
}
