/*
 * Holds one phrase that matches only text equal to it, compared case-sensitively.
 */
package com.belbevio.muse.desktop;

public class Phrase {

	private String phrase;
	
	public Phrase(String phrase) {
		super();
		this.phrase = phrase;
	}

	public boolean matches(String text) {
		return phrase.equals(text);
	}
	
}
