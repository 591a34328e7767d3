/*
 * On tap, prepares NewsAdapter's share dialog for the News item at a fixed row position and shows
 * a popup anchored to that row's share button.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.News;

class NewsSaveClickListener implements
       View.OnClickListener {
   private final int position;
   final NewsAdapter adapter;
   private final NewsAdapter.NewsViewHolder holder;


   NewsSaveClickListener(NewsAdapter newsAdapter, final int position, final NewsAdapter.NewsViewHolder holder) {
       this.adapter = newsAdapter;
       this.position = position;
       this.holder = holder;
   }

   @Override
   public void onClick(View v) {
       final News news = (News) adapter.getItem(position);
       adapter.showShareDialog(news);
       // The holder captured at creation supplies the anchor, so the popup appears beside the
       // button of the row this listener was set on.
       adapter.showPopup(holder.shareButton, 0, 0, 0);
   }
}
