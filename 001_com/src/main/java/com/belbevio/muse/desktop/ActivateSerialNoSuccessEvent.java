package com.belbevio.muse.desktop;

/** Posted when a serial number has been activated. */
public class ActivateSerialNoSuccessEvent {
}
