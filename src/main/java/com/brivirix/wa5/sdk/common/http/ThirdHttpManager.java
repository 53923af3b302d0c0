package com.brivirix.wa5.sdk.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * HTTP GET. The answer reaches the listener on the calling thread before getAsync returns, so
 * callers must already be off the main thread (doInBackground, QueryRunnable).
 */
public class ThirdHttpManager {

    /**
     * The connect and read limits are each 15 s. A timeout surfaces as onError.
     */
    private static final int TIMEOUT_MILLIS = 15 * 1000;

    public static void getAsync(String url, IThirdHttpListener listener) {
        // Sends no extra headers.
        getAsync(url, Collections.<String, String>emptyMap(), listener);
    }

    public static void getAsync(String url, Map<String, String> headers, IThirdHttpListener listener) {
        String body;
        try {
            // Any failure (a malformed URL, a timeout or a non-200 status) goes to onError, and
            // onResponse is then skipped.
            body = get(url, headers);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        // This call sits outside the try, so an exception thrown by onResponse reaches the caller
        // and never becomes onError.
        listener.onResponse(body);
    }

    private static String get(String url, Map<String, String> headers) throws Exception {
        // The URL is parsed first so its parts can be rebuilt with encoding. Any fragment is
        // dropped.
        URL u = new URL(url);
        // Spaces and non-ASCII text in the query are percent-encoded as UTF-8; the server decodes them back.
        URL encoded = new URL(new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null).toASCIIString());
        HttpURLConnection connection = (HttpURLConnection) encoded.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Only 200 counts as success. The message names the path without the query.
                throw new IOException("HTTP " + code + " for " + u.getPath());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after success and after failure.
            connection.disconnect();
        }
    }
}
