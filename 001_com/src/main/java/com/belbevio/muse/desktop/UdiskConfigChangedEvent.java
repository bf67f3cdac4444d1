package com.belbevio.muse.desktop;

/** Posted when the U-disk configuration changed. */
public class UdiskConfigChangedEvent {
}
