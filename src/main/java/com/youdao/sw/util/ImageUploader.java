package com.youdao.sw.util;

import com.youdao.sw.data.URLS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads an image as multipart/form-data: each params entry as a form field, the image as field
 * "file". Blocks; call it off the main thread.
 */
public final class ImageUploader {

    static final String UPLOAD_URL = URLS.HOST + "/upload.s";

    private static final int TIMEOUT_MS = 30000;

    private ImageUploader() {
    }

    /**
     * Returns the uploaded image's URL: the "url" field of a JSON answer, or the answer's text.
     * Throws for a missing file, a transport failure or an error status.
     */
    public static String upload(Map params, File image) throws IOException {
        String boundary = "----swUpload" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry field = (Map.Entry) entry;
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n");
            }
        }
        String name = image.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + image.getName() + "\"\r\nContent-Type: " + type + "\r\n\r\n");
        try (InputStream in = new FileInputStream(image)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        write(body, "\r\n--" + boundary + "--\r\n");

        HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(body.size());
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("upload failed with status " + status);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            String text = new String(answer.toByteArray(), "UTF-8").trim();
            if (text.startsWith("{")) {
                try {
                    return new JSONObject(text).optString("url", "");
                } catch (Exception e) {
                    throw new IOException("unreadable upload answer", e);
                }
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        out.write(bytes, 0, bytes.length);
    }
}
