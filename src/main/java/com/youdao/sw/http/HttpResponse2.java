package com.youdao.sw.http;

/**
 * A successful HTTP answer: the request url and the body text.
 */
public class HttpResponse2 {

    private final String url;
    private final String body;

    public HttpResponse2(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
