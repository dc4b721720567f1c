/*
 * Builds a GET URL from a base, a route and URL-encoded parameters, then fetches it on a new
 * thread named ApiRequest. The body or the error is posted to the main looper, so the listener
 * runs on the main thread and hears one outcome per executeGet call. Any status other than 200 is
 * a failure carrying that status, while I/O and runtime errors carry Constants.ERR_CODE. Each call
 * opens and disconnects its own connection, so one instance can be executed again.
 */
package com.evrimex.base.util.net;

import android.os.Handler;
import android.os.Looper;

import com.evrimex.base.data.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求: the request runs on a thread of its own, the answer comes back on the main looper.
 */
public final class ApiRequest {

    /**
     * Applies to connecting and to reading separately, so a stalled request ends in onFailed
     * instead of holding its thread for ever.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String url;

    private ApiRequest(String url) {
        this.url = url;
    }

    public void executeGet(final IApiListener listener) {
        // Made on the calling thread but bound to the main looper, so results land on the main
        // thread whichever thread calls executeGet.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                // getResponseCode sends the request; a timeout or refused connection throws here
                // and goes to the catch.
                final int code = conn.getResponseCode();
                // Other 2xx codes such as 204 are failures too, reported with their own code.
                if (code != HttpURLConnection.HTTP_OK) {
                    final String msg = "HTTP " + code + " " + url;
                    mainHandler.post(() -> listener.onFailed(code, msg));
                    return;
                }
                final String body = read(conn.getInputStream());
                mainHandler.post(() -> listener.onSuccess(body));
            } catch (IOException | RuntimeException e) {
                // The exception's toString plus the URL becomes the failure message.
                final String msg = e + " " + url;
                mainHandler.post(() -> listener.onFailed(Constants.ERR_CODE, msg));
            } finally {
                // Runs on every path, the early return for a bad status included.
                if (conn != null) conn.disconnect();
            }
        }, "ApiRequest").start();
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when a read fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = stream.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static final class Builder {

        private final String route;
        /**
         * Without addBaseURL the URL is just the route followed by the query.
         */
        private String baseURL = "";
        private final StringBuilder query = new StringBuilder();

        public Builder(String route) {
            this.route = route;
        }

        public Builder addBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder addParam(String key, String value) {
            // The first parameter opens the query with ?, later ones add &; e.g. addParam("a","1
            // 2") then addParam("b","x") gives ?a=1+2&b=x, since keys and values are form-encoded
            // as UTF-8.
            query.append(query.length() == 0 ? '?' : '&').append(encode(key)).append('=').append(encode(value));
            return this;
        }

        private static String encode(String s) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected to be reached.
                throw new IllegalStateException(e);
            }
        }

        public ApiRequest build() {
            // Parts are joined as they are, with no slash added between baseURL and route, so one
            // of them must supply it.
            return new ApiRequest(baseURL + route + query);
        }
    }
}
