package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One row layout for every entry, and each row shows a stored query string as its title.
 */
public class QueryHistoryAdapter<T> extends ListAdapterBase<String> {

    public QueryHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public View newView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View view = layoutinflater.inflate(R.layout.news_query_history_row,
                viewgroup, false);
        return view;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {

        // A holder is made only for freshly inflated rows, and recycled rows reuse the one in
        // their tag. setTag must therefore stay with the inflation.
        if (view == null) {
            view = newView(i, viewgroup);
            QueryViewHolder viewholder = new QueryViewHolder();
            if (view != null) {
                viewholder.titleView = (TextView) view.findViewById(R.id.title);
                view.setTag(viewholder);
            }
        }

        String query = getItem(i);

        if (view != null) {

            QueryViewHolder viewholder = (QueryViewHolder) view.getTag();

            // title
            viewholder.titleView.setText(query);

        }
        return view;
    }

    class QueryViewHolder {
        TextView titleView;

        ImageView leftIconView;
        ImageView rightIconView;

        TextView labelView;
        TextView secondaryLabelView;
        View rowView;

    }
}
