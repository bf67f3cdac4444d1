package com.belbevio.muse.desktop;

/** Posted when the disk search has finished. */
public class EventDiskSearchSuccess {
}
