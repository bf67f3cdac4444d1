/*
 * Accepts a TLS hostname only if it matches, ignoring case, the host of one of three fixed service
 * URLs or of AppConfig.serverUrl. The name must also pass the platform's default
 * HttpsURLConnection verifier for the session.
 */
package com.belbevio.muse.desktop;

import java.net.URI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class WhitelistHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null) return false;
        boolean allowed;
        if (hostname.equalsIgnoreCase(hostOf("https://connect.karaoke-box.example")))
            allowed = true;
        else if (hostname.equalsIgnoreCase(hostOf("wss://connect.karaoke-box.example")))
            allowed = true;
        else if (hostname.equalsIgnoreCase(hostOf("https://account.ai.xiaomi.com")))
            allowed = true;
        else
            allowed = hostname.equalsIgnoreCase(hostOf(AppConfig.serverUrl));
        // Both conditions must hold, so a listed host whose certificate does not match it is still
        // refused.
        return allowed && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static String hostOf(String url) {
        // Returns the URI's host. If the string parses but has no host, such as a bare "foo", it
        // returns the trimmed input. It returns null when the string cannot be parsed, and a null
        // host never matches.
        if (url == null) return null;
        try {
            String host = URI.create(url.trim()).getHost();
            return host != null ? host : url.trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
