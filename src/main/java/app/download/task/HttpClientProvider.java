/*
 * Lazily creates one shared OkHttpClient for all download requests. It uses 30-second connect,
 * read and write timeouts, HTTP/1.1 only, and TLS built by SslUtils from the platform's default
 * trust store.
 */
package app.download.task;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HttpClientProvider {
    public final OkHttpClient client;
    public static HttpClientProvider instance;

    public HttpClientProvider() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The cast takes the first default trust manager and fails with ClassCastException if that
        // manager is not an X509TrustManager.
        builder.sslSocketFactory(SslUtils.createSocketFactory(), (X509TrustManager) SslUtils.createTrustManagers()[0]);
        builder.hostnameVerifier(SslUtils.createHostnameVerifier());
        this.client = builder.build();
    }

    public static HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
