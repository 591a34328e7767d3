package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.WebAddr;

/**
 * Opens the clicked web address in the local news browser.
 */
class WebAddrItemClickListener implements AdapterView.OnItemClickListener {
    final WebAddrFragment fragment;

    WebAddrItemClickListener(WebAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one skips the header view at position 0; for example, a tap on list position
        // 3 reads adapter item 2.
        WebAddr add = this.fragment.webAddrAdapter.getItem(position - 1);
        // Entries without a URL, such as the section title rows, are ignored.
        if (add != null && add.getUrl() != null) {
            IntentNavigator.openLocalNewsBrowser(this.fragment.getActivity(), add.getUrl());
        }

    }
}
