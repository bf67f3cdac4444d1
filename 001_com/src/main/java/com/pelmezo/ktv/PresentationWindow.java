/*
 * Shows the views it is handed on another display, each filling a single FrameLayout root.
 * setupLayer pins the window by its top-left corner and sets its size, and can also change its
 * window type. setViews replaces the whole content, and it takes each view off its old parent
 * first.
 */
package com.pelmezo.ktv;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A window on another display that shows the views handed to it, placed as a given window layer.
 */
public class PresentationWindow extends Presentation {
    private final FrameLayout root;

    public PresentationWindow(Context outerContext, Display display) {
        super(outerContext, display);
        root = new FrameLayout(getContext());
        setContentView(root);
    }

    public void setupLayer(int layerType, int x, int y, int width, int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A layerType of 0 keeps the window's current type.
        if (layerType != 0) {
            params.type = layerType;
        }
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = x;
        params.y = y;
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }

    public void setViews(ArrayList<View> views) {
        root.removeAllViews();
        for (View view : views) {
            // A view can have only one parent, so addView would throw if the view were still
            // attached elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // -1 is MATCH_PARENT, so each view fills the window, and later views draw over earlier
            // ones.
            root.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
    }
}
