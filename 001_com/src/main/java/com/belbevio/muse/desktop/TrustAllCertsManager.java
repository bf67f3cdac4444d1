/*
 * Delegates every certificate check to the platform's default X509 trust manager, logging the auth
 * type for client and server checks. It therefore accepts whatever the default trust store
 * accepts.
 */
package com.belbevio.muse.desktop;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertsManager implements X509TrustManager {

    private final X509TrustManager delegate;

    public TrustAllCertsManager(Context context) {
        super();
        this.delegate = defaultTrustManager();
    }

    /**
     * Initialising the factory with a null KeyStore loads the system default trust store, and the
     * first X509TrustManager the factory offers is used. If the factory fails or offers none, an
     * IllegalStateException is thrown, so the constructor fails instead of leaving delegate null.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        Logger2.info("checkClientTrusted %s", s);
        delegate.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        Logger2.info("checkServerTrusted %s", s);
        // A CertificateException from the delegate propagates to the caller, which rejects the
        // chain.
        delegate.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
