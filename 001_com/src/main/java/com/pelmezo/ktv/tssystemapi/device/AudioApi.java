/*
 * Drives the audio equalizer through system properties on the host service: an enable flag, one
 * info property per band, and an update flag used as a handshake.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.os.SystemClock;
import android.util.Log;

import java.util.Locale;

import com.pelmezo.ktv.tssystemapi.aidl.impl.AudioApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;

public class AudioApi extends AudioApiImpl {

    public AudioApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public void enableAudioEQ(boolean enable) {
        service.setProp("ts.audioeq.enable",enable?"1":"0");
    }

    @Override
    public boolean isEnableAudioEQ() {
        // True only when the property reads exactly "1"; a missing or other value counts as
        // disabled.
        return "1".equals(service.getProp("ts.audioeq.enable"));
    }

    @Override
    public int setAudioEQ(int number, int type, float boost, float q) {
        // The order of checks sets the error code: bad parameters give -2 even when the equalizer
        // is disabled, and only valid input can give -1.
        if (validateAudioEQ(number,type,boost,q) < 0)return -2;
        if (isEnableAudioEQ() == false) return -1;

        service.setProp("ts.audioeq.enable","1");
        // Locale.US keeps '.' as the decimal point; e.g. band 3, type 1, boost 2.5, q 0.7 writes
        // ts.audioeq.freq3.info = "1,2.500000,0.700000".
        service.setProp("ts.audioeq.freq"+number+".info",
                String.format(Locale.US,"%d,%f,%f",type,boost,q));
        service.setProp("ts.audioeq.updateinfo","1");
        Log.d("RK3568AudioApi","setEQ: index "+number+" type "+type+" boost "+boost+" q "+q);
        // Polls at most ten times, 100 ms apart, for updateinfo to leave "1"; a null read returns
        // -3, while running out of tries still returns 0.
        for (int i = 0;i < 10;i++) {
            SystemClock.sleep(100);
            String val = service.getProp("ts.audioeq.updateinfo");
            if (val == null) return -3;

            if ("1".equals(val) == false) break;
        }
        return 0;
    }
}
