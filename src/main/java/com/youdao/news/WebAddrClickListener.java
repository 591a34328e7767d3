/*
 * Dialog action that deletes a web address from the app data store by its URL, then reloads the
 * list of the fragment that owns the long-click listener.
 */
package com.youdao.news;

import com.youdao.sw.data.WebAddr;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.view.TitleSubtitleDialog;

class WebAddrClickListener implements TitleSubtitleDialog.DialogActionListener {
    private final WebAddr addr;
    final WebAddrLongClickListener owner;

    WebAddrClickListener(WebAddrLongClickListener owner, WebAddr addr) {
        this.owner = owner;
        this.addr = addr;
    }

    @Override
    public void onAction() {
        AppDataStore.getInstance().deleteWebAddr(addr.getUrl());
        owner.fragment.refreshList();
    }
}
