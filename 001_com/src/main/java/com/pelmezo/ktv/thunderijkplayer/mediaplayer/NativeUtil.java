/*
 * Holds one shared instance that fetches a ThunderResponse from native code for a media player, a
 * business type and a parameter string.
 */
package com.pelmezo.ktv.thunderijkplayer.mediaplayer;

import com.pelmezo.ktv.common.biz.bean.ThunderResponse;

class NativeUtil {

    private native ThunderResponse nativeGetData(ThunderMediaPlayer mediaPlayer, String businessType, String param, byte[] b);
    
    public ThunderResponse getData(ThunderMediaPlayer mediaPlayer, String businessType, String param) {
        // A new 2048-byte buffer is allocated on every call and handed to the native method.
        byte[] buffer = new byte[2 * 1024];
        return nativeGetData(mediaPlayer, businessType, param, buffer);
    }

    private static class InstanceHolder {
        private static NativeUtil INSTANCE = new NativeUtil();
    }
    
    private NativeUtil (){

    }

    static NativeUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
