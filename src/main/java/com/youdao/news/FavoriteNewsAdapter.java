/*
 * Binds a list of News items to list rows in four layouts, picked by whether an item is a
 * large-image video, a large-image item, a joke or none of these. Each row shows the title,
 * subtitle, labels, image, age, view count and a save button. getItemViewType and createItemView
 * test the same flags in the same order, so a recycled view has the layout its type number
 * promises. getView builds a ViewHolder only when it inflates a new row, then rebinds that holder
 * on every call. The label and save-button listeners keep this adapter and a position or item, and
 * act when tapped. appendNews, prependNews and clear edit the inherited items list.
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
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.TranslateDataMan;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TimeFormatter;

import java.util.List;

public class FavoriteNewsAdapter<T> extends ListAdapterBase<News> {

	public FavoriteNewsAdapter(Context context, List<News> newsList) {
		super(context, newsList);
	}

	/**
	 * The checks run in a fixed order, so an item that is both a large-image video and a
	 * large-image item gets type 0. Returned values run from 0 to 3, which must match
	 * getViewTypeCount and the branch order in createItemView.
	 */
	@Override
	public int getItemViewType(int position) {
		News item = getItem(position);
		if (item.isVideoLargeImage()) {
			return 0;
		}
		if (item.isStyleLargeImage()) {
			return 1;
		}
		if (item.isJoke()) {
			return 2;
		}
		return 3;
	}

	/**
	 * Must stay at least one more than the highest value getItemViewType returns, or the list
	 * cannot recycle rows of that type.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Inflates without attaching to parent (false), leaving the ListView to add the row.
	 */
	public View createItemView(int position, ViewGroup parent) {
		News item = this.getItem(position);
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		if (item.isVideoLargeImage()) {
			return inflater.inflate(R.layout.news_row_favorite_video, parent, false);
		} else if (item.isStyleLargeImage()) {
			return inflater.inflate(R.layout.news_row_favorite, parent, false);
		} else if (item.isJoke()) {
			return inflater.inflate(R.layout.news_row_joke_favorite, parent, false);
		} else {
			return inflater.inflate(R.layout.news_row_text_favorite, parent, false);
		}
	}

	/**
	 * A null list adds nothing, but the adapter still notifies, so the rows redraw anyway.
	 */
	public void appendNews(List<News> newsList) {
		if (newsList != null) {
			this.items.addAll(newsList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Only empties the items list and does not notify, so the list is redrawn only after a later
	 * notifyDataSetChanged.
	 */
	@Override
	public void clear() {

		items.clear();

	}

	/**
	 * Inserts the whole list at index 0 in its given order, so [a, b] before [c] gives [a, b, c].
	 * A null list skips both the insert and the notify.
	 */
	public void prependNews(List<News> newsList) {
		if (newsList != null) {
			this.items.addAll(0, newsList);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Builds or rebinds one row. All view state is reset on each call because the framework hands
	 * back recycled rows from other positions of the same type.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		News news = this.getItem(position);
		// A missing item returns the passed-in view unchanged, and so does a missing title when a
		// view was passed in; with no view, a row is built for it.
		if ((news != null) && (news.getTitle() != null || view == null)) {
			if (view == null) {
				view = this.createItemView(position, parent);
				// A holder is made once per inflated row and saved as the view's tag, which the
				// rebind step below reads back.
				ViewHolder holder = new ViewHolder();
				if (view != null) {
					holder.source = ((TextView) view.findViewById(R.id.source));
					holder.title = ((TextView) view.findViewById(R.id.title));
					holder.subtitle = ((TextView) view
							.findViewById(R.id.subtitle));
					holder.mainImage = ((ImageView) view
							.findViewById(R.id.mainimage));
					holder.label1 = ((TextView) view.findViewById(R.id.label1));
					holder.label2 = ((TextView) view.findViewById(R.id.label2));
					holder.label3 = ((TextView) view.findViewById(R.id.label3));
					holder.viewTimes = ((TextView) view
							.findViewById(R.id.viewTimesText));
					holder.time = ((TextView) view.findViewById(R.id.time));
					// Light type goes to source, time and labels, bold to the title and the
					// Georgia face to the subtitle. Any missing typeface or view is skipped.
					Typeface boldTypeface = SwApplication.getInstance()
							.getRobotoBoldTypeface();
					Typeface lightTypeface = SwApplication.getInstance()
							.getRobotoLightTypeface();
					if (lightTypeface != null) {
						if (holder.source != null) {
							holder.source.setTypeface(lightTypeface,
									Typeface.NORMAL);
						}
						if (holder.time != null) {
							holder.time.setTypeface(lightTypeface,
									Typeface.NORMAL);
						}
						if (holder.label1 != null) {
							holder.label1.setTypeface(lightTypeface,
									Typeface.NORMAL);
						}
						if (holder.label2 != null) {
							holder.label2.setTypeface(lightTypeface,
									Typeface.NORMAL);
						}
						if (holder.label3 != null) {
							holder.label3.setTypeface(lightTypeface,
									Typeface.NORMAL);
						}
					}
					if ((boldTypeface != null) && holder.title != null) {
						holder.title.setTypeface(boldTypeface, Typeface.NORMAL);
					}
					Typeface georgiaTypeface = SwApplication.getInstance()
							.getGeorgiaTypeface();
					if (georgiaTypeface != null && holder.subtitle != null) {
						holder.subtitle.setTypeface(georgiaTypeface,
								Typeface.NORMAL);
					}
					holder.saveBtn = ((ImageView) view
							.findViewById(R.id.saveBtn));
					view.setTag(holder);
				}
			}
			if (view != null) {
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				// At translate level 5 or below, a non-empty annotated title replaces the plain
				// title, and on every bind TranslateDataMan is handed the items list, this
				// position and this adapter. Above 5, the plain title is shown and no call is
				// made.
				int translateLevel = SystemDataMan.getSystemDataMan().getTranslateLevel();
				String sourceTitle = news.getTitle();
				if (translateLevel <= 5) {
					if (!TextUtils.isEmpty(news.getAnotationTitle())) {
						sourceTitle = news.getAnotationTitle();
					}
					TranslateDataMan.getTranslateDataMan().translateAnotation(
							this.items, position, this);
				}
				if (viewHolder.source != null) {
					viewHolder.source.setText(news.getSource());
				}
				if (viewHolder.title != null) {
					viewHolder.title.setText(sourceTitle);
				}
				// Falls back from description to title, and hides the subtitle only when both are
				// empty.
				if (viewHolder.subtitle != null) {
					if (!TextUtils.isEmpty(news.getDesc())) {
						viewHolder.subtitle.setText(news.getDesc());
						viewHolder.subtitle.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(news.getTitle())) {
						viewHolder.subtitle.setText(news.getTitle());
						viewHolder.subtitle.setVisibility(View.VISIBLE);
					} else {
						viewHolder.subtitle.setVisibility(View.GONE);
					}
				}
				// In two-label layouts both labels are hidden first, so a recycled row cannot keep
				// stale text. The level then shows whenever it is non-null, even if empty, and the
				// type only when it is non-empty. New listeners carry this bind's position.
				if ((viewHolder.label1 != null) && (viewHolder.label2 != null)) {
					viewHolder.label1.setVisibility(View.GONE);
					viewHolder.label2.setVisibility(View.GONE);
					if (news.getLevel() != null) {
						viewHolder.label1.setText(news.getLevel());
						viewHolder.label1.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(news.getType())) {
						viewHolder.label2.setText(news.getType());
						viewHolder.label2.setVisibility(View.VISIBLE);
					}
					viewHolder.label1.setOnClickListener(new LevelClickListener(
							this, position));
					viewHolder.label2.setOnClickListener(new TypeClickListener(
							this, position));
				} else if (viewHolder.label3 != null) {
					viewHolder.label3.setVisibility(View.VISIBLE);
					viewHolder.label3.setText(news.getType());
					viewHolder.label3
							.setOnClickListener(new TypeLabelClickListener(
									this, position));
				}
				// The fixed suffix &w=300 is appended to the image address.
				if (viewHolder.mainImage != null) {
					ImageLoader2.displayImage(viewHolder.mainImage, String
							.valueOf(news.getMainImage()) + "&w=300");
				}
				// Runs after the source is set, so a non-null source host wins over the source
				// name.
				if ((news.getSrcHost() != null)
						&& (viewHolder.source != null)) {
					viewHolder.source.setText(news.getSrcHost());
				}
				// The age is in whole seconds, with integer division truncating. A time 150,999 ms
				// before now gives 150, which formatDuration renders before " ago".
				if (viewHolder.time != null) {
					long time = (System.currentTimeMillis() - news.getTime()
							.longValue()) / 1000L;
					viewHolder.time.setText(String.valueOf(TimeFormatter
							.formatDuration(time)) + " ago");
				}
				if (viewHolder.viewTimes != null) {
					viewHolder.viewTimes.setText(String.valueOf(news
							.getViewTimes()));
				}
				// Placed after the label and subtitle steps so that it overrides them: video rows
				// never show labels or a subtitle.
				if (news.isVideoLargeImage()) {
					viewHolder.label1.setVisibility(View.GONE);
					viewHolder.label2.setVisibility(View.GONE);
					viewHolder.subtitle.setVisibility(View.GONE);
				}
				// The icon is re-read from the favorite state for this news id on every bind, so a
				// recycled row cannot show another item's icon.
				if (viewHolder.saveBtn != null) {
					viewHolder.saveBtn.setOnClickListener(new FavoriteToggleListener(
							this, news, viewHolder));
					if (TopicDataMan.getTopicDataMan().isFavoriteNews(
							news.getId())) {
						viewHolder.saveBtn.setImageResource(R.drawable.save);
					} else {
						viewHolder.saveBtn.setImageResource(R.drawable.save_no);
					}
				}
			}
		}
		return view;
	}

	/**
	 * Holds the looked-up child views of one row. A field stays null when that layout has no view
	 * with that id, which is why most uses check for null.
	 */
	class ViewHolder {
		TextView source;
		TextView title;
		TextView subtitle;
		TextView time;
		ImageView mainImage;
		ImageView saveBtn;
		TextView label1;
		TextView label2;
		TextView label3;
		TextView viewTimes;
	}
}
