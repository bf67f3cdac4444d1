package com.belbevio.muse.desktop

/**
 * The value a view click stream ([clicks]) emits for each click; it carries nothing.
 */
object ClickEvent
