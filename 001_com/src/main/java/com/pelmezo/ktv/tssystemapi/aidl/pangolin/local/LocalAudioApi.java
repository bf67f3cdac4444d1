/*
 * Local audio control that drives the equalizer through system properties on the inherited service
 * object, and drives audio output through the inherited AIDL interface. The "ts.audioeq.state"
 * property works as a handshake: enableAudioEQ writes "on" or "off", isEnableAudioEQ reads it, and
 * setAudioEQ writes the four band parameters, sets the state to "change" and polls until it reads
 * "modified". setAudioOutput sets two properties together to choose raw passthrough or decoded
 * PCM.
 */
package com.pelmezo.ktv.tssystemapi.aidl.pangolin.local;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.pelmezo.ktv.tssystemapi.aidl.impl.AudioApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemapi.audio.AudioMode;

/**本地的Audio实现
 *
 */
public class LocalAudioApi extends AudioApiImpl {

    public LocalAudioApi(TSSystemApiImpl systemApi) {
        super(systemApi);
    }

    @Override
    public void enableAudioEQ(boolean enable) {
        Log.i(tag, "enableAudioEQ: enable=" + enable);
        try {
            service.setProp("ts.audioeq.state", enable ? "on" : "off");
        } catch (Exception e) {
            Log.e(tag, "enableAudioEQ: enable=" + enable, e);
            e.printStackTrace();
        }
    }

    @Override
    public AudioMode getAudioOutput() {
        try {
            int tmp = aidlInterface.getAudioOutput(2);
            AudioMode mode = new AudioMode();
            mode.setMode(tmp);
            return mode;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isEnableAudioEQ() {
        try {
            String tmp = service.getProp("ts.audioeq.state");
            // Any value other than null or "off" counts as enabled, so the interim "change" and
            // "modified" states written by setAudioEQ still report true.
            if (tmp != null && !"off".equals(tmp)) {
                Log.i(tag, "isEnableAudioEQ: true");
                return true;
            } else {
                Log.i(tag, "isEnableAudioEQ: false");
                return false;
            }
        } catch (Exception e) {
            Log.e(tag, "isEnableAudioEQ: ", e);
            e.printStackTrace();
        }
        // Reached only after an exception, in which case the parent's answer is used.
        return super.isEnableAudioEQ();
    }

    @Override
    public int setAudioEQ(int index, int type, float boost, float q) {
        Log.i(tag, "setAudioEQ: index=" + index + "   type=" + type + "   boost=" + boost + "   q=" + q);
        // Return codes, checked in this order: -2 invalid parameters, -1 equalizer off, -3 state
        // property gone, -4 no "modified" within ten polls, 0 applied.
        if(validateAudioEQ(index, type, boost, q) < 0){
            return -2;
        }
        if(!isEnableAudioEQ()){
            return -1;
        }

        service.setProp("ts.audioeq.index", index + "");
        service.setProp("ts.audioeq.type", type + "");
        service.setProp("ts.audioeq.boost", boost + "");
        service.setProp("ts.audioeq.valueq", q + "");
        // Written after the four parameters, so every parameter is already stored by the time the
        // state reads "change".
        service.setProp("ts.audioeq.state", "change");
        int j = 0;
        // Each pass waits about 55 ms (5 ms plus 50 ms), so giving up takes about 550 ms. The
        // "modified" check uses the value read before the 50 ms sleep.
        while(j < 10){
            SystemClock.sleep(5l);
            String tmp = service.getProp("ts.audioeq.state");
            Log.d(tag, "setAudioEQ: " + tmp);
            if(tmp == null){
                return -3;
            }
            try {
                Thread.sleep(50l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if("modified".equals(tmp)){
                return 0;
            }
            j++;
        }
        Log.d(tag, "setAudioEQ: err");
        return -4;
    }

    @Override
    public int setAudioOutput(AudioMode audioMode) {
        int ret = -1;
        try {
            if(audioMode == AudioMode.RAW()){
                // The two results are ORed, so a nonzero result from either call makes the return
                // nonzero. If a RemoteException stops the calls, -1 is returned.
                ret = aidlInterface.setProp("persist.sys.audio.softdec", "false");
                ret |= aidlInterface.setProp("mediasw.sft.rawdata", "SPDIF_RAW");
            }else{
                ret = aidlInterface.setProp("persist.sys.audio.softdec", "true");
                ret |= aidlInterface.setProp("mediasw.sft.rawdata", "PCM");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
