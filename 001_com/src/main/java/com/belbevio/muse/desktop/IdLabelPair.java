/*
 * Immutable pairing of an int code with a String label, each exposed through a getter.
 */
package com.belbevio.muse.desktop;

public class IdLabelPair {
    private int code;
    private String label;

    public IdLabelPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
