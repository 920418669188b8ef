/*
 * Builds HttpURLConnection objects for a URL and stamps each with a User-Agent header. When the
 * device's current APN type names a WAP access point, the connection goes through a fixed HTTP
 * gateway proxy. The default User-Agent is formatted from a template using the OS release, the
 * lowercased language, the model and the build id. It is then cached in a static field for all
 * later calls.
 */
package app.net;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import ads.core.Strings;

public class HttpUtils {

	/**
	 * Stays null until formatting succeeds, so a failed attempt is retried on the next call.
	 */
	private static String userAgent;

	public static String getUserAgent() {
		if (userAgent == null) {
			try {
				userAgent = String.format(Strings.getUserAgentTemplate(),
						Build.VERSION.RELEASE, LocaleUtils.getLanguage().toLowerCase(),
						Build.MODEL, Build.ID);
			} catch (Throwable t) {
				// The failure result is returned without being cached.
				return "";
			}
		}
		return userAgent;
	}

	public static HttpURLConnection openConnection(Context context,
			String urlString) throws IOException {
		// Uses the default User-Agent, a 5000 ms connect timeout and a 10000 ms read timeout.
		return openConnection(context, urlString,
				null, 5000, 10000);
	}

	public static HttpURLConnection openConnection(Context context,
			String urlString, String userAgent, int connectTimeOut,
			int readTimeOut) throws IOException {
		// Stays null when urlString is empty, so callers must check the result for null.
		HttpURLConnection connection=null;
		if(!StringUtils.isEmpty(urlString)){
			String apnType = NetworkUtils.getApnType(context);
			// WAP access points go through the carrier's gateway proxy
			InetSocketAddress address=null;
			if (apnType.equals("cmwap") || apnType.equals("3gwap") ||apnType.equals("uniwap")) {
				address = new InetSocketAddress("10.0.0.172", 80);
			}

			if (apnType.equals("ctwap")) {
				address = new InetSocketAddress("10.0.0.200", 80);
			}

			Proxy proxy = null;
			if (address != null) {
				proxy = new Proxy(Proxy.Type.HTTP, address);
			}

			URL url = new URL(urlString);
			connection = (HttpURLConnection) (proxy == null ? url
					.openConnection() : url.openConnection(proxy));

			// A null or empty argument falls back to the cached default; any other value is sent
			// trimmed.
			if (StringUtils.isEmpty(userAgent)) {
				connection.setRequestProperty("User-Agent", getUserAgent());
			} else {
				connection.setRequestProperty("User-Agent", userAgent.trim());
			}
			connection.setConnectTimeout(connectTimeOut);
			connection.setReadTimeout(readTimeOut);
			connection.setDoInput(true);
			// The connection is only configured here, not opened; the request happens when the
			// caller first uses it.
			connection.setUseCaches(false);
		}
		return connection;
	}
}
