/*
 * A base ArrayAdapter that keeps its rows in a list supplied by the caller instead of
 * ArrayAdapter's own storage. getCount and getItem read that list, and subclasses edit it and then
 * call notifyDataSetChanged. It also offers subclasses a check for server result maps that shows
 * the server's message on error.
 */
package com.youdao.news;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.youdao.sw.util.ToastUtil;

import java.util.List;
import java.util.Map;

public abstract class ListAdapterBase<T> extends ArrayAdapter<T> {
    /**
     * This list holds the same reference the constructor was given, so changes made through it
     * appear after notifyDataSetChanged.
     */
    List<T> items;

    public ListAdapterBase(Context context, List<T> items) {
        // The resource id is 0 because subclasses inflate their own rows in getView.
        super(context, 0);
        this.items = items;
    }

    /**
     * A map with no "code" entry counts as success, and code 200 returns true. Any other code,
     * such as 500, shows the "msg" entry as a toast and returns false. The code must be an Integer
     * because of the cast.
     */
    public boolean checkResponse(Map<String, Object> result) {
        Object resultCode = result.get("code");
        if (resultCode != null) {
            int ucode = (Integer) resultCode;
            String msg = (String) result.get("msg");
            if (ucode != 200) {
                ToastUtil.show(this.getContext(), msg);
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list, such as -1 or getCount(), yields null rather than an
        // exception.
        if ((position >= 0) && (position < getCount())) {
            return this.items.get(position);
        }
        return null;
    }
}
