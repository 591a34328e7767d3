/*
 * Click handler that closes the local-book activity it belongs to by calling finish on it.
 */
package com.youdao.news;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LoadLocalBookActivity owner;

    BackClickListener(LoadLocalBookActivity loadlocalbookactivity) {
        owner = loadlocalbookactivity;

    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
