package com.belbevio.muse.desktop;

/** Posted when the control bar's home button is clicked. */
public class HomeClickEvent {
}
