/*
 * Disk API that only forwards its constructor, leaving PangolinDiskApi behaviour unchanged.
 */
package com.pelmezo.ktv.tssystemapi.sata;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinDiskApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

public class SataApiImpl extends PangolinDiskApi {
    public SataApiImpl(TSSystemApiImpl mainApi) {
        super(mainApi);
    }
}
