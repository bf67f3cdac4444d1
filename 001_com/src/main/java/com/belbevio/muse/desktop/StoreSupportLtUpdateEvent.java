package com.belbevio.muse.desktop;

/** Posted when the store's room-service support changed. */
public class StoreSupportLtUpdateEvent {
}
