/*
 * Performs one blocking form POST per call over HttpURLConnection and wraps the status line and
 * the fully read body in an Apache BasicHttpResponse. performRequest sets the timeouts and headers
 * from the BaseRequest, writes the body that formBody builds, then reads the reply with readBody.
 * readBody picks the error stream for status 400 and above. The connection is disconnected in
 * finally on every path, including exceptions.
 */
package com.youdao.logstats.internet;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends BaseRequests as form POSTs (UTF-8, application/x-www-form-urlencoded).
 */
public class Network {

    /**
     * The response comes back whatever its status, with its body already read, so the connection
     * is free again when this returns.
     *
     * @throws IOException when the server cannot be reached or does not answer in time
     */
    public HttpResponse performRequest(BaseRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getURL()).openConnection();
        try {
            // The same value limits the connect and each read on its own, so a slow reply can take
            // longer than getTimeoutMs in total.
            connection.setConnectTimeout(request.getTimeoutMs());
            connection.setReadTimeout(request.getTimeoutMs());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Set before the request's own headers, so a Content-Type from getHeaders replaces
            // this one.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] form = formBody(request.getParams());
            // The length is known up front, so the body streams without buffering and goes out
            // with that Content-Length; the bytes written must match it.
            connection.setFixedLengthStreamingMode(form.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, status, connection.getResponseMessage()));
            response.setEntity(new ByteArrayEntity(readBody(connection, status)));
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] formBody(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are percent-encoded, and String.valueOf turns a null value into
                // the text "null": a map iterating a→null then b→"x y" gives a=null&b=x+y.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return form.toString().getBytes("UTF-8");
    }

    private static byte[] readBody(HttpURLConnection connection, int status) throws IOException {
        // getErrorStream may be null when the error has no body; that case returns an empty array.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in == null) {
            return body.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return body.toByteArray();
    }
}
