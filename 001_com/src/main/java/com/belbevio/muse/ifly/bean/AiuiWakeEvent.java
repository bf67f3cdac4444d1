package com.belbevio.muse.ifly.bean;

import com.google.gson.annotations.SerializedName;

/** The info of an AIUI wake-up event: the wake-word engine's result with the keyword heard. */
public class AiuiWakeEvent {

    @SerializedName("ivw_result")
    private IvwResult ivwResult;

    public IvwResult getIvwResult() {
        return ivwResult;
    }

    public boolean isEmpty() {
        return ivwResult == null;
    }

    public static class IvwResult {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
