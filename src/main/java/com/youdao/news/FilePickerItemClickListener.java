/*
 * Handles the select button on a file picker row. A file that passes the size rule is toggled in
 * the shared local book manager. The adapter's selectedCount, its selectedPaths and the row icon
 * then follow, and the adapter's listener is notified.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.util.ToastUtil;

import java.io.File;

class FilePickerItemClickListener implements View.OnClickListener {
    final LocalFileAdapter owner;
    private final int position;
    private final File file;
    private final LocalFileAdapter.FilePickerViewHolder holder;

    FilePickerItemClickListener(LocalFileAdapter owner, int position, File file, LocalFileAdapter.FilePickerViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String localPath = (String) owner.getItem(position);
        // EPUB files pass at any size. Other files above the adapter's limit of 5242880 bytes get
        // a notice, and nothing is toggled.
        if (!localPath.toLowerCase().endsWith(".epub") && this.file.length() > owner.maxFileSize) {
            ToastUtil.show("暂不支持打开大于5M的txt文件");
        } else {

            // The saved state is read before the toggle, so false here means the path is now being
            // added.
            boolean isLocalBook = LocalBookMgr.getLocalBookMgr().isSavedLocalBook(localPath);
            LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(localPath);

            if (!isLocalBook) {
                this.owner.selectedCount = owner.selectedCount + 1;
                this.holder.saveView.setImageResource(R.drawable.ic_selected);
                owner.selectedPaths.add(localPath);
            } else {
                this.owner.selectedCount = owner.selectedCount - 1;
                this.holder.saveView.setImageResource(R.drawable.ic_select);
                owner.selectedPaths.remove(localPath);
            }

            // Reports the updated count and list after every accepted click, whichever way it
            // went.
            owner.listener.onSelectionChanged(owner.selectedCount, owner.selectedPaths);
        }
    }
}
