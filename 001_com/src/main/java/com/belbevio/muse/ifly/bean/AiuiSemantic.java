package com.belbevio.muse.ifly.bean;

import android.text.TextUtils;

import java.util.List;

/** One semantic entry of an AIUI NLP intent: the intent name and its slots. */
public class AiuiSemantic {

    private String intent;
    private List<AiuiSlot> slots;

    public String getIntent() {
        return intent;
    }

    /** The first slot with this name, or an empty slot when there is none. */
    public AiuiSlot getSlotsByName(String name) {
        if (slots != null) {
            for (AiuiSlot slot : slots) {
                if (slot.isMatch(name)) {
                    return slot;
                }
            }
        }
        return new AiuiSlot();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(intent);
    }
}
