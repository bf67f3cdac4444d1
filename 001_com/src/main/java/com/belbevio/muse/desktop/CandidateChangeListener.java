/*
 * Callback carrying an index and a score string for a changed candidate.
 */
package com.belbevio.muse.desktop;

public interface CandidateChangeListener {
    void onChanged(int index, String score);
}
