/*
 * Receives engine results: committed text, candidate lists, the composition string, and failures
 * with a code and message.
 */
package com.belbevio.muse.desktop;

import java.util.List;

public interface InputCallback {
    void onCommit(String content);

    void onCandidates(List<String> candidates);

    void onComposition(String text);

    void onFail(int code, String msg);
}
