/*
 * Binds saved web addresses into two kinds of row. An entry with a URL gets a row with its title
 * and site icon, and an entry without one gets a header row showing only its title. newView and
 * getItemViewType split on the same null test, so recycled rows keep the matching layout. A site
 * icon is loaded only when its address begins with "http" in any case; otherwise the default icon
 * is used.
 */
package com.youdao.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.WebAddr;
import com.youdao.sw.util.ImageLoader2;

import java.util.List;

public class UrlHistoryAdapter<T> extends ListAdapterBase<WebAddr> {

    public UrlHistoryAdapter(Context context, List<WebAddr> list) {

        super(context, list);
    }

    public View newView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View view = null;
        // Same test as getItemViewType: a URL gives the row layout (type 0), and no URL gives the
        // header layout (type 1).
        if(getItem(i).getUrl() != null){
            view = layoutinflater.inflate(R.layout.news_url_history_row,
                    viewgroup, false);
        }else{
            view = layoutinflater.inflate(R.layout.local_news_head,
                    viewgroup, false);
        }
        return view;
    }

    public int getItemViewType(int position) {
        WebAddr w = getItem(position);
        return w.getUrl() != null ? 0 : 1;
    }

    public int getViewTypeCount() {

        // Matches the two values that getItemViewType returns.
        return 2;
    }

    public View getView(final int i, View view, ViewGroup viewgroup) {

        if (view == null) {
            view = newView(i, viewgroup);
            UrlViewHolder viewholder = new UrlViewHolder();
            if (view != null) {
                viewholder.titleView = (TextView) view.findViewById(R.id.title);
                viewholder.iconView = (ImageView) view.findViewById(R.id.iconimage);
                view.setTag(viewholder);
            }
        }

        WebAddr addr = getItem(i);

        if (view != null) {

            UrlViewHolder viewholder = (UrlViewHolder) view.getTag();

            // title
            if(addr.getUrl() != null){
                viewholder.titleView.setText(addr.getTitle());
                // The icon view is checked before use, while the title view is used in both
                // layouts without a check.
                if (viewholder.iconView != null) {
                    String iconUrl = addr.iconUrl();
                    // An empty address or one like "/favicon.ico" gets the default icon, while an
                    // address starting with "HTTP" passes after lower-casing.
                    if (!TextUtils.isEmpty(iconUrl) && iconUrl.toLowerCase().startsWith("http")) {
                        ImageLoader2.displayImage(viewholder.iconView, iconUrl, 50, R.drawable.defaultwebicon);
                    }else{
                        viewholder.iconView.setImageResource(R.drawable.defaultwebicon);
                    }
                }
            }else{
                viewholder.titleView.setText(addr.getTitle());
            }

        }
        return view;
    }

    class UrlViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
