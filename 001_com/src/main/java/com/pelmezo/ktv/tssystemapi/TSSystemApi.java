package com.pelmezo.ktv.tssystemapi;

import com.pelmezo.ktv.tssystemapi.api.ITSSystemApi2;

/** The system API as the older listener receives it. */
@Deprecated
public class TSSystemApi {
    public final ITSSystemApi2 api;

    public TSSystemApi(ITSSystemApi2 api) {
        this.api = api;
    }
}
