package brilarex.aimusiclighting;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

/**
 * Interface for running AiMusicLighting systems.
 */
public interface MusicLightingApi {

    String getVersion();

    String getBuildCode();

    // prepare data, the lighting context and DMX output for operations
    boolean init(Context androidContext, JSONObject config, Handler androidHandler);

    /**
     * Redirect DMX output to the central controller at centerIp; status messages then go to
     * androidHandler.
     */
    boolean rebindDmx(Handler androidHandler, String centerIp);

    // stop playing any current song
    boolean stop();

    // start playing new song, downloading lighting data if necessary
    boolean play(String song, int effectId);

    // suspend lighting playback, and don't generate more frames
    boolean pause();

    // resume lighting from pause
    boolean resume();

    // stop playback and release resources
    boolean release();

}
