/*
 * Click handler for the header query button in WebAddrFragment. It opens the local news browser
 * with an empty URL.
 */
package com.youdao.news;

import android.view.View;

class QueryButtonClickListener2 implements View.OnClickListener {
    final WebAddrFragment fragment;

    QueryButtonClickListener2(WebAddrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openLocalNewsBrowser(fragment.getActivity(), "");
    }
}
