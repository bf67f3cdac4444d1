/*
 * Collects layer specs in insertion order, bottom first; add returns this for chaining, and
 * getLayerSpecs hands out the live list.
 */
package com.pelmezo.ktv;

import java.util.ArrayList;

/** The layers a display shows, bottom first. */
public class LayerConfig {
    private final ArrayList<LayerSpec> layerSpecs = new ArrayList<>();

    public LayerConfig add(String name, int layoutResId) {
        layerSpecs.add(new LayerSpec(name, layoutResId));
        return this;
    }

    public ArrayList<LayerSpec> getLayerSpecs() {
        return layerSpecs;
    }
}
