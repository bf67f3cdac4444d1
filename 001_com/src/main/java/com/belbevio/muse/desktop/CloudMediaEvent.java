package com.belbevio.muse.desktop;

/** Tells the home page that the current media is still in the cloud. */
public class CloudMediaEvent {
}
