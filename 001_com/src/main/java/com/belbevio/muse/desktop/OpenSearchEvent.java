package com.belbevio.muse.desktop;

/** Asks the main screen to open the quick search. */
public class OpenSearchEvent {
}
