package com.belbevio.muse.desktop;

/** Asks the home page to open the disco picker. */
public class OpenDiscoEvent {
}
