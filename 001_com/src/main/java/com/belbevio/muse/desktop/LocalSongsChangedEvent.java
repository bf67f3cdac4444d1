package com.belbevio.muse.desktop;

/** Posted when the local songs changed (scan or import). */
public class LocalSongsChangedEvent {
}
