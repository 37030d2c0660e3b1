/*
 * Builds the TLS socket factory and hostname verifier that HttpClientHolder gives its OkHttp
 * client, both taken from platform defaults.
 */
package com.dorbedor.loss.support;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // No key managers are given, so no client certificate is offered; trust comes from
            // createTrustManagers.
            sc.init(null, createTrustManagers(), new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            // Checked setup errors are rethrown unchecked, so callers cannot continue without a
            // factory.
            throw new RuntimeException(e);
        }
        return ssfFactory;
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    // Uses the platform's default trust store
    private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore is what selects that default store of installed CA certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }
}
