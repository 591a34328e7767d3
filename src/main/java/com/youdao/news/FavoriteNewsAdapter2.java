/*
 * Adapter for the favorite-news list that picks one of four row layouts per item. It binds title,
 * description, labels, image, source, age and view count through a cached ViewHolder. It also
 * wires each row's label and save buttons to listeners that open topics or toggle the favorite.
 * getItemViewType, getViewTypeCount and createView must agree on the same four cases in the same
 * order, because the list recycles a row only into items of the same view type. Holder fields stay
 * null for ids a layout lacks, which is why most binding steps check them first.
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

public class FavoriteNewsAdapter2<T> extends ListAdapterBase<News> {

    /**
     * Type ids follow the order of the checks: video large image 0, large image 1, joke 2,
     * anything else 3. An item that is both video and large image counts as video.
     */
    @Override
    public int getItemViewType(int position) {
        News news = getItem(position);
        if (news.isVideoLargeImage()) {
            return 0;
        } else if (news.isStyleLargeImage()) {
            return 1;
        } else if (news.isJoke()) {
            return 2;
        } else {
            return 3;
        }
    }

    public FavoriteNewsAdapter2(Context ctx, List<News> items) {
        super(ctx, items);
    }

    /**
     * Must equal the number of ids getItemViewType can return, 0 to 3.
     */
    public int getViewTypeCount() {

        return 4;
    }

    /**
     * Inflates the layout matching getItemViewType's case without attaching it to parent, since
     * the list adds the row itself.
     */
    public View createView(int position, ViewGroup parent) {
        News news = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (news.isVideoLargeImage()) {
            return inflater.inflate(R.layout.news_row_favorite_video, parent, false);
        } else if (news.isStyleLargeImage()) {

            return inflater.inflate(R.layout.news_row_favorite, parent, false);
        } else if (news.isJoke()) {
            return inflater.inflate(R.layout.news_row_joke_favorite, parent, false);
        } else {
            return inflater.inflate(R.layout.news_row_text_favorite, parent, false);
        }
    }

    /**
     * Caches a row's child views in the row's tag so rebinding skips findViewById. A field is null
     * when that layout lacks the id.
     */
    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView mainImageView;
        TextView label1View;
        TextView label2View;
        TextView label3View;
        TextView sourceView;
        TextView timeView;
        TextView viewTimesView;
        ImageView saveButton;
    }

    /**
     * Appends when items is non-null and notifies the list either way.
     */
    public void appendItems(List<News> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts items before the current ones, keeping their order, and notifies only when a list
     * was given.
     */
    public void prependItems(List<News> items) {
        if (items != null) {
            this.items.addAll(0, items);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list; the caller has to call notifyDataSetChanged or add items
     * afterwards.
     */
    public void clear() {
        this.items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final News news = getItem(position);
        // For an item without a title, the recycled row is returned untouched and keeps whatever
        // it showed before.
        if ((news == null || news.getTitle() == null) && convertView != null) {
            // 如果某个条目为空，直接不显示此条目，而不去管他
            return convertView;
        }
        View view = convertView;
        if (view == null) {
            view = createView(position, parent);
            final ViewHolder holder = new ViewHolder();
            if (view != null) {

                holder.sourceView = (TextView) view.findViewById(R.id.source);

                holder.titleView = (TextView) view.findViewById(R.id.title);

                holder.subtitleView = (TextView) view.findViewById(R.id.subtitle);

                holder.mainImageView = (ImageView) view.findViewById(R.id.mainimage);

                holder.label1View = (TextView) view.findViewById(R.id.label1);
                holder.label2View = (TextView) view.findViewById(R.id.label2);
                holder.label3View = (TextView) view.findViewById(R.id.label3);

                holder.viewTimesView = (TextView) view.findViewById(R.id.viewTimesText);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                // Fonts are applied once, when the row is created, not on each rebind. A null
                // typeface leaves that view's default font.
                Typeface robotoBoldTypeface = SwApplication.getInstance().getRobotoBoldTypeface();
                Typeface robotoLightTypeface = SwApplication.getInstance().getRobotoLightTypeface();
                if (robotoLightTypeface != null) {

                    if (holder.sourceView != null) {
                        holder.sourceView.setTypeface(robotoLightTypeface, Typeface.NORMAL);
                    }
                    if (holder.timeView != null) {
                        holder.timeView.setTypeface(robotoLightTypeface, Typeface.NORMAL);
                    }

                    if (holder.label1View != null) {
                        holder.label1View.setTypeface(robotoLightTypeface, Typeface.NORMAL);
                    }
                    if (holder.label2View != null) {
                        holder.label2View.setTypeface(robotoLightTypeface, Typeface.NORMAL);
                    }
                    if (holder.label3View != null) {
                        holder.label3View.setTypeface(robotoLightTypeface, Typeface.NORMAL);
                    }

                }
                if (robotoBoldTypeface != null) {
                    if (holder.titleView != null)
                        holder.titleView.setTypeface(robotoBoldTypeface, Typeface.NORMAL);

                }
                Typeface georgeTypeface = SwApplication.getInstance().getGeorgiaTypeface();
                if (georgeTypeface != null) {
                    if (holder.subtitleView != null)
                        holder.subtitleView.setTypeface(georgeTypeface, Typeface.NORMAL);
                }

                holder.saveButton = (ImageView) view.findViewById(R.id.saveBtn);

                view.setTag(holder);
            }
        }
        if (view != null) {

            ViewHolder holder = (ViewHolder) view.getTag();
            // At translate level 5 or below, a non-empty annotated title replaces the plain one
            // and annotation is requested for this position. For example, level 3 shows the
            // annotated title, while level 6 shows the plain title and requests nothing.
            int level = SystemDataMan.getSystemDataMan().getTranslateLevel();
            String title2 = news.getTitle();
            if (level <= 5) {
                if (!TextUtils.isEmpty(news.getAnotationTitle())) {
                    title2 = news.getAnotationTitle();
                }

                TranslateDataMan.getTranslateDataMan().translateAnotation(items, position, this);

            }

            if (holder.sourceView != null)
                holder.sourceView.setText(news.getSource());

            if (holder.titleView != null) {
                holder.titleView.setText(title2);
            }

            // The subtitle falls back to the title when the description is empty, and is hidden
            // only when both are empty.
            if (holder.subtitleView != null) {
                if (!TextUtils.isEmpty(news.getDesc())) {
                    holder.subtitleView.setText(news.getDesc());
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(news.getTitle())) {
                        holder.subtitleView.setText(news.getTitle());
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                }
            }

            // Layouts with both label1 and label2 show level and type as separate tappable labels;
            // each is hidden first so a recycled row keeps no old label. Layouts with only label3
            // show the type there.
            if (holder.label1View != null && holder.label2View != null) {
                holder.label1View.setVisibility(View.GONE);
                holder.label2View.setVisibility(View.GONE);

                if (news.getLevel() != null) {

                    holder.label1View.setText(news.getLevel());
                    holder.label1View.setVisibility(View.VISIBLE);

                }

                if (!TextUtils.isEmpty(news.getType())) {
                    holder.label2View.setText(news.getType());
                    holder.label2View.setVisibility(View.VISIBLE);

                }

                // Listeners are replaced on each bind so they point at this position, not the one
                // the row first held.
                holder.label1View.setOnClickListener(new LevelClickListener4(this, position));
                holder.label2View.setOnClickListener(new TypeClickListener4(this, position));

            } else if (holder.label3View != null) {

                holder.label3View.setVisibility(View.VISIBLE);
                holder.label3View.setText(news.getType());
                holder.label3View.setOnClickListener(new TypeTagClickListener2(this, position));
            }

            if (holder.mainImageView != null) {
                // The query suffix &w=300 is appended directly to the main image URL.
                ImageLoader2.displayImage(holder.mainImageView, news.getMainImage() + "&w=300");
            }
            // When present, the source host overwrites the source name set above.
            if (news.getSrcHost() != null && holder.sourceView != null) {
                holder.sourceView.setText(news.getSrcHost());
            }

            if (holder.timeView != null) {
                // Age in seconds: getTime is subtracted from the current milliseconds and divided
                // by 1000. For example, 90000 ms elapsed gives formatDuration(90) followed by "
                // ago".
                holder.timeView.setText(TimeFormatter.formatDuration((System.currentTimeMillis() - news.getTime()) / 1000) + " ago");
            }

            if (holder.viewTimesView != null) {
                holder.viewTimesView.setText(String.valueOf(news.getViewTimes()));
            }

            // Runs after the label and subtitle binding, so video rows always end with those views
            // hidden.
            if (news.isVideoLargeImage()) {
                holder.label1View.setVisibility(View.GONE);
                holder.label2View.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.GONE);
            }
            if (holder.saveButton != null) {
                holder.saveButton.setOnClickListener(new FavoriteClickListener3(this, news, holder));

                // The icon reflects the stored favorite state on every bind;
                // FavoriteClickListener3 updates it on tap.
                if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
                    holder.saveButton.setImageResource(R.drawable.save);
                } else {
                    holder.saveButton.setImageResource(R.drawable.save_no);
                }

            }

        }
        return view;
    }

}
