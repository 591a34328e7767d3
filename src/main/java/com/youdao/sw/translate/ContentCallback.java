package com.youdao.sw.translate;

public interface ContentCallback {
    /**
     * onContent receives the response body; onError receives a failure description.
     */
    void onContent(String str);

    void onError(String str);
}
