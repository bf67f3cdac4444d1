package com.belbevio.muse.desktop.common.bean;

/**
 * A settings value that DesktopDataStore keeps (as JSON). Provisional: only what the store needs.
 */
public class EftVolume {
}
