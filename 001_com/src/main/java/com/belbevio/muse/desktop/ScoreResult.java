/*
 * Holds one performance result and grades it. recordScore stores a score out of 100 and a hit-note
 * count, derives accuracy as hits over totalNotes, maps accuracy to a letter through
 * GRADE_THRESHOLDS and bumps one tier counter by score. While totalNotes is 0, accuracy stays 0.
 */
package com.belbevio.muse.desktop;

import java.util.Map;
import java.util.TreeMap;

public class ScoreResult {
	/**
	 * Keys are lower bounds; gradeFor picks the greatest key not above the ratio.
	 */
	public static TreeMap<Float, String> GRADE_THRESHOLDS = new TreeMap<>();
	static {
		GRADE_THRESHOLDS.put(0.95F, "SSS");
		GRADE_THRESHOLDS.put(0.90F, "SS");
		GRADE_THRESHOLDS.put(0.80F, "S");
		GRADE_THRESHOLDS.put(0.60F, "A");
		GRADE_THRESHOLDS.put(0.35F, "B");
		GRADE_THRESHOLDS.put(0.20F, "C");
		GRADE_THRESHOLDS.put(0.00F, "D");
	}
	
	public String text;
	public String label;
	public String subtitle;
	public String detail;
	public String grade = "";
	public String note;
	public float accuracy;
	public long time;
	public int score = -1;
	public int hitNotes;
	public int totalNotes;
	public int totalHits = 0;
	public int comboCount;
	public int perfectCount;
	public int goodCount;
	public int badCount;
	public int maxCombo;
	public boolean finished = false;
	
	public void reset() {
		text = "";
		label = "";
		subtitle = "";
		note = "";
		detail = "";
		
		hitNotes = 0;
		totalNotes = 0;
		totalHits = 0;
		accuracy = 0;
		maxCombo = 0;		
		comboCount = 0;
		score = -1;
		
		perfectCount = 0;
		goodCount = 0;
		badCount = 0;
		
		// gradeFor(0) gives "D"; score -1 makes every is* check false.
		grade = gradeFor(0);
	}
	
	public void setTotalNotes(int total) {
		this.totalNotes = total;
	}

	public static String gradeFor(float ratio) {
		// Examples: 42 of 50 notes is 0.84, which floors to 0.80 and "S"; a negative ratio has no
		// floor entry and yields "D".
		Map.Entry<Float, String> entry = GRADE_THRESHOLDS.floorEntry(ratio);
		return entry == null ? "D" : entry.getValue();
	}

	public void recordScore(int finalScore, int noteCount) {
		this.hitNotes = noteCount;
		this.score = finalScore;
		this.accuracy = totalNotes == 0 ? 0 : noteCount / (float) totalNotes;
		this.grade = gradeFor(accuracy);
		
		// Tiers by score: 85 or more counts as perfect, 60 to 84 as good, 35 to 59 as bad, and
		// below 35 bumps no counter.
		if (isPerfect())
			perfectCount++;
		else if (isGood())
			goodCount++;
		else if (isPass())
			badCount++;
	}

	public void setMaxCombo(int v) {
		maxCombo = v;
	}

	public boolean isPerfect() {
		return ((score / 100.0F) >= 0.85F);
	}

	public boolean isPass() {
		return ((score / 100.0F) >= 0.35F);
	}

	public void setComboCount(int v) {
		comboCount = v;
	}

	public boolean isGood() {
		return ((score / 100.0F) >= 0.60F);
	}

	public boolean isAboveLowest() {
		return ((score / 100.0F) >= 0.20F);
	}

	public float getHitRate() {
		float num = totalHits == 0 ? 0 : hitNotes / (float) totalHits;
		// The ratio is capped at 100; with totalHits 0 it is 0.
		return Math.min(num, 100);
	}
}
