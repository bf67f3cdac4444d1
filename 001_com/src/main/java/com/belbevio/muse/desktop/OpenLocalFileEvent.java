package com.belbevio.muse.desktop;

/** The song list asks the main screen to open the local (U-disk) files page, as the settings' LocalFileEvent does. */
public class OpenLocalFileEvent extends LocalFileEvent {
}
