/*
 * Hosts the layer views in one FrameLayout on a secondary display; setBounds positions that
 * container by margins and size, and onCreate applies those bounds when any were set.
 */
package com.pelmezo.ktv;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** Shows the layer views, stacked in order, in a fixed rectangle of a second display. */
public class LayerPresentation extends Presentation {
    private final FrameLayout container;

    public LayerPresentation(Context context, Display display) {
        super(context, display);
        // Created here rather than in onCreate, so setBounds and setLayerViews can run before the
        // presentation is shown.
        container = new FrameLayout(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams bounds = container.getLayoutParams();
        if (bounds != null) {
            setContentView(container, bounds);
        } else {
            setContentView(container);
        }
    }

    public void setBounds(int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        container.setLayoutParams(lp);
    }

    public void setLayerViews(List<View> views) {
        for (View view : views) {
            // A view that already has a parent is skipped, so repeat calls add no duplicates;
            // views added later stack above earlier ones.
            if (view.getParent() == null) {
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
