/*
 * Builds TLS settings for HTTPS clients. createSslConfig produces an SSLContext socket factory
 * paired with the X509TrustManager the context was initialised with. buildSslConfig can also take
 * a BKS client key store and X.509 certificate streams, which become key managers and a custom
 * trust store; with neither, the platform default trust manager is used. The static trustAll and
 * allowAllHostnames objects forward each check to the platform default trust manager and the
 * default hostname verifier.
 */
package app.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {
    /**
     * Each check is forwarded to the platform default trust manager, fetched anew on every call.
     * Certificates are accepted or rejected as the system trust store decides, and its
     * CertificateException propagates.
     */
    public static X509TrustManager trustAll = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            platformTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // If no platform trust manager can be obtained, this reports no accepted issuers
                // rather than throwing, because getAcceptedIssuers declares no checked exception.
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Captured once at class load, so allowAllHostnames does not see later changes to the
     * HttpsURLConnection default verifier.
     */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier allowAllHostnames = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return platformHostnameVerifier.verify(hostname, session);
        }
    };

    /**
     * Wraps lookup failures, and the case where the factory offers no X509 manager, as
     * CertificateException so the trust manager methods above can throw them.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        X509TrustManager trustManager;
        try {
            trustManager = defaultTrustManager();
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (KeyStoreException e) {
            throw new CertificateException(e);
        }
        if (trustManager == null) {
            throw new CertificateException("No X509TrustManager available");
        }
        return trustManager;
    }

    /**
     * Holds the socket factory together with the trust manager its context was built from. Clients
     * that take both should receive this same pair.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig createSslConfig() {
        // With no key store and an empty certificate array, both loaders return null. The result
        // then uses the default trust manager and no client keys.
        return buildSslConfig(null, null, null, new InputStream[]{});
    }

    private static SslConfig buildSslConfig(
            X509TrustManager trustManager, InputStream keyInputStream, String keystorePwd,
            InputStream... certificates) {

        SslConfig sslConfig = new SslConfig();

        try {
            KeyManager[] keyManagers = loadKeyManagers(keyInputStream, keystorePwd);
            TrustManager[] trustManagers = loadTrustManagers(certificates);

            // Precedence: an explicit trustManager wins, then the first X509 manager built from
            // the certificates, then the platform default. If certificates were given but failed
            // to load, loadTrustManagers returns null and the default is used.
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = findX509TrustManager(trustManagers);
                } else {
                    trustManager = defaultTrustManager();
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only the chosen X509 manager is installed, and it is the same object stored in
            // sslConfig. A null SecureRandom lets the provider use its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;

        } catch (NoSuchAlgorithmException e) {
            // Algorithm, key and key store failures surface as AssertionError, an unchecked Error,
            // so callers handle no checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        return sslConfig;
    }

    // 未提供证书时使用系统默认的证书校验
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trust anchors.
        trustManagerFactory.init((KeyStore) null);
        return findX509TrustManager(trustManagerFactory.getTrustManagers());
    }

    private static KeyManager[] loadKeyManagers(InputStream keyInputStream, String keystorePwd) {
        // Client keys are optional: unless both the stream and the password are given, no key
        // managers are built.
        if (null == keyInputStream || null == keystorePwd) {
            return null;
        }

        try {
            // Expects the key store in BKS format. Any load failure is printed and yields null, so
            // the context runs without client keys.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(keyInputStream, keystorePwd.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, keystorePwd.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (null == certificates || certificates.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificateInputStream : certificates) {
                // Each certificate is stored in an empty key store of the default type, under an
                // alias equal to its position (0, 1, 2 and so on). The streams are closed here, so
                // callers must not reuse them.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificateInputStream));
                if (certificateInputStream != null) {
                    try {
                        certificateInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The resulting managers trust only the certificates stored above, not the system
            // store.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();

        } catch (Exception e) {
            // Any failure, such as an unparsable certificate, discards all certificates and
            // returns null.
            e.printStackTrace();
        }

        return null;
    }

    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        X509TrustManager trustManager = null;
        // Returns the first X509TrustManager in array order, or null if there is none.
        for (TrustManager currentTrustManager : trustManagers) {
            if (currentTrustManager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) currentTrustManager;
                break;
            }
        }
        return trustManager;
    }

}
