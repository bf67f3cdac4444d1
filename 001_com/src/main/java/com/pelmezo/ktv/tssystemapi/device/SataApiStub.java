/*
 * Disk API that only forwards its constructor, keeping every PangolinDiskApi behaviour unchanged.
 */
package com.pelmezo.ktv.tssystemapi.device;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinDiskApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

public class SataApiStub extends PangolinDiskApi {
    public SataApiStub(TSSystemApiImpl mainApi) {
        super(mainApi);
    }
}
