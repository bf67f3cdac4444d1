package com.belbevio.muse.desktop;

/** Posted when the U-disk disable job has finished. */
public class EventUDiskDisableSuccess {
}
