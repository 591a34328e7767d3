/*
 * Shows one row per topic in the hot channel list: a single text view holding the topic title with
 * its first letter upper-cased. The holder is made along with a new row and is read back from the
 * tag on later binds.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.Topic;

import java.util.List;

public class HotChannelAdapter<T> extends ListAdapterBase<Topic> {

    public HotChannelAdapter(Context context, List<Topic> list) {
        super(context, list);
    }

    public View newView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View view = layoutinflater.inflate(R.layout.hotchannel_row,
                viewgroup, false);
        return view;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {

        if (view == null) {
            view = newView(i, viewgroup);
            ChannelViewHolder viewholder = new ChannelViewHolder();
            if (view != null) {
                viewholder.titleView = (TextView) view.findViewById(R.id.channelText);
                view.setTag(viewholder);
            }
        }

        Topic topic = getItem(i);

        if (view != null) {

            ChannelViewHolder viewholder = (ChannelViewHolder) view.getTag();

            // title
            String title = topic.getTitle();
            // Requires a non-empty title, since the first character is read directly. For example,
            // "sports" becomes "Sports".
            char firstleter = title.charAt(0);
            title = new StringBuilder(String.valueOf(Character.toUpperCase(firstleter))).append(title.substring(1)).toString();
            // After capitalizing, "us" reads "Us", and this check turns it into "US" whatever its
            // case.
            if(title.equalsIgnoreCase("us")){
                title = "US";
            }

            viewholder.titleView.setText(title);
        }
        return view;
    }

    class ChannelViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
