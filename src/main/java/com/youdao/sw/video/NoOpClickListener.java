/*
 * Dialog button listener whose click does nothing; it keeps a media view reference but never uses
 * it.
 */
package com.youdao.sw.video;

import android.content.DialogInterface;

class NoOpClickListener implements android.content.DialogInterface.OnClickListener{
    final MediaView mediaView;
    
    NoOpClickListener(MediaView mediaView){
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
    
}
