/*
 * Segment running from base to total, with diff cached as total minus base and a perfect flag.
 */
package com.belbevio.muse.desktop;

public class ScoreSegment {
	private boolean perfect = false;
	private int score;
	private int base;
	private int total;
	private int diff;

	public ScoreSegment() {
	}

	public ScoreSegment(int score, int base, int total) {
		this.score = score;
		this.base = base;
		this.total = total;
		// Example: base 100 and total 250 give diff 150.
		this.diff = total - base;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setPerfect(boolean v) {
		perfect = v;
	}

	public int getBase() {
		return base;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public int getDiff() {
		return diff;
	}

	public void setDiff(int diff) {
		this.diff = diff;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * setBase and setTotal leave diff unchanged, so call this after changing either.
	 */
	public void recomputeDiff() {
		diff = total - base;
	}

	public boolean isPerfect() {
		return perfect;
	}
}
