/*
 * Receives the outcome of WebRequester.translate: an error with the request URL, or the parsed
 * result together with the splitter that was sent.
 */
package com.youdao.sw.translate;

public interface TranslateListener {
    void onTranslateError(String url, String message);

    void onTranslated(PageSplitter pageSplitter, TranslateResult translateResult);
}
