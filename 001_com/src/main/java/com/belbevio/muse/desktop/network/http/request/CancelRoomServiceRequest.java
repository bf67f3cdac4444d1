/*
 * Carries the call types to cancel; a single type becomes a one-element immutable list.
 */
package com.belbevio.muse.desktop.network.http.request;

import java.util.Collections;
import java.util.List;

public class CancelRoomServiceRequest {
    private List<String> call_types;

    public CancelRoomServiceRequest(List<String> call_types) {
        this.call_types = call_types;
    }

    /**
     * For the single-type form, adding to the list throws UnsupportedOperationException.
     */
    public List<String> getCallTypes() {
        return call_types;
    }

    public CancelRoomServiceRequest(String callType) {
        this(Collections.singletonList(callType));
    }

    /**
     * True for a null or empty list.
     */
    public boolean isEmpty() {
        return call_types == null || call_types.isEmpty();
    }
}
