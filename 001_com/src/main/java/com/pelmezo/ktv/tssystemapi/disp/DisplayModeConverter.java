package com.pelmezo.ktv.tssystemapi.disp;

/**
 * Between display modes and the output format ids of the remote (HiSilicon) system service:
 * 0 1080P60, 5 1080I60, 7 720P60, 9 576P50, 10 480P60, 11 PAL, 14 NTSC, 65 3840x2160.
 */
public class DisplayModeConverter {
    private static final int[] FORMATS = {0, 5, 7, 9, 10, 11, 14, 65};
    private static final DisplayMode[] MODES = {DisplayMode.HDMI1080P(), DisplayMode.HDMI1080I(),
            DisplayMode.HDMI720P(), DisplayMode.HDMI576P(), DisplayMode.HDMI480P(), DisplayMode.PAL(),
            DisplayMode.NTSC(), DisplayMode.HDMI2160P30()};

    public static DisplayMode getDefaultMode() {
        return DisplayMode.HDMI720P();
    }

    /** The default mode for a format this table lacks. */
    public static DisplayMode fromFormat(int format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) return MODES[i];
        }
        return getDefaultMode();
    }

    /** -1 for a mode the service has no format for. */
    public static int toFormat(DisplayMode mode) {
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == mode) return FORMATS[i];
        }
        return -1;
    }
}
