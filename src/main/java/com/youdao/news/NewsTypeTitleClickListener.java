/*
 * When a title is tapped, opens the topic screen for the type of the News item at the captured
 * position.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsTypeTitleClickListener implements
       View.OnClickListener {
   private final int position;
   final NewsAdapter adapter;

   NewsTypeTitleClickListener(NewsAdapter newsAdapter, final int position) {
       this.adapter = newsAdapter;
       this.position = position;
   }

   @Override
   public void onClick(View v) {
       final News news = (News) adapter.getItem(position);
       final String type = news.getType();
       // Fails with ClassCastException unless the adapter's context is an Activity.
       IntentNavigator.openTopic((Activity) adapter.getContext(), type, false);
   }
}
