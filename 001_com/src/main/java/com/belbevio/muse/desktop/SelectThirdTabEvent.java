package com.belbevio.muse.desktop;

/**
 * EventBus event: the home pager moves to its third tab.
 */
public class SelectThirdTabEvent {
}
