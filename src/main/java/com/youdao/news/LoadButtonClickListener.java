/*
 * Handles the import button: with no selection it shows a toast, otherwise it asks the fragment to
 * confirm importing the selected paths.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.util.ToastUtil;

class LoadButtonClickListener implements View.OnClickListener {
    final LocalDirectoryFragment fragment;

    LoadButtonClickListener(LocalDirectoryFragment localDirectoryFragment) {
        this.fragment = localDirectoryFragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's current list, which onSelectionChanged replaces on each change.
        if (fragment.selectedPaths.isEmpty()) {
            ToastUtil.show("你未选中任何文件");
        } else {
            fragment.confirmImport(fragment.selectedPaths);
        }
    }
}
