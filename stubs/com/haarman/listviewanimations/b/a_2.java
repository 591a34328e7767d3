// Stand-in for ListViewAnimations' base adapter decorator (obfuscated; the callers name it a_2 beside package b.a): hands every call to the wrapped adapter.
package com.haarman.listviewanimations.b;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class a_2 extends BaseAdapter {
    private final BaseAdapter decorated;

    public a_2(BaseAdapter decorated) {
        this.decorated = decorated;
    }

    /** Sets the list the adapter is shown in; only its animation would need it, and there is none. */
    public void a(AbsListView listView) {
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return decorated.getView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return decorated.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return decorated.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decorated.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return decorated.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return decorated.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return decorated.isEmpty();
    }

    /** Observers watch the wrapped adapter, so its notifyDataSetChanged reaches the list. */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        decorated.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        decorated.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        decorated.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        decorated.notifyDataSetInvalidated();
    }
}
