/*
 * A DmxOutput that drives no hardware. onFrame writes each frame to the Android log as unsigned
 * byte values. Every other lifecycle call returns 0 (false for rebind) and does nothing, so it can
 * stand in wherever a DmxOutput is expected.
 */
package brilarex.aimusiclighting;

import android.os.Handler;
import android.util.Log;

import org.json.JSONObject;

public class LogDmxOutput implements DmxOutput {

    private static final String logTag = ServerConfig.logPrefix + "LogDmxOutput";

    public static String formatBytes(final byte[] bData){
        String result = "";
        for(int i=0;i<bData.length;i++){
            // Masking with 0xFF turns a signed byte into 0..255, and every value gets a trailing
            // comma; for example {1, -1} becomes "1,255,".
            result += String.format("%d,",(bData[i]&0xFF));
        }
        return result;
    }

    @Override
    public int onStart(){
        return 0;
    }

    @Override
    public int onFrame(final String devId, final float elapsedMs, final byte[] frameBuffer, final boolean debug){
        Log.i(logTag, "elapsed:"+elapsedMs+" frame: "+formatBytes(frameBuffer));
        return 0;
    }

    @Override
    public int startDmx(final JSONObject json, Handler handler, VenueUpdater venueUpdater){
        return 0;
    }

    @Override
    public boolean rebind(Handler handler, String outputUrl) {
        return false;
    }

    @Override
    public int onHalt(){
        return 0;
    }

    @Override
    public int onRelease(){
        return 0;
    }
}
