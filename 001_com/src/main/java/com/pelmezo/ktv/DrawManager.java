/*
 * Keeps, per display and layer name, an ordered set of drawn sections and applies draw commands to
 * them under one lock. execute finds or creates the layer, removes or rebuilds the named sections,
 * then invalidates the layer so its host view redraws; Layer.draw takes the same lock, so drawing
 * never sees a half-applied command. The two GeneralOutput handlers registered at construction
 * read the layers through layers() and set them as view backgrounds.
 */
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderextension.tvlayer.draw.model.DrawListBean;
import com.pelmezo.ktv.thunderextension.tvlayer.draw.model.ImageBean;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.command.GeneralDrawCommand;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.DrawListInfo;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.QRCodeSource;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.Source;
import com.pelmezo.ktv.thunderextension.tvlayer.entity.draw.StoreSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the TV layer's draw commands: "show" builds each section of the command into a
 * DrawListBean (loading the pictures it names) and puts it on the layer of its display (TV or VGA),
 * replacing a section of the same name; "hide" takes the named sections off. Each layer is one
 * Drawable, drawn section by section; GeneralOutput hands the layers to the display layer views.
 */
public final class DrawManager {
    /**
     * Eager singleton; building it also registers the TV and VGA outputs.
     */
    private static final DrawManager INSTANCE = new DrawManager();

    /**
     * Display name to layer name to layer; layer() fills it lazily, and nothing here removes
     * entries.
     */
    private final Map<String, Map<String, Layer>> displays = new HashMap<>();

    private DrawManager() {
        OutputRegistry.register(GeneralOutput.class, "TV", new GeneralOutput("TV"));
        OutputRegistry.register(GeneralOutput.class, "VGA", new GeneralOutput("VGA"));
    }

    public static DrawManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(GeneralDrawCommand command) {
        GeneralDrawCommand.GeneralDrawRequest request = command.request;
        Layer layer = layer(command.display, request.layer);
        for (DrawListInfo section : request.sections) {
            // Every named section is removed first, whatever the operation, so hide is just this
            // removal and show becomes a replacement; onRemoved lets the old section react.
            DrawListBean old = layer.sections.remove(section.name);
            if (old != null) old.onRemoved();
            if (GeneralDrawCommand.Operations.SHOW.equals(request.opt)) {
                // Pictures are loaded per section and keyed by source key, so a source named twice
                // in one section is decoded once.
                HashMap<String, ImageBean> images = new HashMap<>();
                section.forEachSource(source -> load(source, images));
                // Re-adding puts the section last in the LinkedHashMap, so a re-shown section is
                // drawn on top: with sections a, b, c, showing a again gives the order b, c, a.
                layer.sections.put(section.name, new DrawListBean(section.name, section, images, layer));
            }
        }
        Logger.debug("DrawManager", request.opt + " " + command.display + "/" + request.layer + ": " + layer.sections.keySet());
        // Asks the layer's callback, the view it is the background of, to redraw.
        layer.invalidateSelf();
    }

    /** The layers of a display, by name (empty when nothing was drawn on it). */
    synchronized Map<String, Layer> layers(String display) {
        Map<String, Layer> layers = displays.get(display);
        // Returns a copy so callers can iterate after the lock is released.
        return layers == null ? new HashMap<>() : new HashMap<>(layers);
    }

    private Layer layer(String display, String name) {
        Map<String, Layer> layers = displays.get(display);
        if (layers == null) displays.put(display, layers = new HashMap<>());
        Layer layer = layers.get(name);
        if (layer == null) layers.put(name, layer = new Layer());
        return layer;
    }

    private static void load(Source source, HashMap<String, ImageBean> images) {
        // An unloadable source is skipped: a null decode or an exception leaves no entry, and the
        // section is built without that image.
        if (images.containsKey(source.getKey())) return;
        Bitmap bitmap = null;
        try {
            if (source instanceof StoreSource) {
                bitmap = BitmapFactory.decodeFile(ApngUtil.Scheme.FILE.strip(((StoreSource) source).path));
            } else if (source instanceof QRCodeSource) {
                QRCodeSource qr = (QRCodeSource) source;
                bitmap = new QrCodeBitmap(qr.content, qr.size, qr.size, qr.padding).toBitmap();
            }
        } catch (Exception e) {
            Logger.error("DrawManager", "load " + source.getKey() + ": " + e);
        }
        if (bitmap != null) images.put(source.getKey(), new ImageBean("bitmap", bitmap));
    }

    /** One layer: its sections in the order they were shown. */
    static final class Layer extends Drawable implements Drawable.Callback {
        final LinkedHashMap<String, DrawListBean> sections = new LinkedHashMap<>();

        @Override
        public void draw(Canvas canvas) {
            // Same lock as execute, so sections are not swapped out mid-draw.
            synchronized (INSTANCE) {
                for (DrawListBean section : sections.values()) section.draw(canvas);
            }
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
