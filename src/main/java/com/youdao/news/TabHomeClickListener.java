/*
 * Maps clicks on the three tab titles to ViewPager pages 0, 1 and 2. Clicks from any other view id
 * are ignored.
 */
package com.youdao.news;

import android.view.View;

class TabHomeClickListener implements View.OnClickListener {
    final TabHomeActivity activity ;

    TabHomeClickListener( TabHomeActivity activity ){
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId() ;
        switch ( id ){
            case R.id.tv_title1 : {
                activity.viewPager.setCurrentItem(0);
            } break ;
            case R.id.tv_title2 : {
                activity.viewPager.setCurrentItem(1);
            } break ;
            case R.id.tv_title3 : {
                activity.viewPager.setCurrentItem(2);
            } break ;

            default: break ;
        }
    }
}
