/*
 * List adapter for news rows that picks a large-image or a text-only layout for each item. Each
 * row view is built once, together with a ViewHolder kept in its tag, and is rebound whenever it
 * is reused. When keyword is set, matches in the title and description are highlighted. The level
 * label, type label and save button get listeners that act on the row's item.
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
import com.youdao.sw.data.NewsCacheMgr;
import com.youdao.sw.data.NewsImprTracker;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TextHighlighter;
import com.youdao.sw.util.TimeFormatter;

import java.util.List;

public class NewsListAdapter3 extends ListAdapterBase<News> {
	
	/**
	 * Search term passed to TextHighlighter; highlighting is skipped when it is null or empty.
	 */
	public String keyword;

	public NewsListAdapter3(Context ctx, List<News> items) {
		super(ctx, items);
	}

	/**
	 * Returns 0 for a large-image item and 1 for any other, the same test createView uses, so a
	 * recycled view always has the matching layout.
	 */
	public int getItemViewType(int arg0) {
		News item = getItem(arg0);
		if(item.isStyleLargeImage()) {
			return 0;
		} else {
			return 1;
		}
	}

	public int getViewTypeCount () {
		return 2;
	}
	
	/**
	 * Inflates news_row for large-image items and news_row_text otherwise, without attaching the
	 * row to the parent.
	 */
	public View createView(int position, ViewGroup parent) {
		View view = null;
		News news = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if(news.isStyleLargeImage()) {
			view = inflater.inflate(R.layout.news_row, parent, false);
		} else {
			view = inflater.inflate(R.layout.news_row_text, parent, false);
		}
		return view;
	}
	
	/**
	 * 添加list到底部
	 */
	public void appendItems(List<News> newsList) {
		// A null list adds nothing, but observers are still notified.
		if (newsList != null) {
			items.addAll(newsList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 添加到list顶端
	 */
	public void prependItems(List<News> newsList) {
		// New items go ahead of the existing ones in their given order; unlike appendItems, a null
		// list sends no notification.
		if (newsList != null) {
			this.items.addAll(0, newsList);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a row and its holder only when no recycled view is given; a recycled view already
	 * carries its holder in the tag.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = createView(position, parent);
			ViewHolder holder = new ViewHolder();
			if (view != null) {
				holder.source = (TextView) view.findViewById(R.id.source);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
				holder.mainImage = (ImageView) view.findViewById(R.id.mainimage);
				holder.levelLabel = (TextView) view.findViewById(R.id.label1);
				holder.typeLabel = (TextView) view.findViewById(R.id.label2);
				holder.viewTimes = (TextView) view.findViewById(R.id.viewTimesText);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.cachedLabel = view.findViewById(R.id.cachedLabel);
				
				Typeface roboto = SwApplication.getInstance().getRobotoBoldTypeface();
				Typeface athelas = SwApplication.getInstance().getAthelasTypeface();
				Typeface robotoThin = SwApplication.getInstance().getRobotoLightTypeface();
				// Each typeface is applied only if the application provides it; otherwise the
				// layout's own font stays.
				if(robotoThin != null) {
					holder.source.setTypeface(robotoThin, Typeface.NORMAL);
					holder.time.setTypeface(robotoThin, Typeface.NORMAL);
					holder.levelLabel.setTypeface(robotoThin, Typeface.NORMAL);
					holder.typeLabel.setTypeface(robotoThin, Typeface.NORMAL);
				}
				if(athelas != null) {
					holder.subtitle.setTypeface(athelas, Typeface.NORMAL);
				}
				if(roboto != null) {
					holder.title.setTypeface(roboto, Typeface.NORMAL);
				}
				holder.saveButton = (ImageView) view.findViewById(R.id.saveBtn);
				view.setTag(holder);
			}
		}
		News news = getItem(position);
		if (view != null) {
			// Registers this row with the impression tracker for the item it now shows.
			NewsImprTracker.getNewsImprMgr().putView(view, news);
			//新闻列表
			ViewHolder holder = (ViewHolder) view.getTag();
			String newsTitle = news.getTitle();
			if (holder.source != null) {
				holder.source.setText(news.getSource());
			}
			if(holder.title != null) {
				holder.title.setText(newsTitle);
				if(!TextUtils.isEmpty(news.getTitle()) && !TextUtils.isEmpty(keyword)) {
					TextHighlighter.highlight(holder.title, keyword, newsTitle);
				}
			}
			if (holder.subtitle != null) {
				// Visibility is set in both branches because a recycled row may still carry the
				// previous item's state.
				if(TextUtils.isEmpty(news.getDesc())) {
					holder.subtitle.setVisibility(View.GONE);
				} else {
					holder.subtitle.setText(news.getDesc());
					holder.subtitle.setVisibility(View.VISIBLE);
				}
				if(!TextUtils.isEmpty(news.getDesc()) && !TextUtils.isEmpty(keyword)) {
					TextHighlighter.highlight(holder.subtitle, keyword, news.getDesc());
				}
			}
			// Both labels are hidden first and shown only when the item has a level or a non-empty
			// type.
			holder.levelLabel.setVisibility(View.GONE);
			holder.typeLabel.setVisibility(View.GONE);
			if(news.getLevel() != null) {
				holder.levelLabel.setText(news.getLevel());
			}
			if(!TextUtils.isEmpty(news.getType())) {
				holder.typeLabel.setText(news.getType());
			}
			if(news.getLevel() != null) {
				holder.levelLabel.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(news.getType())) {
				holder.typeLabel.setVisibility(View.VISIBLE);
			}
			// New listeners are set on every bind so that they capture this row's current
			// position.
			holder.levelLabel.setOnClickListener(new NewsLevelClickListener3(this, position));
			holder.typeLabel.setOnClickListener(new NewsTypeClickListener3(this, position));

			if (holder.mainImage != null) {
				String imgUrl = news.getMainImage();
				// Appends a width of 600 as an extra query parameter, so a URL ending in ?id=1
				// becomes ?id=1&w=600.
				String compressUrl = imgUrl + "&w=600";
				ImageLoader2.displayImage(holder.mainImage, compressUrl);
			}
			// When the item has a source host, it replaces the source text set above.
			if (news.getSrcHost() != null) {
				holder.source.setText(news.getSrcHost());
			}
			holder.time.setText(TimeFormatter.format(news.getTime()));
			holder.viewTimes.setText(String.valueOf(news.getViewTimes()));
			
			if(holder.cachedLabel != null) {
				if(NewsCacheMgr.isNewsCache(news.getId())) {
					holder.cachedLabel.setVisibility(View.VISIBLE);
				} else {
					holder.cachedLabel.setVisibility(View.GONE);
				}
			}

			// The icon is set from the current favorite state on each bind; the listener updates
			// it again after a toggle.
			if (holder.saveButton != null) {
				holder.saveButton.setOnClickListener(new NewsFavoriteClickListener(this, news, holder));
				if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
					holder.saveButton.setImageResource(R.drawable.save);
				} else {
					holder.saveButton.setImageResource(R.drawable.save_no);
				}
			}
		}
		return view;
	}

	@Override
	public void clear() {
		items.clear();
	}

	/**
	 * Caches the row's subviews so rebinding skips findViewById; a field is null when the inflated
	 * layout lacks that id.
	 */
	class ViewHolder {
		TextView source;
		TextView title;
		TextView subtitle;
		ImageView mainImage;
		TextView levelLabel;
		TextView typeLabel;
		TextView viewTimes;
		TextView time;
		View cachedLabel;
		ImageView saveButton;
	}
}
