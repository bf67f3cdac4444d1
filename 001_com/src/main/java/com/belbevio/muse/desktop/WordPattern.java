/*
 * Holds one exact-match phrase tagged by type: 0 marks a primary pattern and 1 a secondary one,
 * while any other type is neither, so both IntentRule checks skip it.
 */
package com.belbevio.muse.desktop;

public
class WordPattern {
    private String name; //名字
    private String pattern;
    /**
     * Defaults to 0, so the two-argument constructor makes a primary pattern.
     */
    private int type = 0;

    public WordPattern(String name, String pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    public WordPattern(String name, String pattern, int type) {
        this.type = type;
        this.name = name;
        this.pattern = pattern;
    }

    public boolean isPrimary(){
        return type == 0;
    }
    public boolean matches(String keyword) {
        return pattern.equals(keyword);
    }

    public boolean isSecondary() {
        return type == 1;
    }
}
