package com.belbevio.muse.desktop;

/** Asks the main screen to open the local-file scan. */
public class OpenLocalFileEvent {
}
