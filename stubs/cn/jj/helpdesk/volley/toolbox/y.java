/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves; its volley
 * package is a renamed, obfuscated Volley (not on Maven Central either). y: a request whose
 * response is text: method 0 GET, 1 POST (with body() as a form), sent by HttpURLConnection from
 * the queue's worker thread.
 */
package cn.jj.helpdesk.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jj.helpdesk.volley.v;

public class y {

    public final int method;
    public final String url;
    public final v listener;
    public final v errorListener;

    public y(int method, String url, v listener, v errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The url-encoded form a POST sends; none by default. */
    protected String body() {
        return null;
    }

    /** Sends the request and returns the response text; an HTTP error status is an IOException. */
    public String perform() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method == 1 ? "POST" : "GET");
            String body = body();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                text.write(buffer, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
