package com.soltevel.analogy;

/**
 * App-wide options. Billing is not part of this app, so nothing here sets isPremium: the app
 * runs unpaid.
 */
public class Options {
	/**
	 * The tests set this to true and reset it after each test.
	 */
	static public boolean isPremium = false;
}
