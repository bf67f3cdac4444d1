/*
 * Factory that overrides only the disk hook, to return SataApiImpl; every other sub-API comes from
 * TSSystemApiImpl.
 */
package com.pelmezo.ktv.tssystemapi.sata;

import android.content.Context;
import android.os.IBinder;

import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.api.ISataApi;

/**
 * 工厂
 *
 */

public class SataApiFactory extends TSSystemApiImpl {
    public SataApiFactory(Context context, IBinder binder) {
        super(context,binder);
    }
    @Override
    protected ISataApi createSata(){
        return new SataApiImpl(this);
    }
}
