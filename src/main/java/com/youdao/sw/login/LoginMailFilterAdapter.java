/*
 * Drop-down adapter for an AutoCompleteTextView that shows suggested email addresses. The owner
 * fills the list through clear and add. Its filter does no matching: it returns the whole current
 * list, so whatever the owner added is shown unchanged. publishResults then refreshes or
 * invalidates the view depending on the count.
 */
package com.youdao.sw.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.youdao.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来过滤邮箱地址的适配器，实现Filterable接口自带过滤
 */
public class LoginMailFilterAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * This same list object is handed out as the filter results.
     */
    private List<String> mList;
    private LayoutInflater mInflater = null;
    private MyFilter mFilter;

    public LoginMailFilterAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so a position past the end throws from List.get.
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not notify observers; the caller must call notifyDataSetChanged afterwards, as the
     * login screen's text watcher does.
     */
    public void clear() {
        mList.clear();
    }

    public void add(String mail) {
        mList.add(mail);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the item's root are not applied.
            convertView = mInflater.inflate(R.layout.edit_mail_drop_down_item, null);
        }
        TextView mailName = (TextView) convertView.findViewById(R.id.email_item);
        mailName.setText(mList.get(position));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is ignored and the full list is returned.
            FilterResults result = new FilterResults();
            if (mList == null) {
                mList = new ArrayList<String>();
            }
            result.values = mList;
            result.count = mList.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty list invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
