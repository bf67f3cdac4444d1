/*
 * Public-field record of a song's display and score data, with checks for a usable file path and
 * for progress.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

public class ScoreSummary {

	public String name;
	public String caption;
	public String artist;
	public String album;	
	public String coverUrl;
	public String lyricUrl;
	public String filePath;
	
	public boolean selected;
	public boolean visible;
	
	public int bestCount;
	public int total;
	public int progress;
	
	public float scoreRatio;
	public long duration;
	
	public int combo;
	public int level;
	public int missCount;
	public int index;
	public float hitRatio;
	
	public static String formatPercent(int v) {
		// Caps at 99: 100 and 150 both give "99%"; smaller values pass unchanged.
		return (v >= 100 ? 99 : v) + "%";
	}

	public boolean hasFilePath() {
		return !TextUtils.isEmpty(filePath);
	}

	public boolean hasProgress() {
		return progress > 0 && total > 0;
	}
}
