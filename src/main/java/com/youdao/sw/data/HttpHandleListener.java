/*
 * Callback receiving an HTTP request's response and extra data, or a failure message.
 */
package com.youdao.sw.data;

import com.youdao.sw.http.HttpResponse2;

public abstract interface HttpHandleListener
{
  public abstract void onComplete(String url, HttpResponse2 response, Object data);

  public abstract void onFail(String url, String msg);
}
