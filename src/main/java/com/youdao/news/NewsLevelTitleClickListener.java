/*
 * On a title tap, looks up the News item at the position captured at creation and opens the topic
 * screen for its level.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsLevelTitleClickListener implements
       View.OnClickListener {
   private final int position;
   final NewsAdapter adapter;

   NewsLevelTitleClickListener(NewsAdapter newsAdapter, final int position) {
       this.adapter = newsAdapter;
       this.position = position;
   }

   @Override
   public void onClick(View v) {
       final News news = (News) adapter.getItem(position);
       final String level = news.getLevel();
       // Needs the adapter's context to be an Activity; otherwise the cast throws
       // ClassCastException.
       IntentNavigator.openTopicByLevel((Activity) adapter.getContext(), level);
   }
}
