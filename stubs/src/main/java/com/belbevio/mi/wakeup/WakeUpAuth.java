package com.belbevio.mi.wakeup;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the wake-word engine's device authorisation (native): the auth code for the token
 * request is the hex MD5 of the device key.
 */
public class WakeUpAuth {

    public static String getAuthCode(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
