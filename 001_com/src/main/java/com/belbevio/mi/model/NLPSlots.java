/*
 * Holds an intent name and a list of named slots, with lookup of a slot value by name.
 */
package com.belbevio.mi.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NLPSlots {

    private String intent_name;
    private List<NLPSlot> slots;

    public String getIntentName() {
        return intent_name;
    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it changes nothing
     * here.
     */
    public List<NLPSlot> getSlots() {
        if (slots == null) {
            return new ArrayList<NLPSlot>();
        }
        return slots;
    }

    /**
     * Linear scan in which the first slot with a matching name wins; returns "" when there is no
     * list or no match.
     */
    public String getValueByName(String name) {
        if (slots == null) {
            return "";
        }
        for (NLPSlot slot : slots) {
            if (name.equals(slot.getName())) {
                return slot.getValue();
            }
        }
        return "";
    }

    /**
     * Counts as non-empty only with a non-blank intent name and at least one slot.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(intent_name) || slots == null || slots.size() == 0;
    }

    public void setIntentName(String intentName) {
        this.intent_name = intentName;
    }

    public void setSlots(List<NLPSlot> slots) {
        this.slots = slots;
    }
}
