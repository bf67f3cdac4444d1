/*
 * Pairs a fixed phrase with a count; matching is exact, case-sensitive string equality.
 */
package com.belbevio.muse.desktop;

public class CountPhrase {
	private int count;
	private String phrase;
	
	public int getCount() {
		return count;
	}

	public boolean matches(String text) {
		return phrase.equals(text);
	}
	
}
