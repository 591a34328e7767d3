/*
 * List adapter that binds News items to one of two row layouts over a backing list that callbacks
 * append to, prepend to or clear. Each freshly inflated row gets a ViewHolder stored as its tag,
 * so recycled rows skip the view lookups. getView fills text, highlights the public keyword in
 * title and description, shows level and type labels, loads the main image, and attaches level,
 * type and save-button listeners, made anew on every bind so they capture the current position and
 * item.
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

/**
 * The items list comes from ListAdapterBase and is changed in place by appendItems, prependItems
 * and clear.
 */
public class NewsListAdapter2 extends ListAdapterBase<News> {
	/**
	 * Term highlighted in titles and descriptions; null or empty turns highlighting off. It is
	 * read on each bind, so a change shows once rows are bound again.
	 */
	public String keyword;
	
	/**
	 * Per-row cache of child views kept as the row's tag; a field stays null when the inflated
	 * layout has no view with that id.
	 */
	class ViewHolder {
		TextView sourceView; 
		TextView titleView;
		TextView subtitleView; 
		ImageView mainImageView;
		TextView levelView;
		TextView typeView; 
		TextView viewTimesView;
		TextView timeView;
		View cachedLabel;
		ImageView saveButton;
	}
	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public NewsListAdapter2(Context context, List<News> items) {
		super(context, items);
	}
	/**
	 * Large-image items are type 0 and all others type 1, so the list only hands getView a
	 * recycled row of the same layout; this must agree with createItemView and stay below
	 * getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		News item = this.getItem(position);
		return item.isStyleLargeImage() ? 0 : 1;
	}
	/**
	 * Two types, matching the two values getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	/**
	 * Inflates news_row for large-image items and news_row_text otherwise; attachToRoot false
	 * takes the parent's layout params without adding the view to it.
	 */
	public View createItemView(int position, ViewGroup parent) {
		News item = this.getItem(position);
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		if (item.isStyleLargeImage()) {
			view = inflater.inflate(R.layout.news_row, parent, false); 
		} else {
			view = inflater.inflate(R.layout.news_row_text, parent, false); 
		}
		
		
		return view;
	}
	/**
	 * 输入items
	 * @param items
	 */
	public void appendItems(List<News> items) {
		// A null list adds nothing, yet the adapter is still notified.
		if (items != null) {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}
	/**
	 * 置顶新项目
	 * @param items
	 */
	public void prependItems(List<News> items) {
		// Inserts the new items ahead of the current ones in their given order; a null list
		// returns without notifying.
		if (items != null) {
			this.items.addAll(0, items);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and given a holder; a recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			convertView = this.createItemView(position, parent);
			ViewHolder holder = new ViewHolder();
			if(convertView != null){
				holder.sourceView = (TextView) convertView.findViewById(R.id.source);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
				holder.mainImageView = (ImageView) convertView.findViewById(R.id.mainimage);
				holder.levelView = (TextView)convertView.findViewById(R.id.label1);
				holder.typeView = (TextView)convertView.findViewById(R.id.label2);
				holder.viewTimesView = (TextView)convertView.findViewById(R.id.viewTimesText);
				holder.timeView = (TextView)convertView.findViewById(R.id.time);
				holder.cachedLabel = convertView.findViewById(R.id.cachedLabel);
				
				// Each typeface is set only when the application supplies one; otherwise the
				// layout's font stays.
				Typeface boldTypeface = SwApplication.getInstance().getRobotoBoldTypeface();
				Typeface athelasTypeface = SwApplication.getInstance().getAthelasTypeface();
				Typeface lightTypeface = SwApplication.getInstance().getRobotoLightTypeface();
				if(lightTypeface != null){
					holder.sourceView.setTypeface(lightTypeface, Typeface.NORMAL);
					holder.timeView.setTypeface(lightTypeface, Typeface.NORMAL);
					holder.levelView.setTypeface(lightTypeface, Typeface.NORMAL);
					holder.typeView.setTypeface(lightTypeface, Typeface.NORMAL);
				}
				if(athelasTypeface != null){
					holder.subtitleView.setTypeface(athelasTypeface, Typeface.NORMAL);
				}
				if(boldTypeface != null){
					holder.titleView.setTypeface(boldTypeface, Typeface.NORMAL);
				}
				holder.saveButton = (ImageView) convertView.findViewById(R.id.saveBtn);
				// Storing the holder as the tag lets later binds of this row skip every
				// findViewById call.
				convertView.setTag(holder);
			}
		}
		
		News item = this.getItem(position);
		if (convertView != null) {
			// The row and its current item go to NewsImprTracker on every bind, recycled rows
			// included.
			NewsImprTracker.getNewsImprMgr().putView(convertView, item);
			// 要显示的内容
			ViewHolder holder = (ViewHolder)convertView.getTag();
			String title = item.getTitle();

			//显示来源。
			if (holder.sourceView != null) {
				holder.sourceView.setText(item.getSource());
			}
			
			//显示标题。
			if (holder.titleView != null) {
				holder.titleView.setText(title);
				// Highlighting runs after setText and only when both title and keyword have text;
				// with no keyword the title stays plain.
				if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(keyword)) {
					TextHighlighter.highlight(holder.titleView, keyword, title);
				}
			}
			if (holder.subtitleView != null) {
				// An empty description hides the subtitle instead of leaving a blank line.
				if (TextUtils.isEmpty(item.getDesc())) {
					holder.subtitleView.setVisibility(View.GONE);
				} else {
					holder.subtitleView.setText(item.getDesc());
					holder.subtitleView.setVisibility(View.VISIBLE);
				}
				// Same rule as the title: highlight only when description and keyword both have
				// text.
				if (!TextUtils.isEmpty(item.getDesc()) && !TextUtils.isEmpty(keyword)) {
					TextHighlighter.highlight(holder.subtitleView, keyword, item.getDesc());
				}
			}
			
			//难度等级类型。
			holder.levelView.setVisibility(View.GONE);
			holder.typeView.setVisibility(View.GONE);
			// Both labels were just hidden, so a recycled row shows no old level or type; a null
			// level or empty type keeps its label hidden, even though old text may remain in it.
			if(item.getLevel() != null){
				holder.levelView.setText(item.getLevel());
			}
			if(!TextUtils.isEmpty(item.getType())){
				holder.typeView.setText(item.getType());
			}
			if(item.getLevel() != null){
				holder.levelView.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(item.getType())){
				holder.typeView.setVisibility(View.VISIBLE);
			}
			// New listeners on each bind capture this position; they fetch the item from the
			// adapter when clicked.
			holder.levelView.setOnClickListener(new NewsLevelClickListener2(this, position));
			holder.typeView.setOnClickListener(new NewsTypeClickListener2(this, position));
			//显示大图。
			if (holder.mainImageView != null) {
				// Appends "&w=600" to the main image value, e.g. "...?id=7" becomes
				// "...?id=7&w=600", before ImageLoader2 loads it.
				ImageLoader2.displayImage(holder.mainImageView, item.getMainImage()+"&w=600");
			}
			
			//来源网站。
			if(item.getSrcHost() != null){
				// A non-null source host replaces the source text set earlier, so it takes
				// precedence over getSource.
				holder.sourceView.setText(item.getSrcHost());
			}
			//发布时间。
			holder.timeView.setText(TimeFormatter.format(item.getTime()));
			
			// String.valueOf turns the count into text; passing the int straight to setText would
			// be read as a string resource id.
			holder.viewTimesView.setText(String.valueOf(item.getViewTimes()));
			
			if (holder.cachedLabel != null) {
				// The cached label shows only when NewsCacheMgr reports this item's id as cached
				// and is hidden otherwise, resetting recycled rows.
				if (NewsCacheMgr.isNewsCache(item.getId())) {
					holder.cachedLabel.setVisibility(View.VISIBLE);
				} else {
					holder.cachedLabel.setVisibility(View.GONE);
				}
			}
			if (holder.saveButton != null) {
				// The listener gets the holder so a click can update this row's save icon
				// directly.
				holder.saveButton.setOnClickListener(new FavoriteNewsClickListener(this, item, holder));
				
				// The icon is set from the current favorite state on every bind, using the same
				// two drawables as FavoriteNewsClickListener.
				if (TopicDataMan.getTopicDataMan().isFavoriteNews(item.getId())) {
					holder.saveButton.setImageResource(R.drawable.save);
				} else {
					holder.saveButton.setImageResource(R.drawable.save_no);
				}
			}
		}
		return convertView;
	}
	@Override
	public void clear() {
		// Empties the list without notifying; callers must then call notifyDataSetChanged or
		// appendItems so the list redraws.
		this.items.clear();
	}
}
