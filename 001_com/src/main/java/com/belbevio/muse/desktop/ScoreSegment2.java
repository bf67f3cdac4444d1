/*
 * One scored section, with start and end in milliseconds, as appended by ScoreComputer.emitScore.
 */
package com.belbevio.muse.desktop;

public class ScoreSegment2 {

    public int startMs;
    public int endMs;
    
    public double score;

    public ScoreSegment2(int startMs, int endMs, double score) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.score = score;
    }
}
