package com.belbevio.muse.desktop;

/**
 * The pair of screen rotations that quick rotation switches between: a landscape side (0 or 180
 * degrees, the orientation) and a portrait side (90 or 270 degrees, the mode), named as the
 * display service takes them.
 */
public enum ScreenRotation {
    ROTATION_0_90("landscape", "portrait"),
    ROTATION_0_270("landscape", "upsidedown"),
    ROTATION_180_90("seascape", "portrait"),
    ROTATION_180_270("seascape", "upsidedown");

    private final String orientation;
    private final String mode;

    ScreenRotation(String orientation, String mode) {
        this.orientation = orientation;
        this.mode = mode;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getMode() {
        return mode;
    }
}
