package com.belbevio.muse.desktop;

/**
 * EventBus event: the settings asked to open the local (U-disk) files page.
 */
public class LocalFileEvent {
}
