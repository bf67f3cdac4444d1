package com.belbevio.muse.desktop;

/** Asks the main screen to open the order list. */
public class OpenOrderListEvent {
}
