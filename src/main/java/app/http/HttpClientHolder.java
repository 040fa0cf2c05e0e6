/*
 * Holds one OkHttpClient for the whole process, built when the class is first loaded, so all
 * callers share its connection pool and its 15-second connect timeout.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

	public final OkHttpClient client;

	public HttpClientHolder() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.connectTimeout(15, TimeUnit.SECONDS);

		client = builder.build();
	}

	public OkHttpClient getClient() {
		return client;
	}

	public static HttpClientHolder instance = new HttpClientHolder();

	public static HttpClientHolder getInstance() {
		return instance;
	}
}
