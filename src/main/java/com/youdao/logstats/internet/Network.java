package com.youdao.logstats.internet;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends BaseRequests as form POSTs.
 */
public class Network {

    private final CloseableHttpClient mClient = HttpClients.createDefault();

    /**
     * The response comes back whatever its status, with its body already read, so the connection
     * is free again when this returns.
     *
     * @throws IOException when the server cannot be reached or does not answer in time
     */
    public HttpResponse performRequest(BaseRequest request) throws IOException {
        HttpPost post = new HttpPost(request.getURL());
        int timeout = request.getTimeoutMs();
        post.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout).build());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                post.setHeader(header.getKey(), header.getValue());
            }
        }
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        Map<String, String> params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
        }
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        CloseableHttpResponse response = mClient.execute(post);
        try {
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
        } finally {
            response.close();
        }
        return response;
    }
}
