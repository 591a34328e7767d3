package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.WebAddr;
import com.youdao.sw.view.TitleSubtitleDialog;

/**
 * On a long press over a web address, asks for confirmation before the delete action in
 * WebAddrClickListener runs.
 */
class WebAddrLongClickListener implements AdapterView.OnItemLongClickListener {
    final WebAddrFragment fragment;

    WebAddrLongClickListener(WebAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is shifted by one because the list's header view sits at position 0.
        WebAddr add = this.fragment.webAddrAdapter.getItem(position - 1);
        if (add != null && add.getUrl() != null) {
            TitleSubtitleDialog dialog = new TitleSubtitleDialog(fragment.getActivity(), "删除收藏", "你确定要删除此收藏网站吗");
            dialog.setOpenListener(new WebAddrClickListener(this, add));
            dialog.show();
            // Returning true consumes the long press so no ordinary click follows. Title rows
            // without a URL return false and leave the event unhandled.
            return true;
        } else {
            return false;
        }
    }
}
