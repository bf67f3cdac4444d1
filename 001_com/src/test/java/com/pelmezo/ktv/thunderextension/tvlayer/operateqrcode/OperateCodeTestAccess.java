package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import android.content.Context;

/** Gives a test the simple code url the manager otherwise takes from the operation server. */
public final class OperateCodeTestAccess {
    private OperateCodeTestAccess() {
    }

    public static OperateCodeManager showSimpleCode(Context context, String url) {
        OperateCodeManager manager = new OperateCodeManager(context);
        manager.simpleCodeUrl = url;
        manager.showSimpleCode();
        return manager;
    }
}
