/*
 * Runs when the user accepts the e-book download dialog. It records the URL's MIME type with the
 * shared download manager, then starts the download with the browser activity as context.
 */
package com.youdao.news;

import com.youdao.sw.d.DownloadManager;
import com.youdao.sw.view.TitleSubtitleDialog;

class EpubDownloadConfirmListener implements TitleSubtitleDialog.DialogActionListener {
    final DownloadStartListener owner;
    private final String url;
    private final String mimeType;

    EpubDownloadConfirmListener(DownloadStartListener owner, String url, String mimeType) {
        this.owner = owner;
        this.url = url;
        this.mimeType = mimeType;
    }

    @Override
    public void onAction() {
        DownloadManager.getInstance().putMapping(this.url, this.mimeType);
        DownloadManager.getInstance().startDownload(this.owner.activity, this.url);
    }
}
