// Stand-in for the u1city network module (not served): posts form fields to the backend.
package com.u1city.module.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a background thread with HttpURLConnection and hands the reply to its
 * callback on the main thread.
 */
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void post(final String url, final Map<String, String> params, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result = null;
                int status = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                    }
                    status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        result = HttpResult.parse(read(connection.getInputStream()));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w("HttpClient", url + " failed", e);
                }
                final HttpResult reply = result;
                final int code = status;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliver(reply, code);
                    }
                });
            }
        });
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
