package com.pelmezo.ktv;

/** One display layer: its name and the layout it inflates. */
public class LayerSpec {
    public final String name;
    public final int layoutResId;

    public LayerSpec(String name, int layoutResId) {
        this.name = name;
        this.layoutResId = layoutResId;
    }
}
