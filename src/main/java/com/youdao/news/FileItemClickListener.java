/*
 * Handles the select button on a file row. A file that passes the size rule is toggled in the
 * shared local book manager. The adapter's selectedCount, its selectedPaths and the row icon are
 * updated to match, and the adapter's listener is told.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.util.ToastUtil;

import java.io.File;

class FileItemClickListener implements View.OnClickListener {
    final FileListAdapter owner;
    private final int position;
    private final File file;
    private final FileListAdapter.FileViewHolder holder;

    FileItemClickListener(FileListAdapter owner, int position, File file, FileListAdapter.FileViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String localPath = (String) owner.getItem(position);
        // EPUB files are accepted at any size. Other files above the adapter's limit of 5242880
        // bytes (5 × 1024 × 1024) only show a notice and change nothing.
        if (!localPath.toLowerCase().endsWith(".epub") && this.file.length() > owner.maxFileSize) {
            ToastUtil.show("暂不支持打开大于5M的非EPUB文件");
        } else {
            LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(localPath);
            // The saved state is read after the toggle, so true here means the path was just
            // added.
            if (LocalBookMgr.getLocalBookMgr().isSavedLocalBook(localPath)) {
                this.owner.selectedCount = owner.selectedCount + 1;
                this.holder.saveView.setImageResource(R.drawable.ic_selected);
                owner.selectedPaths.add(localPath);
            } else {
                this.owner.selectedCount = owner.selectedCount - 1;
                this.holder.saveView.setImageResource(R.drawable.ic_select);
                owner.selectedPaths.remove(localPath);
            }
            owner.listener.onSelectionChanged(owner.selectedCount, owner.selectedPaths);
        }
    }
}
