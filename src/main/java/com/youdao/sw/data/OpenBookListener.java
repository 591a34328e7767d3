/*
 * Callback that receives an OpenBookResult together with its LocalBook.
 */
package com.youdao.sw.data;

public interface OpenBookListener {
    public void open(OpenBookResult openBookResult, LocalBook localBook);
}
