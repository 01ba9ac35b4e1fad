/*
 * Lists the four subject names from string resources and, on a tap, starts ExamList with the
 * tapped name as its "Subject" extra.
 */
package com.soltevel.analogy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the subjects and opens ExamList for the chosen one.
 */
public class SubjectList extends ListActivity {
	String[] subjects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The array's order fixes list positions: position 1 shows Set2, which the tests read as
		// "Antonyms".
		subjects = new String[] { getString(R.string.Set1), getString(R.string.Set2),
				getString(R.string.Set3), getString(R.string.Set4) };
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, subjects));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		Intent nextScreen = new Intent(this, ExamList.class);
		// The subject's display name itself is passed on, not its position.
		nextScreen.putExtra("Subject", subjects[position]);
		startActivity(nextScreen);
	}
}
