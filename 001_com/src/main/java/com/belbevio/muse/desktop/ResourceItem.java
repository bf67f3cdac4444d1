/*
 * Describes a downloadable resource (name, URL, size, hash, category, tag) and may carry its bytes
 * in memory. The has* checks tell a caller whether the item already has a usable source: a
 * non-empty local path or non-empty data.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class ResourceItem {
	
	private String name;
	private String url;
	private String hash;
	private String category;
	private String tag;
	private String localPath;
	private byte[] data;
	private long size;

	public ResourceItem(final String name, final String url, long size, final String hash,
		final String category, final String tag, byte[] data) {
		this.name = name;
		this.url = url;
		this.size = size;
		this.hash = hash;
		this.category = category;
		this.tag = tag;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getHash() {
		return hash;
	}

	public long getSize() {
		return size;
	}

	public String getCategory() {
		return category;
	}

	public String getTag() {
		return tag;
	}

	public String getLocalPath() {
		return localPath;
	}

	public byte[] getData() {
		return data;
	}

	public boolean hasLocalPath() {
		return !TextUtils.isEmpty(localPath);
	}

	/**
	 * True when either source exists; a null or zero-length data array does not count as data.
	 */
	public boolean hasAnySource() {
		return hasLocalPath() || hasData();
	}

	public boolean hasData() {
		return data != null && data.length > 0;
	}
}
