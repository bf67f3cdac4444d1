/*
 * Builds an SSLSocketFactory whose only source of trust is the given trust manager. It uses no
 * client key managers and a fresh SecureRandom.
 */
package com.belbevio.muse.desktop;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslSocketFactories {
    public static SSLSocketFactory createSocketFactory(TrustManager trustManager) {
        SSLSocketFactory result = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // A failure to find the algorithm or to initialise the context becomes an unchecked
            // RuntimeException, so callers never receive a null factory.
            throw new RuntimeException(e);
        }
        return result;
    }
}
