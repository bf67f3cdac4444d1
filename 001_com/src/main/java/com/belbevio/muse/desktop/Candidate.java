/*
 * Holds one conversion candidate; the three-argument constructor leaves spelling empty unless it
 * is assigned directly.
 */
package com.belbevio.muse.desktop;

public class Candidate {
    public int    length;
    public String text     = "";
    public String pinyin   = "";
    public String spelling = "";

    public Candidate() {

    }

    public Candidate(int length, String text, String pinyin) {
        this.length = length;
        this.text = text;
        this.pinyin = pinyin;
    }
}
