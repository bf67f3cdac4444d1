package com.pelmezo.ktv;

import android.view.View;

import java.util.Map;

/** Output of the "GENERAL" draw commands of one display: each drawn layer becomes its view's ground. */
public class GeneralOutput implements OutputHandler {
    private final String display;

    GeneralOutput(String display) {
        this.display = display;
    }

    @Override
    public void dispatch(DisplayLayerManager manager) {
        for (Map.Entry<String, DrawManager.Layer> layer : DrawManager.getInstance().layers(display).entrySet()) {
            View view = manager.getLayerView(layer.getKey());
            if (view != null) view.setBackground(layer.getValue());
        }
    }
}
