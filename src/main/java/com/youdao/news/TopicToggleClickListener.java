/*
 * Flips one topic's favourite state on the guide screen and restyles its button directly, without
 * any adapter refresh. The two ARGB colours match the normal and selected styles used in
 * TopicListAdapter.
 */
package com.youdao.news;

import android.view.View;
import android.widget.TextView;

import com.youdao.sw.data.TopicDataMan;

class TopicToggleClickListener  implements View.OnClickListener {

    final TopicGuideActivity activity ;
    private final String topicTitle ;
    private final TextView button ;
    TopicToggleClickListener( TopicGuideActivity activity, String topicTitle, TextView button ){
        this.activity = activity ;
        this.topicTitle = topicTitle ;
        this.button = button ;
    }

    @Override
    public void onClick(View v) {
        boolean favor = TopicDataMan.getTopicDataMan().isFavoriteTopic( topicTitle ) ;
        TopicDataMan.getTopicDataMan().setFavoriteTopic( topicTitle, !favor ) ;
        // update ui
        if( favor ){
            button.setBackgroundResource( R.drawable.btn_topic_normal ); // text style
            button.setTextColor(0xFF808080) ;
        }else{
            button.setBackgroundResource( R.drawable.btn_topic_selected ); // text style
            button.setTextColor(0xFF0ABA88) ;
        }
    }

}
