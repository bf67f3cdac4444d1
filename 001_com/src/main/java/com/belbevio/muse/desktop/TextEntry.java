/*
 * Key, value and index holder; key and value default to empty.
 */
package com.belbevio.muse.desktop;

public class TextEntry {
	public String key = "";
	public String value = "";
	public int index;
}
