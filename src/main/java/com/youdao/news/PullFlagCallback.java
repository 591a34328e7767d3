/*
 * Dialog action listener that switches the owning fragment into selection mode when the action
 * fires.
 */
package com.youdao.news;

import com.youdao.sw.view.TitleSubtitleDialog;

class PullFlagCallback implements TitleSubtitleDialog.DialogActionListener {
    final BaseFragment owner ;
    PullFlagCallback( BaseFragment owner ){
        this.owner = owner ;
    }

    @Override
    public void onAction() {
        owner.selectionMode = true ;
    }
}
