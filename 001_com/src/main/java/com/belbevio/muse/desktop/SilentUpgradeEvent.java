package com.belbevio.muse.desktop;

/** Asks the main screen to run the upgrade check. */
public class SilentUpgradeEvent {
}
