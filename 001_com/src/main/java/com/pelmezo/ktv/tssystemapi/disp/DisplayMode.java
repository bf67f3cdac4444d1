/*
 * Fixed set of ten output modes, each a firmware mode id with a display name; the constructor is
 * private, so the instances in ALL are the only ones and modes can be compared with ==.
 */
package com.pelmezo.ktv.tssystemapi.disp;

/** An output mode of a display, known to the firmware by its mode id. */
public class DisplayMode {
    /**
     * The accessors below index this table by position, so reordering it changes what they return;
     * DISABLE sits at index 9 but has id 255.
     */
    private static final DisplayMode[] ALL = {
            new DisplayMode(0, "PAL"), new DisplayMode(1, "NTSC"), new DisplayMode(2, "480P"),
            new DisplayMode(3, "576P"), new DisplayMode(4, "720P"), new DisplayMode(5, "1080I"),
            new DisplayMode(6, "1080P"), new DisplayMode(7, "2160P25"), new DisplayMode(8, "2160P30"),
            new DisplayMode(255, "DISABLE")};

    private final int modeID;
    private final String name;

    private DisplayMode(int modeID, String name) {
        this.modeID = modeID;
        this.name = name;
    }

    public static DisplayMode PAL() { return ALL[0]; }
    public static DisplayMode NTSC() { return ALL[1]; }
    public static DisplayMode HDMI480P() { return ALL[2]; }
    public static DisplayMode HDMI576P() { return ALL[3]; }
    public static DisplayMode HDMI720P() { return ALL[4]; }
    public static DisplayMode HDMI1080I() { return ALL[5]; }
    public static DisplayMode HDMI1080P() { return ALL[6]; }
    public static DisplayMode HDMI2160P25() { return ALL[7]; }
    public static DisplayMode HDMI2160P30() { return ALL[8]; }
    public static DisplayMode DISABLE() { return ALL[9]; }

    /** Null for an id the firmware reported that no mode here has. */
    public static DisplayMode getModeByID(int id) {
        // A linear search, since ids are not positions (255 is at index 9); an id such as 9 or 254
        // falls through to null.
        for (DisplayMode mode : ALL) {
            if (mode.modeID == id) return mode;
        }
        return null;
    }

    public int getModeID() {
        return modeID;
    }

    @Override
    public String toString() {
        return name;
    }
}
