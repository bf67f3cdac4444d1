package brilarex.aimusiclighting;

import android.os.Handler;

import org.json.JSONObject;

public interface DmxOutput {

    // starts lighting output for a song
    int onStart();

    /**
     * Sends one frame of DMX bytes at song time t in seconds; the playback here passes "default"
     * and false.
     */
    int onFrame(String universesKey, float t, byte[] dmx, boolean interp);

    // halts lighting output on pause or stop
    int onHalt();

    // initialize output machinery
    int startDmx(JSONObject config, Handler androidHandler,VenueUpdater venueUpdater);


    // releases resources
    int onRelease();

    boolean rebind(Handler androidHandler, String centerIp);
}
