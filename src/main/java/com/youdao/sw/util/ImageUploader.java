package com.youdao.sw.util;

import com.youdao.sw.data.URLS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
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

        HttpPost post = new HttpPost(UPLOAD_URL);
        post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        post.setEntity(new ByteArrayEntity(body.toByteArray()));
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build();
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8").trim();
            if (status < 200 || status >= 300) {
                throw new IOException("upload failed with status " + status);
            }
            if (text.startsWith("{")) {
                try {
                    return new JSONObject(text).optString("url", "");
                } catch (Exception e) {
                    throw new IOException("unreadable upload answer", e);
                }
            }
            return text;
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        out.write(bytes, 0, bytes.length);
    }
}
