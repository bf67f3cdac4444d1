/*
 * Holds four picture values of a display and converts them to and from a four-int array.
 */
package com.pelmezo.ktv.tssystemapi.disp;

/** Picture settings of a display, 0..100 each; the firmware takes them as {bright, contrast, hue, satu}. */
public class DisplayColor {
    private int bright;
    private int contrast;
    private int hue;
    private int satu;

    public DisplayColor(int bright, int contrast, int hue, int satu) {
        this.bright = bright;
        this.contrast = contrast;
        this.hue = hue;
        this.satu = satu;
    }

    /**
     * Reads indices 0 to 3 only: a shorter array throws ArrayIndexOutOfBoundsException, later
     * entries are ignored, and later changes to paras don't reach this object.
     */
    public DisplayColor(int[] paras) {
        this(paras[0], paras[1], paras[2], paras[3]);
    }

    public int[] getParas() {
        // A fresh array each call, in the same order the array constructor reads.
        return new int[]{bright, contrast, hue, satu};
    }

    public int getBright() { return bright; }
    public void setBright(int bright) { this.bright = bright; }
    public int getContrast() { return contrast; }
    public void setContrast(int contrast) { this.contrast = contrast; }
    public int getHue() { return hue; }
    public void setHue(int hue) { this.hue = hue; }
    public int getSatu() { return satu; }
    public void setSatu(int satu) { this.satu = satu; }
}
