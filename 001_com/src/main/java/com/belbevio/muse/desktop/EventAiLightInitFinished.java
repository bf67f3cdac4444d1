package com.belbevio.muse.desktop;

/**
 * EventBus event: the AI light (DMX bridge) finished starting, whether it is ready or not.
 */
public class EventAiLightInitFinished {
}
