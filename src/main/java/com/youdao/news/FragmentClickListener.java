/*
 * Click listener that opens the query topic list from the subscription fragment's host activity.
 */
package com.youdao.news;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {

    final SubscriptionFragment fragment ;

    FragmentClickListener( SubscriptionFragment fragment ){
        this.fragment = fragment  ;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null while the fragment is not attached, so the click must arrive
        // while it is attached.
        IntentNavigator.openQueryTopicList( fragment.getActivity() ) ;
    }
}
