/*
 * Lazily created singleton that opens HTTP connections with fixed timeouts and, for HTTPS,
 * installs a socket factory from SslSocketHelper and strict hostname checking. b() resolves an
 * updatesdk directory under a storage path and creates it if needed.
 */
package com.huawei.updatesdk.b.d;

import android.text.TextUtils;

import ssl.SslSocketHelper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class d_2 {
    private static volatile d_2 a;

    /**
     * A static synchronized method already holds the class monitor, so the inner block re-enters
     * the same lock.
     */
    public static synchronized d_2 a() {
        d_2 current;
        synchronized (d_2.class) {
            if (a == null) {
                a = new d_2();
            }
            current = a;
        }
        return current;
    }

    public HttpURLConnection a(String str) throws IOException, IllegalAccessException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        // Connect gives up after 7 seconds and each read after 10 seconds.
        httpURLConnection.setConnectTimeout(7000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        // Asking for identity encoding keeps the body uncompressed, so the bytes read match what
        // the server sent.
        httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
        httpURLConnection.setInstanceFollowRedirects(true);
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
            httpsURLConnection.setSSLSocketFactory(SslSocketHelper.createSslSocketFactory(com.huawei.updatesdk.a.b.a.a_2.c().a()));
            // The strict verifier rejects certificates whose names do not match the requested
            // host.
            httpsURLConnection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        return httpURLConnection;
    }

    public static String b() {
        String storagePath = com.huawei.updatesdk.a.b.a.a_2.c().b();
        if (TextUtils.isEmpty(storagePath)) {
            return "";
        }
        String str = storagePath + "/updatesdk";
        File file = new File(str);
        // Returns "" when the directory neither exists nor can be made; a storage path of "/x"
        // gives "/x/updatesdk".
        return !file.exists() && !file.mkdirs() ? "" : str;
    }
}
