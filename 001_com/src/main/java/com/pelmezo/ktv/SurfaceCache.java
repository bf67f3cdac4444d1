package com.pelmezo.ktv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The DreamLand windows each player has made, kept so its next showDreamLand reuses them. */
public class SurfaceCache {
    private static final SurfaceCache INSTANCE = new SurfaceCache();
    private final Map<Integer, ArrayList<VideoWindow2>> windows = new HashMap<>();

    public static SurfaceCache getInstance() {
        return INSTANCE;
    }

    public synchronized int size(int playerId) {
        ArrayList<VideoWindow2> list = windows.get(playerId);
        return list == null ? 0 : list.size();
    }

    /** The player's windows, or null when it has made none. */
    public synchronized ArrayList<VideoWindow2> get(int playerId) {
        return windows.get(playerId);
    }

    public synchronized void put(int playerId, ArrayList<VideoWindow2> list) {
        windows.put(playerId, list);
    }
}
