/*
 * Builds one ViewStub per configured layer and shows them in a single LayerPresentation on one of
 * the system displays. The constructor creates the stubs first, then picks a display and calls
 * showOnDisplay. On its first call showOnDisplay creates and shows the presentation, and every
 * call hands it the stub list. Callers later fetch a layer by name through getLayerView, which
 * inflates that layer's stub.
 */
package com.pelmezo.ktv;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;

import com.pelmezo.android.stb.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayLayerManager {
    private static final String TAG = "f4";
    private LayerPresentation presentation;
    private ArrayList<View> layerViews;
    public Context context;
    private LayerConfig layerConfig;
    private boolean shown = false;
    private HashMap<String, ViewStub> layerStubs = new HashMap<>();

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            Log.e(TAG, "onDismiss");
        }
    };

    /**
     * When isMain is true the layers go on displays[1], the second display DisplayManager reports,
     * and nothing is shown if only one exists; otherwise they go on displays[0].
     */
    DisplayLayerManager(Context context, LayerConfig layerConfig, boolean isMain) {
        this.context = context;
        this.layerConfig = layerConfig;
        this.createLayerStubs();

        Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        if (displays.length == 0) {
            Logger.error("Error! displays number is 0");
            return;
        }

        if (isMain) {
            if (1 < displays.length) {
                showOnDisplay(displays[1]);
            } else {
                Logger.error("display#1 does not exist");
            }
        } else {
            showOnDisplay(displays[0]);
        }
    }

    private void createPresentation(Display display) {
        presentation = new LayerPresentation(context, display);
        presentation.setOnDismissListener(dismissListener);
        // The bounds are fixed at 1280 by 720 whatever the real size of the chosen display.
        presentation.setBounds(0, 0, 1280, 720);
    }

    private void applyLayerViews() {
        presentation.setLayerViews(layerViews);
    }

    /**
     * layerViews keeps the spec order. With a duplicate name both stubs stay in the list, but only
     * the later one can be reached by name.
     */
    private void createLayerStubs() {
        ArrayList<LayerSpec> layerSpecs = layerConfig.getLayerSpecs();
        ArrayList<View> layerViews = new ArrayList<>();

        for (LayerSpec layerSpec : layerSpecs) {
            ViewStub stub = new ViewStub(context);
            stub.setLayoutResource(layerSpec.layoutResId);
            layerStubs.put(layerSpec.name, stub);
            layerViews.add(stub);
        }

        this.layerViews = layerViews;
    }

    public View getLayerView(String layerName) {
        if (layerName == null) {
            Logger.error("layer is null!!");
            return null;
        }
        Logger.debug("layer:" + layerName);

        ViewStub viewStub = layerStubs.get(layerName);
        if (viewStub == null) {
            Logger.error("Do not found layer " + layerName);
            return null;
        }

        // A stub has a parent only after the presentation has placed it. inflate replaces the stub
        // in that parent, so a second call for the same name ends here and returns null.
        if (viewStub.getParent() == null) {
            Logger.error("viewStub is not added to container: " + layerName);
            return null;
        }

        return viewStub.inflate();
    }

    /**
     * Only the first call creates and shows a presentation, so later calls ignore the display
     * argument and just pass the stub list to the existing presentation again.
     */
    public synchronized void showOnDisplay(Display display) {
        if (!shown) {
            createPresentation(display);
            presentation.show();
            shown = true;
        }
        applyLayerViews();
    }
}
