/*
 * Dialog button listener that starts the app update download. It passes a label built from the
 * update's title, a space and its version code; for example, title "News" with version 12 gives
 * "News 12".
 */
package com.youdao.news;

import android.content.DialogInterface;

import com.youdao.sw.data.AppUpdate;

class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {

    final Tabhome owner ;
    private final AppUpdate update ;

    UpdateDialogClickListener2( Tabhome owner, AppUpdate update ){
        this.owner = owner ;
        this.update = update ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownload( update.getTitle() + " " + update.getVerCode() );
    }
}
