/*
 * Declares an empty public class with no members of its own.
 */
package com.belbevio.muse.desktop;

public class PlaceholderKappa {}
