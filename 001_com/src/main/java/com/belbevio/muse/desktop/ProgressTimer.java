/*
 * Adds up how far a reported playback position moves forward while running, and reports that
 * amount, minus offset, as a fraction of duration.
 */
package com.belbevio.muse.desktop;

public class ProgressTimer {

    private int startValue;

    private long elapsed;

    private long lastPosition;

    private int duration;

    private int offset;

    private boolean running = false;


    public void stop() {
        running = false;
        reset();
    }

    public void start(int offset, int startValue, int duration) {
        reset();
        running = true;
        this.offset = offset;
        this.startValue = startValue;
        this.duration = duration;
    }

    public void updatePosition(long currentPosition) {
        // A backward jump only moves lastPosition. After a reset lastPosition is 0, so the first
        // update adds the whole position.
        if (!running || currentPosition == lastPosition) {
            return;
        }

        // Only forward movement adds to the elapsed time
        if (currentPosition > lastPosition) {
            elapsed += (currentPosition - lastPosition);
        }

        lastPosition = currentPosition;
    }

    public void reset() {
        elapsed = 0;
        lastPosition = 0;
    }

    /**
     * Example: offset 500, duration 2000 and 1500 units added give (1500 − 500) / 2000 = 0.5. A
     * zero duration or elapsed not past offset gives 0.
     */
    public float getProgress() {
        if (getElapsed() > 0 && duration != 0) {
            return (float) getElapsed() / duration;
        }
        return 0f;
    }

    public long getElapsed() {
        return elapsed - offset;
    }
}
