/*
 * On a row tap, takes the row's string from the dialog's items by position and passes the index
 * and string to the dialog's select listener, if one is set. It then always dismisses the dialog.
 */
package com.youdao.sw.view;

import android.view.View;
import android.widget.AdapterView;

class OperateItemClickListener implements AdapterView.OnItemClickListener {

    final OperateListDialog dialog;

    OperateItemClickListener(OperateListDialog operatorListDailog) {
        this.dialog = operatorListDailog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String item=dialog.items.get(arg2);
        if (dialog.selectListener != null)
            dialog.selectListener.onItemSelected(arg2, item);
        dialog.dismiss();
    }

}
