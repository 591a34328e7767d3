/*
 * Builds the history list rows from HistoryNews entries, which mix day headers with four kinds of
 * news rows. getItemViewType and newView classify an entry in the same order, so a recycled row
 * always has the layout for its entry. getView creates a row and its NewsViewHolder only when no
 * view is passed in, applying fonts at that point. On each call for an entry with a title, it
 * binds the title and, for news rows, the source, subtitle, labels, image and save state. Label
 * and save clicks go to small listener classes that keep this adapter and the row position.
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

import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.ImageLoader2;

import java.util.List;

public class HistoryNewsAdapter<T> extends ListAdapterBase<HistoryNews> {

    public HistoryNewsAdapter(Context context, List<HistoryNews> list) {
        super(context, list);
    }

    /**
     * Type numbers are: video large image 0, large image 1, joke 2, day header 3, anything else 4.
     * A header is tested first, so it gets type 3 even if its other flags are set.
     */
    public int getItemViewType(int position) {
        HistoryNews n = getItem(position);
        return isDayHeader(n) ? 3 : (n.isVideoLargeImage()) ? 0 : n
                .isStyleLargeImage() ? 1 : n.isJoke() ? 2 : 4;
    }

    /**
     * Must cover every value getItemViewType returns (0 to 4), since the list keeps one recycle
     * pool per type.
     */
    public int getViewTypeCount() {
        return 5;
    }

    public View newView(int i, ViewGroup viewgroup) {
        HistoryNews h = getItem(i);
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View view = null;

        // Tests run in the same order as in getItemViewType, so the inflated layout matches the
        // type the list uses for recycling.
        if (isDayHeader(h)) {
            view = layoutinflater.inflate(R.layout.news_day_row_text, viewgroup, false);
        } else if (h.isVideoLargeImage()) {
            view = layoutinflater.inflate(R.layout.news_row_favorite_video,
                    viewgroup, false);
        } else if (h.isStyleLargeImage()) {
            view = layoutinflater.inflate(R.layout.news_row_favorite, viewgroup,
                    false);
        } else if (h.isJoke()) {
            view = layoutinflater.inflate(R.layout.news_row_joke_favorite,
                    viewgroup, false);
        } else {
            view = layoutinflater.inflate(R.layout.news_row_text_favorite,
                    viewgroup, false);
        }
        return view;
    }

    /**
     * An entry is a header when its id is 0 or it carries no news. A null id alone does not make a
     * header, while id 0 is a header even if news is attached.
     */
    public boolean isDayHeader(HistoryNews h) {
        return (h.getId() != null && h.getId() == 0) || h.getNews() == null;
    }

    /**
     * Notifies even when the list is null, so a null call still triggers a redraw.
     */
    public void appendNews(List<HistoryNews> historys) {
        if (historys != null) {
            items.addAll(historys);
        }
        notifyDataSetChanged();
    }

    /**
     * New entries go to the front in their given order. Nothing changes and nothing is notified
     * for a null list.
     */
    public void prependNews(List<HistoryNews> historys) {
        if (historys != null) {
            items.addAll(0, historys);
            notifyDataSetChanged();
        }
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {
        HistoryNews news = getItem(i);
        // Entries without a title are not bound. The incoming view is returned as it came, or an
        // unbound row is built when none was passed in.
        if (news == null || (view != null && news.getTitle() == null)) {
            return view;
        }
        // Holder and fonts are set up only for a newly built row. Recycled rows keep theirs, so
        // fonts are not reapplied on later binds.
        if (view == null) {
            view = newView(i, viewgroup);
            NewsViewHolder viewholder = new NewsViewHolder();
            if (view != null) {
                viewholder.sourceView = (TextView) view.findViewById(R.id.source);
                viewholder.titleView = (TextView) view.findViewById(R.id.title);
                viewholder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
                viewholder.mainImageView = (ImageView) view.findViewById(R.id.mainimage);
                viewholder.label1View = (TextView) view.findViewById(R.id.label1);
                viewholder.label2View = (TextView) view.findViewById(R.id.label2);
                viewholder.label3View = (TextView) view.findViewById(R.id.label3);
                viewholder.viewTimesView = (TextView) view.findViewById(R.id.viewTimesText);
                viewholder.timeView = (TextView) view.findViewById(R.id.time);

                // Each font is applied only when the application supplies it and the layout has
                // the matching view, because layouts differ in which views they contain.
                Typeface robotobold = SwApplication.getInstance().getRobotoBoldTypeface();
                Typeface robotolight = SwApplication.getInstance().getRobotoLightTypeface();
                if (robotolight != null) {
                    if (viewholder.sourceView != null) {
                        viewholder.sourceView.setTypeface(robotolight,
                                Typeface.NORMAL);
                    }
                    if (viewholder.timeView != null) {
                        viewholder.timeView.setTypeface(robotolight,
                                Typeface.NORMAL);
                    }
                    if (viewholder.label1View != null) {
                        viewholder.label1View.setTypeface(robotolight,
                                Typeface.NORMAL);
                    }
                    if (viewholder.label2View != null) {
                        viewholder.label2View.setTypeface(robotolight,
                                Typeface.NORMAL);
                    }
                    if (viewholder.label3View != null) {
                        viewholder.label3View.setTypeface(robotolight,
                                Typeface.NORMAL);
                    }
                }

                if (robotobold != null) {
                    // Day header titles keep the font from their layout.
                    if (viewholder.titleView != null && !isDayHeader(news)) {
                        viewholder.titleView.setTypeface(robotobold,
                                Typeface.NORMAL);
                    }
                }

                Typeface georgia = SwApplication.getInstance().getGeorgiaTypeface();
                if (georgia != null) {
                    if (viewholder.subtitleView != null) {
                        viewholder.subtitleView.setTypeface(georgia,
                                Typeface.NORMAL);
                    }
                }
                viewholder.saveButton = (ImageView) view.findViewById(R.id.saveBtn);

                view.setTag(viewholder);

            }
        }



        // Only entries with a title are bound. A fresh row built for an untitled entry is returned
        // with its holder but no data.
        if (view != null && news.getTitle() != null) {

            NewsViewHolder viewholder = (NewsViewHolder) view.getTag();

            // title
            if (viewholder.titleView != null) {
                viewholder.titleView.setText(news.getTitle());
            }
            // Header rows show only their title. Everything below applies to news rows.
            if (!isDayHeader(news)) {
                // source

                if (viewholder.sourceView != null) {
                    viewholder.sourceView.setText(news.getSource());
                }

                // subtitle
                if (viewholder.subtitleView != null) {

                    // The subtitle falls back to the title when there is no description, and is
                    // hidden only when both are empty.
                    if (!TextUtils.isEmpty(news.getDesc())) {
                        viewholder.subtitleView.setText(news.getDesc());
                        viewholder.subtitleView.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(news.getTitle())) {
                        viewholder.subtitleView.setText(news.getTitle());
                        viewholder.subtitleView.setVisibility(View.VISIBLE);
                    } else {
                        viewholder.subtitleView.setVisibility(View.GONE);
                    }
                }

                // tags for level & category
                if (viewholder.label1View != null && viewholder.label2View != null) {

                    // Both labels are hidden first because a recycled row may still show labels
                    // from an earlier entry. Each is shown again only when this entry has a value
                    // for it.
                    viewholder.label1View.setVisibility(View.GONE);
                    viewholder.label2View.setVisibility(View.GONE);

                    // level
                    if (news.getLevel() != null) {
                        viewholder.label1View.setText(news.getLevel());
                        viewholder.label1View.setVisibility(View.VISIBLE);
                    }

                    // category
                    if (!TextUtils.isEmpty(news.getType())) {

                        viewholder.label2View.setText(news.getType());
                        viewholder.label2View.setVisibility(View.VISIBLE);
                    }

                    // click handlers for text
                    viewholder.label1View.setOnClickListener(new LevelClickListener2(
                            this, i));
                    // Like the level listener above it, this one keeps the adapter and position i
                    // and reads the entry's value when clicked.
                    viewholder.label2View.setOnClickListener(new TypeClickListener2(
                            this, i));

                } else if (viewholder.label3View != null) {

                    // category
                    viewholder.label3View.setVisibility(View.VISIBLE);
                    // Layouts without the two-label pair show the category in a single label,
                    // which is made visible even when the type is empty.
                    viewholder.label3View.setText(news.getType());

                    viewholder.label3View.setOnClickListener(new TypeTagClickListener(
                            this, i));

                }

                // main image
                if (viewholder.mainImageView != null) {
                    // The image is requested at width 300 by appending a parameter to the stored
                    // image URL.
                    ImageLoader2.displayImage(viewholder.mainImageView, news.getMainImage() + "&w=300");
                }

                // A known source host replaces the source text set earlier.
                if (news.getSrcHost() != null && viewholder.sourceView != null) {
                    viewholder.sourceView.setText(news.getSrcHost());
                }
                // Video rows show neither labels nor subtitle, whatever was set above.
                if (news.isVideoLargeImage()) {
                    viewholder.label1View.setVisibility(View.GONE);
                    viewholder.label2View.setVisibility(View.GONE);
                    viewholder.subtitleView.setVisibility(View.GONE);
                }

                // toggle save
                if (viewholder.saveButton != null) {
                    // A new listener is attached on each bind so that it refers to this entry and
                    // this row's holder. The icon then shows the current favorite state.
                    viewholder.saveButton.setOnClickListener(new FavoriteToggleListener2(
                            this, news, viewholder));
                    if (TopicDataMan.getTopicDataMan().isFavoriteNews(news.getId())) {
                        viewholder.saveButton.setImageResource(R.drawable.save);
                    } else {
                        viewholder.saveButton.setImageResource(R.drawable.save_no);
                    }
                }

            }
        }
        return view;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Holds the views looked up once per row. A field stays null when the row's layout lacks that
     * view, which is why binding checks most of them before use.
     */
    class NewsViewHolder {
        TextView sourceView;
        TextView titleView;
        TextView subtitleView;
        TextView timeView;
        ImageView mainImageView;
        ImageView saveButton;
        TextView label1View;
        TextView label2View;
        TextView label3View;
        TextView viewTimesView;
    }

}
