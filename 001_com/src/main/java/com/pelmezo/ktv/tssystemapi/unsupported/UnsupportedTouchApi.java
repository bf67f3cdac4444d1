/*
 * Fallback ITouchApi adding only a class-named log tag.
 */
package com.pelmezo.ktv.tssystemapi.unsupported;

import com.pelmezo.ktv.tssystemapi.api.ITouchApi;

public class UnsupportedTouchApi implements ITouchApi {
    protected final String tag = this.getClass().getSimpleName();
}
