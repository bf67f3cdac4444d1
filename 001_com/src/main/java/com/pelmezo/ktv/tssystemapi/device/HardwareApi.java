/*
 * Bridges hardware events and properties from the system service to app callbacks. Remote key
 * reports arrive through a registered ITSCallback. A user code from one report is kept and
 * combined with the data of a later report before being passed on. HDMI input plug state is
 * reported once from a property, then through two host callbacks keyed by plug event strings. The
 * HDMI input audio loop is a property read and written through the host.
 */
package com.pelmezo.ktv.tssystemapi.device;

import android.os.RemoteException;
import android.util.Log;

import com.pelmezo.android.stb.util.string.StringUtil;
import com.pelmezo.ktv.tssystemapi.aidl.impl.HardwareApiImpl;
import com.pelmezo.ktv.tssystemapi.aidl.impl.TSSystemApiImpl;
import com.pelmezo.ktv.tssystemservice_pangolin.ITSCallback;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class HardwareApi extends HardwareApiImpl {
    public HardwareApi(TSSystemApiImpl mainApi) {
        super(mainApi);
    }

    @Override
    public void setInputEventCallback(BiConsumer<Integer, String> callback){
        try {
            aidlInterface.addTSCallback(new ITSCallback.Stub() {
                // Shared across reports of this one callback: it holds the last user code until a
                // data report consumes it, and starts empty.
                String userCode = "";
                @Override
                public void callback(int keyType, String keyData) throws RemoteException {
                    // Negative key types and empty data are dropped before any parsing.
                    if (keyType < 0) return;
                    Log.d(tag,"callback:setInputEventCallback get "+keyType+" "+keyData);
                    if (StringUtil.isEmpty(keyData)) return;

                    // A report containing USERCODE only stores its tail and sends nothing. A
                    // RMC_GETDATA report sends the stored code plus its own tail with type 0. E.g.
                    // "USERCODE:12" then "RMC_GETDATA:34" sends (0, "1234"). A report with both
                    // tags is handled as a user code.
                    if (keyData.contains("USERCODE") || keyData.contains("RMC_GETDATA")) {
                        if (keyData.contains("USERCODE")) {
                            userCode = keyData.substring(9);
                        } else if (keyData.contains("RMC_GETDATA")) {
                            String subKey = keyData.substring(12);
                            Log.d(tag,"get RMC_GETDATA "+userCode+subKey);
                            callback.accept(0,userCode+subKey);
                        }
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addHdmiINListener(Consumer<Boolean> listener) {
        if (listener == null) return;

        try {
            String prop = aidlInterface.getProp("thunderbsp.hdmi_in.plugin");
            if ("1".equals(prop)) listener.accept(true);
            if ("0".equals(prop)) listener.accept(false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Registration happens even when the initial property read failed, so later plug events
        // are still delivered.
        mainApi.registerCallback("hdmi_in_plug=0", new Consumer() {
            @Override
            public void accept(Object o) {
                Log.d(tag,"accept: "+o);
                listener.accept(false);
            }
        });

        mainApi.registerCallback("hdmi_in_plug=1", new Consumer() {
            @Override
            public void accept(Object o) {
                Log.d(tag,"accept: "+o);
                listener.accept(true);
            }
        });
    }

    @Override
    public boolean isHdmiINAudioLoop(){
        // Only the value "1" counts as enabled.
        return "1".equals(mainApi.getProp("thunderbsp.hdmi_in.audioloop"));
    }

    @Override
    public void setHdmiINAudioLoop(boolean enable) {
        mainApi.setProp("thunderbsp.hdmi_in.audioloop",enable==true?"1":"0");
    }
}
