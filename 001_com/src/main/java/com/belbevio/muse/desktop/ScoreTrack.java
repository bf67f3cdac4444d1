/*
 * Named list of score segments, optionally tied to song info for its title. computeRange scans the
 * segments for the lowest and highest score and sets range to the last segment's total minus the
 * first's base; the getters return what the last computeRange left.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScoreTrack {
	private String name;
	private int min;
	private int max;
	private int range;
	private List<ScoreSegment> segments;
	private SongInfo info;
	
	public ScoreTrack() {
		// CopyOnWriteArrayList lets the loops below iterate a snapshot while segments are added or
		// removed.
		segments = new CopyOnWriteArrayList<>();
	}

	public String getName() {
		return this.name;
	}

	public void removeSegment(final ScoreSegment slice) {
		
		if (segments == null || segments.size() == 0) return;

		segments.remove(slice);
	}

	public void setSongInfo(SongInfo info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSegments(List<ScoreSegment> segments) {
		this.segments = segments;
	}

	public String getTitle() {
		return info == null ? "" : info.getTitle();
	}

	public void addSegment(final ScoreSegment slice) {
		segments.add(slice);
	}

	public boolean matchesName(String name) {
		return !TextUtils.isEmpty(this.name) && this.name.equals(name);
	}

	public ScoreSegment getFirstSegment() {
		// An empty track yields a fresh zeroed segment instead of throwing.
		if (segments.size() == 0) return new ScoreSegment();
		
		return segments.get(0);
	}

	public List<ScoreSegment> getSegments() {
		return this.segments;
	}

	public ScoreSegment getLastSegment() {
		ScoreSegment lastSg = new ScoreSegment();
		
		try {
			// Walks to the end to reach the last element; an empty list leaves the zeroed default.
			for (ScoreSegment iter : segments) {
				lastSg = iter;
			}
		} catch (Exception e) {
			lastSg = new ScoreSegment();
		}
		
		return lastSg;
	}

	public int getMax() {
		return this.max;
	}

	public int getMin() {
		return this.min;
	}

	public int getFirstSegmentBase() {
		return getFirstSegment().getBase();
	}
	public int getRange() {
		return this.range;
	}

	public int getLastSegmentTotal() {
		return getLastSegment().getTotal();
	}

	public void computeRange() {
		boolean firstItem = false;
		for (ScoreSegment seg : segments) {
			if (!firstItem) {
				firstItem = true;
				max = seg.getScore();
				min = seg.getScore();
			} else {
				max = Math.max(seg.getScore(), max);
				min = Math.min(seg.getScore(), min);
			}
		}
		// Example: scores 30, 80, 50 give min 30 and max 80; first base 0 and last total 1200 give
		// range 1200. With no segments, min and max keep earlier values and range is 0.
		range = getLastSegmentTotal() - getFirstSegmentBase();
	}

	public boolean isEmpty() {
		return segments == null || segments.size() == 0;
	}
}
