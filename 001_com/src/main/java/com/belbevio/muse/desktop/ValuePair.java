/*
 * Pair of ints; hasPositiveFirst is true only when the first value exceeds zero.
 */
package com.belbevio.muse.desktop;

public class ValuePair {
	private int first;
	private int second;

	public ValuePair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int getFirst() {
		return this.first;
	}

	public int getSecond() {
		return this.second;
	}

	public boolean hasPositiveFirst() {
		return this.first > 0;
	}
}
