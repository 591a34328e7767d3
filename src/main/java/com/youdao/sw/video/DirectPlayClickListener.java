/*
 * Dialog button listener that calls directPlay on the media view for whatever button it is
 * attached to, ignoring the button index.
 */
package com.youdao.sw.video;

import android.content.DialogInterface;

class DirectPlayClickListener implements android.content.DialogInterface.OnClickListener{
    final MediaView mediaView;
    
    DirectPlayClickListener(MediaView mediaView){
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mediaView.directPlay();
    }
    
}
