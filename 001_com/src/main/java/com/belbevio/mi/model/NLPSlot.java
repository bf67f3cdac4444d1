package com.belbevio.mi.model;

/** A named value of an open-platform intention. */
public class NLPSlot {
    private String name;
    private String value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
