/*
 * Forwards a click to the owner's scrollListener when one is set; with none set, the click does
 * nothing.
 */
package com.youdao.news;

import android.view.View;

class TabhomeSecondClickListener implements View.OnClickListener {

    final Tabhome owner ;
    TabhomeSecondClickListener(Tabhome owner) {
        this.owner = owner ;
    }

    @Override
    public void onClick(View v) {
        if( owner.scrollListener != null ){
            owner.scrollListener.onClick() ;
        }
    }
}
