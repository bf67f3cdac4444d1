/*
 * Describes one batch of edits to replay into the pinyin engine: a negative pendingCount means
 * that many deletions, inputText holds the keys to add, and cursor counts how many keys have been
 * sent.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InputTask {
    public String prefixText = "";

    public String previousPinyin = "";
    public String inputText = "";
    public int pendingCount = 0;
    public int cursor = 0;
    public List<Candidate> candidates = new ArrayList<>();

    public InputTask() {

    }

    public InputTask(String prefixText, String previousPinyin, String inputText, int pendingCount) {
        this.prefixText = prefixText;
        this.previousPinyin = previousPinyin;
        this.inputText = inputText;
        this.pendingCount = pendingCount;
    }

    /**
     * Negative means deletions are still owed; startTask counts it up to zero.
     */
    public boolean isPending() {
        return pendingCount < 0;
    }

    public boolean hasInput() {
        return !TextUtils.isEmpty(inputText);
    }

    /**
     * Done once no deletions remain and the cursor has passed every character of inputText; with
     * empty input only pendingCount matters.
     */
    public boolean isFinished() {
        return pendingCount == 0 && cursor == inputText.length();
    }
}
