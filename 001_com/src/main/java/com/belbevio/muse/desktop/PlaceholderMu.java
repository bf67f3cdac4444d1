/*
 * Declares an empty public class with no fields or methods.
 */
package com.belbevio.muse.desktop;

public class PlaceholderMu {}
