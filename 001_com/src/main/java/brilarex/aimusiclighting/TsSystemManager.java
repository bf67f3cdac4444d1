package brilarex.aimusiclighting;

import android.util.Log;

/** Logs the bytes the DMX bridge answers with, as hex, for the handshake trace. */
public class TsSystemManager {

    public static void processBytes(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xff));
        }
        Log.d(LeishiDmxBridge.logTag, "recv: " + sb.toString().trim());
    }
}
