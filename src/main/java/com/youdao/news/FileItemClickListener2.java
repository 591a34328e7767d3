/*
 * Opens a tapped folder in LocalDirectoryFragment and lists its contents; taps on plain files do
 * nothing.
 */
package com.youdao.news;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener2 implements AdapterView.OnItemClickListener {
    final LocalDirectoryFragment fragment;

    FileItemClickListener2(LocalDirectoryFragment localDirectoryFragment) {
        this.fragment = localDirectoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.files, the filtered list that the current adapter was built
        // from.
        File file = fragment.files.get(position);
        if (file.isDirectory()) {
            // Pushes the tapped item's parent, the folder being left, before the new listing
            // replaces it.
            fragment.browsedPaths.add(file.getParent());
            File[] subFiles = file.listFiles();
            fragment.showFiles(subFiles);
        }
    }
}
