package com.belbevio.muse.desktop;

/** Asks the main screen to leave the activation view. */
public class ExitActivationEvent {
}
