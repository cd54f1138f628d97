// Stand-in for the Qiniu PLDroid short-video SDK (not served; the cloud storage is the replacement
// server here): sends a video file to the upload address that the settings name as the token.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Posts the file's bytes (Base64, form field "file") to the address on a worker thread, reports
 * the share sent, then the server's answer: its data on success ("key" names the stored file), or
 * its code and message. A cancelled upload fails with -2.
 */
public class PLShortVideoUploader {
    public static final int CANCELED = -2;
    private PLUploadProgressListener progressListener;
    private PLUploadResultListener resultListener;
    private volatile boolean canceled;

    public PLShortVideoUploader(Context context, PLUploadSetting setting) {
    }

    public void setUploadProgressListener(PLUploadProgressListener listener) {
        progressListener = listener;
    }

    public void setUploadResultListener(PLUploadResultListener listener) {
        resultListener = listener;
    }

    public void cancelUpload() {
        canceled = true;
    }

    public void startUpload(final String filePath, final String token) {
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(filePath, token);
            }
        }).start();
    }

    private void upload(String filePath, String url) {
        int status = -1;
        try {
            String base64 = Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP);
            byte[] body = ("name=" + URLEncoder.encode(new File(filePath).getName(), "UTF-8")
                    + "&file=" + URLEncoder.encode(base64, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                for (int sent = 0; sent < body.length; ) {
                    if (canceled) {
                        connection.disconnect();
                        resultListener.onUploadVideoFailed(CANCELED, "canceled");
                        return;
                    }
                    int n = Math.min(64 * 1024, body.length - sent);
                    out.write(body, sent, n);
                    sent += n;
                    if (progressListener != null) {
                        progressListener.onUploadProgress(filePath, (double) sent / body.length);
                    }
                }
            }
            status = connection.getResponseCode();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            JSONObject reply = new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
            if ("000".equals(reply.optString("code"))) {
                resultListener.onUploadVideoSuccess(reply.getJSONObject("data"));
            } else {
                resultListener.onUploadVideoFailed(status, reply.optString("message"));
            }
        } catch (Exception e) {
            resultListener.onUploadVideoFailed(status, String.valueOf(e.getMessage()));
        }
    }
}
