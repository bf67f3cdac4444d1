/*
 * Wraps one NLPUriIntention parsed from an intent-info uri, counting as empty when that intention
 * is missing or reports empty.
 */
package com.belbevio.mi.model;

public class NLPIntentUri {

    private NLPUriIntention intention;

    public NLPUriIntention getIntention() {
        return intention;
    }

    public boolean isEmpty() {
        return intention == null || intention.isEmpty();
    }

    public void setIntention(NLPUriIntention intention) {
        this.intention = intention;
    }
}
