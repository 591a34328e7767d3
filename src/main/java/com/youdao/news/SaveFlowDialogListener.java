/*
 * Once an option is chosen in the save-flow dialog, redraws the feed list so its rows reflect the
 * choice.
 */
package com.youdao.news;

import com.youdao.sw.view.SaveFlowDialog;

class SaveFlowDialogListener implements SaveFlowDialog.OnFlowChosenListener {
    final NewsFeedFragment owner;

    SaveFlowDialogListener(NewsFeedFragment newsfeedfragment) {
        owner = newsfeedfragment;

    }

    @Override
    public void onFlowChosen() {
        owner.adapter.notifyDataSetChanged();
    }

}
