/*
 * Completion handler for the translation POST: a null response is reported to the listener as an
 * error carrying the URL; otherwise WordJsonParser turns the response into a TranslateResult,
 * which is delivered together with the same PageSplitter the request was built from.
 */
package com.youdao.sw.translate;

import com.youdao.sw.http.HttpRequestTask;
import com.youdao.sw.http.HttpResponse2;
import com.youdao.sw.util.WordJsonParser;

class TranslateResponseHandler implements HttpRequestTask.CompleteListener {
    @Override
    public void onComplete(String url, HttpResponse2 response) {
        if (response == null) {
            listener.onTranslateError(url, "data is null");
        } else {
            TranslateResult result = WordJsonParser.fetchEntry(response);
            listener.onTranslated(splitter, result);
        }
    }
    final WebRequester requester;
    private final TranslateListener listener;
    private final PageSplitter splitter;

    TranslateResponseHandler(WebRequester webRequester, TranslateListener translateListener,
            PageSplitter pageSplitter) {
        requester = webRequester;
        listener = translateListener;
        splitter = pageSplitter;
    }
}
