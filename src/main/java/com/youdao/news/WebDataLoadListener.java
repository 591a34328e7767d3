/*
 * Loads fetched article HTML into the activity's web view using the stored base URL, or shows a
 * load-failure toast.
 */
package com.youdao.news;

import com.youdao.sw.data.NewsCacheMgr;
import com.youdao.sw.util.ToastUtil;

class WebDataLoadListener implements NewsCacheMgr.SuccessListener {
    final DetailNewsActivity activity;
    private final String baseUrl;

    WebDataLoadListener(DetailNewsActivity activity, String baseUrl) {
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public void success(String arg0, String arg1) {
        // Using baseUrl as both the base and the history URL lets relative links in the HTML
        // resolve against it; the first argument is ignored.
        activity.mWebView.loadDataWithBaseURL(baseUrl, arg1, "text/html",
                "UTF-8", baseUrl);
    }

    @Override
    public void fail(String arg0) {
        ToastUtil.show("内容加载失败");
    }
}
