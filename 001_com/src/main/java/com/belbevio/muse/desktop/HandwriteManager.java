/*
 * Loads the native handwrite library once, when the class is initialized, and keeps a single
 * instance created on first request that passes dictionary setup to InputFacade.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

public class HandwriteManager {

    static {
        System.loadLibrary("handwrite");
    }

    private static HandwriteManager instance;
    private Context context;

    private HandwriteManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept, and contexts passed on later calls are ignored.
     */
    public static HandwriteManager getInstance(Context context) {
        if (instance == null) {
            instance = new HandwriteManager(context);
        }
        return instance;
    }


    public void initDictionaries(boolean pinyin, boolean strokes) {
        InputFacade.getInstance(context).initDictionaries(pinyin, strokes);
    }


}
