package com.belbevio.muse.desktop.common.bean;

/**
 * A settings value that DesktopDataStore keeps (as JSON). Provisional: only what the store needs.
 */
public class EftVolume {
    public int musicVolume;
    public int micVolume;
    public int mixedVolume;
    public int maxMusicVolume;
    public int maxMicVolume;
    public int maxMixedVolume;

    /** Nothing was stored: no maximum is known. */
    public boolean isEmpty() {
        return maxMusicVolume == 0 && maxMicVolume == 0 && maxMixedVolume == 0;
    }
}
