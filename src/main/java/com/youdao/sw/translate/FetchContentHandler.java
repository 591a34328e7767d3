/*
 * Adapts an HTTP completion to ContentCallback: a null response becomes onError with a fixed
 * message; otherwise ResponseUtil reads the body as a string and onContent receives it.
 */
package com.youdao.sw.translate;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.http.ResponseUtil;

class FetchContentHandler implements HttpRequestTask.CompleteListener {
    @Override
    public void onComplete(String url, HttpResponse2 response) {
        if (response == null) {
            callback.onError("content is null");
        } else {
            String responseString = ResponseUtil.readString(response);
            callback.onContent(responseString);
        }
    }
    final WebRequester requester;
    private final ContentCallback callback;

    FetchContentHandler(WebRequester webRequester, ContentCallback contentCallback) {
        requester = webRequester;
        callback = contentCallback;
    }
}
