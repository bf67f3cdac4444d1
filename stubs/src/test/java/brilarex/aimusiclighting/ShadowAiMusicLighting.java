package brilarex.aimusiclighting;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the native lighting engine liblgosys (the lgo and ln native methods of
 * AiMusicLighting), given to AiMusicLighting by the Robolectric host. It starts only when the venue
 * data the lighting server delivered (aijson, cues, idles and lamplib .ldb) is in the cache; it opens
 * a song's LDA data (512 DMX channels a frame at 20 frames a second) or a named effect, and renders
 * frames for a song time: LDA frames as stored, effect frames as a pattern that the effect name
 * seeds and the time moves.
 */
@Implements(AiMusicLighting.class)
public class ShadowAiMusicLighting {
    static final int FPS = 20;
    private String cacheDir;
    private boolean started;
    private byte[] lda;
    private String effect;

    @Implementation
    protected int lgoStartLgoSys(String config) {
        try {
            JSONObject json = new JSONObject(config);
            cacheDir = json.getString("cache");
            for (String key : new String[]{"aijson", "respo", "idles", "lamplib"}) {
                if (!new File(cacheDir + "/" + lnGetVenuePath(), json.getString(key)).isFile()) return -1;
            }
            started = true;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Implementation
    protected int lgoOpen(byte[] data) {
        if (!started || data.length < 512) return -1;
        lda = data;
        effect = null;
        return 0;
    }

    @Implementation
    protected int lgoOpenExemotion(String name) {
        if (!started) return -1;
        effect = name;
        lda = null;
        return 0;
    }

    @Implementation
    protected int lgoPlay(boolean loop) {
        return lda != null || effect != null ? 0 : -1;
    }

    @Implementation
    protected int lgoPause() {
        return 0;
    }

    @Implementation
    protected int lgoResume() {
        return 0;
    }

    @Implementation
    protected int lgoStopSeq() {
        lda = null;
        effect = null;
        return 0;
    }

    @Implementation
    protected int lgoStop() {
        lgoStopSeq();
        started = false;
        return 0;
    }

    @Implementation
    protected byte[] lgoGenFrame(float t) {
        int index = (int) (t * FPS);
        byte[] frame = new byte[512];
        if (lda != null) {
            int frames = lda.length / 512;
            if (index >= frames) return null;
            System.arraycopy(lda, index * 512, frame, 0, 512);
        } else if (effect != null) {
            int seed = effect.hashCode();
            for (int i = 0; i < 512; i++) {
                frame[i] = (byte) ((seed >> (i % 4 * 8)) + i * 7 + index * 3);
            }
        } else {
            return null;
        }
        return frame;
    }

    /** Seconds of the open LDA song; 0 for an effect, which loops. */
    @Implementation
    protected float lgoGetSongLen() {
        return lda == null ? 0f : (float) (lda.length / 512) / FPS;
    }

    @Implementation
    protected String lnGetVenuePath() {
        return "venue";
    }

    @Implementation
    protected String lnVersion() {
        return "1";
    }

    @Implementation
    protected String lnGetLdaRemotePath() {
        return "lda";
    }

    @Implementation
    protected String lnGetVenueRemotePath(String venueId) {
        return "venue/" + venueId;
    }

    @Implementation
    protected String lnGetTmpPath() {
        return "tmp";
    }
}
