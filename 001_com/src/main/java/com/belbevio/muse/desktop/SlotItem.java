/*
 * Stores one slot vocabulary entry; when its word exactly equals a keyword, SlotRule takes the
 * stored integer value.
 */
package com.belbevio.muse.desktop;

public
class SlotItem {
    private String label;
    private String word; //对应的词汇
    private int weight = 1;
    private int value;

    public SlotItem(String label, String word, int value) {
        this.label = label;
        this.word = word;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean matches(String keyword) {
        return word.equals(keyword);
    }
}
