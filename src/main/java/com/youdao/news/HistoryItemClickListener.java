/*
 * Opens a tapped history entry. For a large-image video entry, its ad info is cached under the
 * video URL and playback starts in the history screen. Every other entry opens the detail page.
 * Any exception while opening is logged, and the tap is otherwise ignored.
 */
package com.youdao.news;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.video.VideoAd;
import com.youdao.sw.video.VideoAdCache;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryNewsActivity activity;

	HistoryItemClickListener(final HistoryNewsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
		// Taps at positions 0 and 1 are ignored, and the entry is read one place back, so a tap at
		// position 2 opens item 1.
		if (position > 1) {
			HistoryNews news = this.activity.listView.getItem(position - 1);
            if(news != null){
                try {
                    if(news.isVideoLargeImage()){
                        // The ad info is cached before playback starts, keyed by the same video
                        // URL that startVideo receives.
                        VideoAdCache.getInstance().put(news.getNews().getVideoUrl() , new VideoAd(news.getNews()).getAdInfo());
                        this.activity.startVideo(news.getNews().getVideoUrl());
                    }else{
                        DetailNewsActivity.open(news.getNews(), this.activity);
                    }
                } catch (Exception e) {
                    Log.e("HistoryItemClickListener", "Failed to open history entry", e);
                }
            }
		}
	}
}
