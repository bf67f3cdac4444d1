package com.belbevio.mi.wakeup;

import android.content.Context;
import android.util.Base64;

import com.belbevio.muse.desktop.WakeUpListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the Xiaomi wake-word engine wrapper (native, not served by any registry). It takes
 * the microphone audio but detects no wake word in it; a wake is signalled only through
 * {@link #wakeUp()} (what the engine does on hearing the word). The PKCE code verifier for the
 * token request is derived from the device key.
 */
public class WakeUpHelper {
    private static WakeUpHelper instance;
    private WakeUpListener listener;
    private boolean initialized;
    private long bytesFed;

    public static synchronized WakeUpHelper getInstance(Context context) {
        if (instance == null) instance = new WakeUpHelper();
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void setWakeUpListener(WakeUpListener listener) {
        this.listener = listener;
    }

    public void feedAudio(byte[] data) {
        if (initialized && data != null) bytesFed += data.length;
    }

    /** The engine heard the wake word. */
    public void wakeUp() {
        if (listener != null) listener.onWakeUp();
    }

    /** Base64url SHA-256 of the device key, the code verifier of the token request. */
    public static String getCodeVerifier(Context context, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
