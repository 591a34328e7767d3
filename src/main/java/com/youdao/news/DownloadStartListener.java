/*
 * Intercepts downloads started from the browser page and, only for EPUB content, shows a
 * confirmation dialog whose accept action hands the URL and type to EpubDownloadConfirmListener.
 */
package com.youdao.news;

import android.webkit.DownloadListener;

import com.youdao.sw.view.TitleSubtitleDialog;

class DownloadStartListener implements DownloadListener {
    final LocalNewsBrowserActivity activity;

    DownloadStartListener(LocalNewsBrowserActivity localbrowseractivity) {
        this.activity = localbrowseractivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String type, long contentLength) {
        // The type check ignores case. Any other content type falls through, and the method does
        // nothing.
        if ("application/epub+zip".equalsIgnoreCase(type)) {
            TitleSubtitleDialog titlesubtitledialog = new TitleSubtitleDialog(this.activity, "电子书下载", "你确定要下载此电子书吗?");
            titlesubtitledialog.setOpenListener(new EpubDownloadConfirmListener(this, url, type));
            titlesubtitledialog.show();
        }
    }
}
