/*
 * Callbacks a recorder sends for start, running, stop and each processed PCM pair.
 */
package com.belbevio.muse.desktop;

public interface RecordListener {
    void onStart();

    void onReceived(PcmData pcm);

    void onRunning();

    void onStop();


}
