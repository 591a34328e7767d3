/*
 * Completes the topic guide. With no favourite topics, it shows a toast asking the user to pick at
 * least one. Otherwise it calls setWhatsNewFirst, finishes the level guide if an instance is still
 * held, opens the home tabs and closes the guide.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ToastUtil;

class TopicGuideDoneClickListener implements View.OnClickListener {
    final TopicGuideActivity activity ;
    TopicGuideDoneClickListener( TopicGuideActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {

        if( TopicDataMan.getTopicDataMan().getFavorTopics().size() < 1 ) {
            ToastUtil.show("请选择至少一个话题");
        }else{
            SystemDataMan.getSystemDataMan().setWhatsNewFirst();
            // finish level guide
            if( LevelGuideActivity.instance != null ){
                LevelGuideActivity.instance.finish() ;
            }
            IntentNavigator.openTabhomeDefault( activity );
            activity.finish();
        }

    }
}
