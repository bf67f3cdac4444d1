package com.belbevio.muse.desktop;

/** Asks the main screen to refresh its battery indicator. */
public class ShowBatteryUpdateEvent {
}
