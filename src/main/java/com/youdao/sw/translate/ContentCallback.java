/*
 * Receives a fetched page body as a string, or an error message when the fetch fails.
 */
package com.youdao.sw.translate;

public interface ContentCallback {
    void onContent(String body);

    void onError(String message);
}
