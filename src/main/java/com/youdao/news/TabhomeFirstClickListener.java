/*
 * Forwards a click to the owner's navigationListener when one is set; with none set, the click
 * does nothing.
 */
package com.youdao.news;

import android.view.View;

class TabhomeFirstClickListener implements View.OnClickListener {
    final Tabhome owner ;

    TabhomeFirstClickListener( Tabhome owner){
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        if( owner.navigationListener != null )
            owner.navigationListener.onClick() ;
    }
}
