/*
 * Maps the four screen rotations to their angles and property strings, with lookup by string and a
 * test for 90 and 270 degrees.
 */
package com.pelmezo.ktv.tssystemapi.disp;

/** Screen rotation; its text is the value of the persist.sys.screenorientation properties. */
public class DisplayRotation {
    /**
     * Angles in steps of 90 from 0 to 270, each paired with one property string.
     */
    private static final DisplayRotation[] ALL = {new DisplayRotation(0, "landscape"),
            new DisplayRotation(90, "portrait"), new DisplayRotation(180, "seascape"),
            new DisplayRotation(270, "upsidedown")};

    private final int angle;
    private final String prop;

    private DisplayRotation(int angle, String prop) {
        this.angle = angle;
        this.prop = prop;
    }

    public static DisplayRotation LANDSCAPE_0() { return ALL[0]; }
    public static DisplayRotation PORTRAIT_90() { return ALL[1]; }
    public static DisplayRotation SEASCAPE_180() { return ALL[2]; }
    public static DisplayRotation UPSIDEDOWN_270() { return ALL[3]; }

    /** The rotation a property value names; landscape for an empty or unknown value. */
    public static DisplayRotation getRotation(String prop) {
        // Matches exactly and case-sensitively; null also falls back to landscape, since
        // equals(null) is false. toString returns the same string, so getRotation(r.toString())
        // gives r back.
        for (DisplayRotation rotation : ALL) {
            if (rotation.prop.equals(prop)) return rotation;
        }
        return ALL[0];
    }

    public int getAngle() {
        return angle;
    }

    public boolean isVertical() {
        return angle == 90 || angle == 270;
    }

    @Override
    public String toString() {
        return prop;
    }
}
