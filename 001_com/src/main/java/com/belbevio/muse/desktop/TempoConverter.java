/*
 * Converts milliseconds with a rate of bpm times beatCount per 60000 ms, recomputed whenever
 * either input changes.
 */
package com.belbevio.muse.desktop;

public class TempoConverter {
	private int beatCount;
	private float bpm;
	private float tickRate;

	public TempoConverter(final float bpm, final int beatCount) {
		this.bpm = bpm;
		this.beatCount = beatCount;
		this.tickRate = bpm * (float) beatCount / 60000.0F;
	}

	public double convertToUnits(long ms) {
		// Example: bpm 120 and beatCount 4 give rate 0.008, so 1000 ms returns 125000; a zero rate
		// gives Infinity.
		return ms / (double) this.tickRate;
	}

	public void setBpm(float bpm) {
		this.bpm = bpm;
		this.tickRate = bpm * (float) beatCount / 60000.0F;
	}

	public void setBeats(int beatCount) {
		this.beatCount = beatCount;
		this.tickRate = bpm * (float) beatCount / 60000.0F;
	}
}
