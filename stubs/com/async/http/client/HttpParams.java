/*
 * Stand-in for the request-parameter bag of an async HTTP client library that no package registry
 * serves under this name. The app fills it under three names (this one, com.http.async.client
 * .RequestParams and com.net.http.params.RequestParams, now HttpParams.RequestParams) and hands it
 * to pink.util.HttpRequester, which sends toString() as the query string of a GET or the form body
 * of a POST.
 */
package com.async.http.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    /** The same bag under the name RequestParams. */
    public static class RequestParams extends HttpParams {
    }

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** Adds or replaces a parameter; a null key or value is not sent. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** The parameters in insertion order as application/x-www-form-urlencoded text (UTF-8). */
    @Override
    public String toString() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
