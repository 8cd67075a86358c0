/*
 * Performs blocking GET and POST requests with HttpURLConnection and reads the whole response body
 * as UTF-8 text. get and request put the parameters into the URL, and post writes them as the
 * body. Both go through send, which applies the timeouts, checks the status and always
 * disconnects.
 */
package com.calbevex.assistivetouch.pink.util;

import com.async.http.client.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request and returns the response body, on the calling thread. Every failure
 * (no network, a status other than 2xx, a timeout) returns null.
 */
public class HttpRequester {

    private static final int DEFAULT_TIMEOUT = 20000;

    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;

    /** Resets the timeouts to 20 seconds each. */
    public void init() {
        connectTimeout = DEFAULT_TIMEOUT;
        readTimeout = DEFAULT_TIMEOUT;
    }

    /** GET with the parameters as the query string. */
    public String get(String url, HttpParams params) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        return send(url, "GET", null);
    }

    /** POST with the parameters as an application/x-www-form-urlencoded body. */
    public String post(String url, HttpParams params) {
        // Null params still POST, with an empty body of length 0.
        return send(url, "POST", params == null ? "" : params.toString());
    }

    /** The same as get. */
    public String request(String url, HttpParams params) {
        return get(url, params);
    }

    /**
     * A null body means no output stream is opened.
     */
    private String send(String url, String method, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The length must be the count of encoded bytes, not of the string's characters,
                // or the request body is cut short or the write fails.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status outside 2xx, including an unfollowed redirect, gives null, and the error
            // body is left unread.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            // A malformed URL, a refused connection or a timeout arrives here as an IOException.
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            // A non-HTTP URL fails the cast, and a call on the main thread throws
            // NetworkOnMainThreadException; both also give null.
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // This runs on every path, the early null return included.
                connection.disconnect();
            }
        }
    }
}
