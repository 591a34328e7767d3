/*
 * Click listener that sets the given ImageView to GONE, so it disappears and stops taking layout
 * space, whatever view was clicked.
 */
package com.youdao.news;

import android.view.View;
import android.widget.ImageView;

class HideBadgeClickListener implements View.OnClickListener {

    final Tabhome owner ;
    private final ImageView imageView  ;

    HideBadgeClickListener(Tabhome owner, ImageView imageView) {
        this.owner = owner ;
        this.imageView = imageView ;
    }

    @Override
    public void onClick(View v) {
        imageView.setVisibility(View.GONE);
    }
}
