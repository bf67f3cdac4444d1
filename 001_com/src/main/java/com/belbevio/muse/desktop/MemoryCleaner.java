package com.belbevio.muse.desktop;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees what the app keeps in memory for display when a room closes: the decoded images held by
 * the image loader.
 */
public class MemoryCleaner {
    private static volatile MemoryCleaner instance;
    private final Context context;

    private MemoryCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MemoryCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryCleaner.class) {
                if (instance == null) {
                    instance = new MemoryCleaner(context);
                }
            }
        }
        return instance;
    }

    /** Must run on the main thread, as the image loader requires. */
    public void clear() {
        Glide.get(context).clearMemory();
    }
}
