/*
 * Toggles one book's selection from its row's check button: the adapter's path-keyed selection map
 * is flipped and the button icon is swapped to the matching checked or unchecked image.
 */
package com.youdao.news;

import android.view.View;

class BookCheckClickListener implements View.OnClickListener {
    final LocalBookAdapter owner;
    private final String localPath;
    private final LocalBookAdapter.BookViewHolder holder;

    BookCheckClickListener(LocalBookAdapter owner, String localPath, LocalBookAdapter.BookViewHolder holder) {
        this.owner = owner;
        this.localPath = localPath;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.isSelected(this.localPath)) {
            this.owner.setSelected(this.localPath, false);
            this.holder.deleteButton.setImageResource(R.drawable.btn_check_normal);
        } else {
            this.holder.deleteButton.setImageResource(R.drawable.btn_check_on);
            this.owner.setSelected(this.localPath, true);
        }
        // The whole map is recounted after every toggle, so the label stays right even when the
        // same path is toggled again.
        this.owner.updateSelectedCount();
    }
}
