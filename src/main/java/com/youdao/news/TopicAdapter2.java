/*
 * Grid adapter for topics. It inflates subscribetopic_row views, caches their child views in a
 * ViewHolder stored as the row's tag, and binds each topic's title, logo and favorite icon.
 * editMode only decides whether the favorite icon is visible, so callers set it and then call
 * notifyDataSetChanged to redraw. Every bind attaches new favorite-toggle listeners for the topic
 * the row now shows.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.ImageLoader2;

import java.util.List;

public class TopicAdapter2<T> extends ListAdapterBase<Topic> {

    /**
     * Read on each getView, so a change shows only after the adapter redraws.
     */
    private boolean editMode = false;

    public TopicAdapter2(Context context, List<Topic> items) {
        super(context, items);
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Appends to the inherited item list and redraws at once.
     */
    public void addTopic(Topic topic) {
        items.add(topic);
        notifyDataSetChanged();
    }

    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(this.getContext()).inflate(
                R.layout.subscribetopic_row, parent, false);
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView logo;
        ImageView favoriteIcon;
        TextView footer;
        LinearLayout operateLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows get a holder, so a reused convertView from this adapter already
        // carries a ViewHolder tag.
        if (convertView == null) {
            convertView = createItemView(position, parent);
            ViewHolder pHolder = new ViewHolder();
            if (convertView != null) {
                pHolder.title = (TextView) convertView.findViewById(R.id.title);
                pHolder.logo = (ImageView) convertView
                        .findViewById(R.id.mainimage);
                pHolder.favoriteIcon = (ImageView) convertView
                        .findViewById(R.id.operateIcon);
                pHolder.operateLayout = (LinearLayout) convertView
                        .findViewById(R.id.operateIconll);
                convertView.setTag(pHolder);
            }
        }
        Topic topicItem = getItem(position);
        if (convertView != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String name = topicItem.getTitle();
            // Uppercases the first character, e.g. "sports" becomes "Sports", and then forces any
            // case of "us" to "US". The title must be non-empty, because charAt(0) throws on an
            // empty string.
            String title = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            if (title.equalsIgnoreCase("us"))
                title = "US";
            holder.title.setText(title);

            // New listeners on every bind make a recycled row toggle the topic it now shows, not
            // the one it was first built for.
            if (holder.operateLayout != null) {
                holder.operateLayout
                        .setOnClickListener(new TopicFavoriteClickListener3(this, topicItem, holder));
            }

            if (holder.favoriteIcon != null) {
                holder.favoriteIcon
                        .setOnClickListener(new TopicFavoriteToggleListener(this, topicItem, holder));
            }

            if (holder.logo != null) {
                if (!TextUtils.isEmpty(topicItem.getLogo())) {
                    ImageLoader2.displayImage(holder.logo,
                            topicItem.getLogo());
                } else {
                    // Without a logo URL the placeholder follows the day/night setting:
                    // getDayNight() returning 0 picks space, and any other value picks
                    // space_night.
                    int bg = SystemDataMan.getSystemDataMan().getDayNight() == 0 ? R.drawable.space
                            : R.drawable.space_night;
                    Bitmap bitmap = BitmapLoader.load(
                            getContext(), bg);
                    holder.logo.setImageBitmap(bitmap);
                }
            }

            // The icon reflects the current state: addtopic when the topic is not a favorite,
            // addedtopic when it is.
            if (!TopicDataMan.getTopicDataMan().isFavoriteTopic(
                    topicItem.getTitle())) {
                holder.favoriteIcon.setImageResource(R.drawable.addtopic);
            } else {
                holder.favoriteIcon.setImageResource(R.drawable.addedtopic);
            }
            // With the icon GONE outside edit mode, only the operate layout's listener can be
            // tapped then.
            if (!editMode) {
                holder.favoriteIcon.setVisibility(View.GONE);
            } else {
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
