/*
 * Holds the host and its service interface while inheriting every display operation from
 * UnsupportedDisplayApi, since it overrides none of them.
 */
package com.pelmezo.ktv.tssystemapi.aidl.impl;

import com.pelmezo.ktv.tssystemapi.unsupported.UnsupportedDisplayApi;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSSystemAidlInterface;

public class PangolinSystemApi extends UnsupportedDisplayApi{

    public ITSSystemAidlInterface aidl;
    public TSSystemApiImpl host;

    public PangolinSystemApi(TSSystemApiImpl host) {
        this.host = host;
        this.aidl = host.aidlInterface;
    }
}
