/*
 * Binds hot query words, one string per row, into the row's title text view. A row and its holder
 * are created only when the list passes no view to reuse. Each bind sets the title to the string
 * at that position.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class HotwordAdapter<T> extends ListAdapterBase<String> {

    public HotwordAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public View newView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View view = layoutinflater.inflate(R.layout.news_query_hotword_row,
                viewgroup, false);
        return view;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {

        // A null view means there is nothing to recycle, so a new row is inflated and its title
        // view is cached in the tag for later binds.
        if (view == null) {
            view = newView(i, viewgroup);
            HotwordViewHolder viewholder = new HotwordViewHolder();
            if (view != null) {
                viewholder.titleView = (TextView) view.findViewById(R.id.title);
                view.setTag(viewholder);
            }
        }

        String query = getItem(i);

        if (view != null) {

            // The holder comes from the tag set at creation, so any view passed in must have been
            // built by this adapter.
            HotwordViewHolder viewholder = (HotwordViewHolder) view.getTag();

            // title
            viewholder.titleView.setText(query);

        }
        return view;
    }

    class HotwordViewHolder {
        TextView titleView;

        ImageView leftIconView;
        ImageView rightIconView;

        TextView labelView;
        TextView secondaryLabelView;
        View rowView;
    }
}
