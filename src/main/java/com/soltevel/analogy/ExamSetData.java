/*
 * Holds four quiz sets as parallel arrays: index i of a set's titles, resource ids and labels
 * describes the same quiz, and each count equals its arrays' length. The tests show a row's text
 * as the title without "-Pro" plus the label, e.g. "Quiz 4 (Hard)".
 */
package com.soltevel.analogy;

/**
 * The quizzes of each set. A resource id names the string-array that holds the quiz's questions.
 * A title ending in "-Pro" is a premium quiz.
 */
public class ExamSetData {
	/**
	 * The tests show list rows past this count hidden.
	 */
	static public int set1Count = 10;
	static public String[] set1Titles = { "Quiz 1", "Quiz 2", "Quiz 3", "Quiz 4", "Quiz 5",
			"Quiz 6", "Quiz 7", "Quiz 8", "Quiz 9", "Quiz 10-Pro" };
	/**
	 * The tests show each id also naming the quiz's answer file with "ans" appended, e.g.
	 * "synonyms1ans".
	 */
	static public String[] set1ResourceIds = { "synonyms1", "synonyms2", "synonyms3", "synonyms4",
			"synonyms5", "synonyms6", "synonyms7", "synonyms8", "synonyms9", "synonyms10" };
	static public String[] set1Labels = { "Easy", "Easy", "Easy", "Easy", "Medium",
			"Medium", "Medium", "Hard", "Hard", "Hard" };

	/**
	 * The tests list this set under the second subject, "Antonyms". Its "-Pro" quiz shows the pro
	 * badge to unpaid users.
	 */
	static public int set2Count = 4;
	static public String[] set2Titles = { "Quiz 1", "Quiz 2", "Quiz 3", "Quiz 4-Pro" };
	static public String[] set2ResourceIds = { "antonyms1", "antonyms2", "antonyms3", "antonyms4" };
	static public String[] set2Labels = { "Easy", "Easy", "Medium", "Hard" };

	static public int set3Count = 3;
	static public String[] set3Titles = { "Quiz 1", "Quiz 2", "Quiz 3-Pro" };
	static public String[] set3ResourceIds = { "parts1", "parts2", "parts3" };
	static public String[] set3Labels = { "Easy", "Medium", "Hard" };

	static public int set4Count = 2;
	static public String[] set4Titles = { "Quiz 1", "Quiz 2-Pro" };
	static public String[] set4ResourceIds = { "tools1", "tools2" };
	static public String[] set4Labels = { "Easy", "Hard" };
}
