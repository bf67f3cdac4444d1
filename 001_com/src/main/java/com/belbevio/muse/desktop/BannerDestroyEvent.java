package com.belbevio.muse.desktop;

/** Asks the home page to destroy its banner. */
public class BannerDestroyEvent {
}
