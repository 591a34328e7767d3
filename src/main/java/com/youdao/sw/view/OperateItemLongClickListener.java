/*
 * Treats a long press like a tap: the row's position and its string from the dialog's items go to
 * the select listener, if set, and the dialog is dismissed.
 */
package com.youdao.sw.view;

import android.view.View;
import android.widget.AdapterView;

class OperateItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final OperateListDialog dialog;

    OperateItemLongClickListener(OperateListDialog operatorListDailog) {
        this.dialog = operatorListDailog;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String item=dialog.items.get(arg2);
        if (dialog.selectListener != null)
            dialog.selectListener.onItemSelected(arg2, item);
        dialog.dismiss();
        return false;
    }
}
