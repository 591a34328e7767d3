/*
 * Dialog click listener that takes no action, whichever button index it receives.
 */
package com.youdao.news;

import android.content.DialogInterface;

class CancelDialogClickListener  implements DialogInterface.OnClickListener {

    final Tabhome owner ;

    CancelDialogClickListener( Tabhome owner ){
        this.owner = owner ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
