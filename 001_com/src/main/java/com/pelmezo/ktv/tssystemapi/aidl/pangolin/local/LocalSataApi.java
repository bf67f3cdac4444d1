/*
 * SATA disk access that uses the Pangolin disk implementation unchanged, adding only a constructor
 * that passes the system API through.
 */
package com.pelmezo.ktv.tssystemapi.aidl.pangolin.local;

import com.pelmezo.ktv.tssystemapi.aidl.impl.PangolinDiskApi;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

/**SATA硬盘的实现类
 *
 */
public class LocalSataApi extends PangolinDiskApi {
    public LocalSataApi(TSSystemApiImpl systemApi) {
        super(systemApi);
    }
}
