/*
 * Opens the topic screen for the level of the News item at a row position fixed when the listener
 * is made; the item is read from the adapter only at click time.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsLevelClickListener implements
       View.OnClickListener {
   private final int position;
   final NewsAdapter adapter;

   NewsLevelClickListener(NewsAdapter newsAdapter, final int position) {
       this.adapter = newsAdapter;
       this.position = position;
   }

   @Override
   public void onClick(View v) {
       final News news = (News) adapter.getItem(position);
       final String level = news.getLevel();
       // The adapter's context is cast to Activity, so an adapter built with another Context makes
       // this click throw ClassCastException.
       IntentNavigator.openTopicByLevel((Activity) adapter.getContext(), level);
   }
}
