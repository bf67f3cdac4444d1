/*
 * Holds a named intent and its list of word patterns. A keyword matches when it equals a pattern
 * of the requested kind, primary or secondary, and an empty list never matches.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public
class IntentRule {
    private String name;
    private List<WordPattern> patterns;

    public IntentRule(String name, List<WordPattern> patterns) {
        this.name = name;
        this.patterns = patterns;
    }

    public String getName() {
        return name;
    }

    public boolean matchesPrimary(String keyword){
        for(WordPattern pattern : patterns){
            if(pattern.isPrimary() && pattern.matches(keyword)) return true;
        }
        return false;
    }

    public boolean matchesSecondary(String keyword){
        for(WordPattern pattern : patterns){
            if(pattern.isSecondary() && pattern.matches(keyword)) return true;
        }
        return false;
    }
}
