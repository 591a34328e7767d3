/*
 * Opens the topic screen for the type of the News item at a row position fixed at creation,
 * reading the item from the adapter when clicked.
 */
package com.youdao.news;

import android.app.Activity;
import android.view.View;

import com.youdao.sw.data.News;

class NewsTypeClickListener implements
       View.OnClickListener {
   private final int position;
   final NewsAdapter adapter;

   NewsTypeClickListener(NewsAdapter newsAdapter, final int position) {
       this.adapter = newsAdapter;
       this.position = position;
   }

   @Override
   public void onClick(View v) {
       final News news = (News) adapter.getItem(position);
       final String type = news.getType();
       // The cast requires the adapter to be built with an Activity context, or the click throws
       // ClassCastException.
       IntentNavigator.openTopic((Activity) adapter.getContext(), type, false);
   }
}
