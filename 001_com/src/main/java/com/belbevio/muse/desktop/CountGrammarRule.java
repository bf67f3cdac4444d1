/*
 * Returns the count of the first phrase equal to the given text, or 0 when none matches; a
 * matching phrase whose count is 0 looks like no match.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public class CountGrammarRule {
	private String name;
	private List<CountPhrase> phrases;
	
	public int countMatches(String phrase) {
		for (CountPhrase p : phrases) {
			if (p.matches(phrase)) {
				return p.getCount();
			}
		}
		return 0;
	}
	
	public String getName() {
		return name;
	}
	
}
