package com.youdao.news;

import android.view.View;

/**
 * The scan page's import button: with books selected it asks to import them, otherwise it opens
 * the system file picker so a book can be chosen by hand.
 */
class FileSelectClickListener implements View.OnClickListener {
    final BaseFragment owner;

    FileSelectClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectedPaths.isEmpty()) {
            owner.openFilePicker();
        } else {
            owner.showImportDialog(owner.selectedPaths);
        }
    }
}
