/*
 * Names a command and holds the phrases that trigger it; matches is true when any phrase equals
 * the text exactly, and false for an empty list.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public class GrammarRule {
	private String name;
	private List<Phrase> phrases;
	
	public GrammarRule(String name, List<Phrase> phrases) {
		super();
		this.name = name;
		this.phrases = phrases;
	}
	
	public String getName() {
		return name;
	}

	public boolean matches(String phrase) {
		for (Phrase p : phrases) {
			if (p.matches(phrase)) {
				return true;
			}
		}
		return false;
	}
	
}
