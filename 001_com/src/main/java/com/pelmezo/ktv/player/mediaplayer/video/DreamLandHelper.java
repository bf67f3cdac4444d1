/*
 * Keeps the screen rectangles of a DreamLand overlay parsed from JSON, together with the id of the
 * player that owns them. loadFromJson reads the JSON with Jackson into DreamLandDetailInfo, keeps
 * its special-window value and flattens every field of every MV entry into one list of areas.
 * activate and reset bind the active flag to one player id, and isActive is true only for that id.
 * A single shared instance comes from getInstance.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.thunderjni.dreamland.DreamLandDetailInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DreamLandHelper {
    private static DreamLandHelper instance;
    private static String TAG = "DreamLandAuxiliary";
    private boolean active = false;
    /**
     * -1 means no player owns the areas; reset puts it back to -1.
     */
    private int currentId = -1;
    private ArrayList<DreamLandArea> areas;
    private int specialWindow;

    public class DreamLandArea {
        public int height;
        public int width;
        public int x;
        public int y;

        DreamLandArea(int X, int Y, int Width, int Height) {
            this.x = X;
            this.y = Y;
            this.width = Width;
            this.height = Height;
        }
    }

    public DreamLandHelper() {
        this.active = false;
        instance = null;
        this.areas = new ArrayList<>();
    }

    /**
     * Creates the shared instance on first use; the class lock guards the null check, so
     * concurrent callers all get the same object.
     */
    static synchronized DreamLandHelper getInstance() {
        DreamLandHelper dreamLandHelper;
        synchronized (DreamLandHelper.class) {
            if (instance == null) {
                instance = new DreamLandHelper();
            }
            dreamLandHelper = instance;
        }
        return dreamLandHelper;
    }

    /**
     * Returns null both when parsing throws and when Jackson yields null; specialWindow changes
     * only on a successful parse, so a bad JSON keeps the old value.
     */
    private List<DreamLandDetailInfo.MvBean> parseMvBeans(String json) {
        ObjectMapper mObjectMapper = new ObjectMapper();
        try {
            DreamLandDetailInfo dreamLandDetailInfo = mObjectMapper.readValue(json, DreamLandDetailInfo.class);
            if (dreamLandDetailInfo != null) {
                this.specialWindow = dreamLandDetailInfo.getSpecialWindow();
                return dreamLandDetailInfo.getMv();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void reset(int playerID) {
        // Only the owning id clears state: with currentId 2, reset(3) changes nothing.
        if (this.currentId == playerID) {
            this.areas.clear();
            this.currentId = -1;
            this.active = false;
        }
    }

    public synchronized ArrayList<DreamLandArea> getAreas() {
        return this.areas;
    }

    public synchronized void activate(int playerID) {
        this.currentId = playerID;
        this.active = true;
    }

    public void loadFromJson(String json) {
        // The flag is set and the old areas are dropped before parsing, so empty or unparsable
        // JSON leaves the helper active with no areas.
        this.active = true;
        this.areas.clear();
        List<DreamLandDetailInfo.MvBean> mvBeans = parseMvBeans(json);
        if (mvBeans == null || mvBeans.size() == 0) {
            Logger.debug("mvBeans is empty");
            return;
        }
        for (DreamLandDetailInfo.MvBean mvBean : mvBeans) {
            // Each field becomes one area in list order: two MVs with three fields each give six
            // areas.
            for (DreamLandDetailInfo.MvBean.FieldBean fieldBean : mvBean.getField()) {
                int x = fieldBean.getX();
                int y = fieldBean.getY();
                int width = fieldBean.getWidth();
                int height = fieldBean.getHeight();
                this.areas.add(new DreamLandArea(x, y, width, height));
                Logger.info(TAG, "x = " + x + " y = " + y + " width = " + width + " height = " + height);
            }
        }
    }

    public int getSpecialWindow() {
        return this.specialWindow;
    }

    public synchronized boolean isActive(int playerID) {
        // A player that does not own the areas is inactive whatever the flag holds.
        if (this.currentId != playerID) {
            return false;
        }
        return this.active;
    }

    public synchronized int getCurrentId() {
        return this.currentId;
    }

    /** For the log: which player owns the DreamLand windows and whether they are shown. */
    public synchronized String getStatus() {
        return "player " + this.currentId + (this.active ? " active" : " inactive");
    }
}
