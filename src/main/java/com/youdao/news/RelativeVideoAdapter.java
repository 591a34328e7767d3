/*
 * List adapter for related video rows, binding each item's title, thumbnail, duration and play
 * count. All rows share one layout, and each keeps its holder in the view tag. When the system
 * translate level is 5 or lower, an annotated title is preferred if present, and an annotation
 * translation is requested for the row's position.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.News;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TranslateDataMan;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TimeFormatter;

import java.util.List;

public class RelativeVideoAdapter<T> extends ListAdapterBase<News> {
	
	public RelativeVideoAdapter(Context ctx, List<News> items) {
		super(ctx, items);
	}

	/**
	 * Always inflates reletive_video_item, without attaching it to the parent.
	 */
	public View createView(int position, ViewGroup parent) {
		View view = null;
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		view = inflater.inflate(R.layout.reletive_video_item, parent, false);
		
		return view;
	}

	/**
	 * A null list adds nothing, but observers are still notified; setNews relies on this to
	 * publish a cleared list.
	 */
	public void appendItems(List<News> newsList) {
		if (newsList != null) {
			items.addAll(newsList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the whole list with newsList.
	 */
	public void setNews(List<News> newsList) {
		items.clear();
		appendItems(newsList);
	}

	/**
	 * Inserts newsList ahead of the current items in its own order; a null list skips the
	 * notification.
	 */
	public void prependItems(List<News> newsList) {
		if (newsList != null) {
			this.items.addAll(0, newsList);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Creates a row and its holder only when no recycled view is given, then binds the item if it
	 * has a title.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		News news = this.getItem(position);
		if (view == null) {
			view = createView(position, parent);
			RelativeVideoViewHolder holder = new RelativeVideoViewHolder();
			if (view != null) {
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.mainImage = (ImageView) view.findViewById(R.id.mainimage);
				holder.videoTime = (TextView) view.findViewById(R.id.videoTime);
				holder.playCount = (TextView) view.findViewById(R.id.playCount);
				Typeface roboto = SwApplication.getInstance().getRobotoBoldTypeface();
				if(roboto != null) {
					if(holder.title != null) {
						holder.title.setTypeface(roboto, Typeface.NORMAL);
					}
				}
				view.setTag(holder);
			}
		}
		// Items without a title are not bound; the row view is returned without binding.
		if(news == null || news.getTitle() == null) {
			return view;
		}
		if (view != null) {
			RelativeVideoViewHolder holder = (RelativeVideoViewHolder) view.getTag();
			// At level 5 or lower, a non-empty annotated title replaces the plain one: level 3
			// with an annotation shows it, while level 6 always shows the plain title.
			int level = SystemDataMan.getSystemDataMan().getTranslateLevel();
			String title = news.getTitle();
			if(level <= 5) {
				if(!TextUtils.isEmpty(news.getAnotationTitle())) {
					title = news.getAnotationTitle();
				}
				// Requests the annotation translation for this position on every bind at that
				// level, passing the whole list and this adapter.
				TranslateDataMan.getTranslateDataMan().translateAnotation(items, position, this);
			}
			if(holder.title != null) {
				holder.title.setText(title);
			}
			if (holder.mainImage != null) {
				String imgUrl = news.getMainImage();
				// Appends a width of 300, half the width the news list requests.
				String compressUrl = imgUrl + "&w=300";
				ImageLoader2.displayImage(holder.mainImage, compressUrl);
			}
			if(holder.videoTime != null) {
				holder.videoTime.setText(TimeFormatter.formatDuration(news.getDuration()));
			}
			if(holder.playCount != null) {
				// Shows the count followed by a fixed suffix, so a count of 12 reads 12次播放.
				holder.playCount.setText(news.getPlayCount() + "次播放");
			}
		}
		return view;
	}

	@Override
	public void clear() {
		items.clear();
	}

	/**
	 * Holds the subviews found once for each created row; a field is null when the layout lacks
	 * that id.
	 */
	class RelativeVideoViewHolder {
		TextView label;
		TextView title;
		TextView playCount;
		ImageView mainImage;
		TextView videoTime;
	}
}
