/*
 * Adapter for topic rows that reads from the list given at construction instead of ArrayAdapter's
 * own storage, so getCount and getItem are overridden to use that list. In edit mode each row
 * shows a heart icon drawn from Topic.isFavorite, the flag that FavoriteTopicClickListener2
 * changes on a tap.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.Topic;

import java.util.List;

/** 分类adapter */
public class FavoriteTopicAdapter extends ArrayAdapter {
	private boolean editMode = false;
	List<Topic> topics;

	@Override
	public Object getItem(int index) {
		return getTopic(index);
	}


	public FavoriteTopicAdapter(Context context, List<Topic> data) {
		// Resource 0 is passed because rows are inflated in createRowView, not by ArrayAdapter.
		super(context, 0);
		// The caller's list is held by reference, so later changes to it show up after
		// notifyDataSetChanged.
		this.topics = data;
	}


	@Override
	public int getCount() {
		return topics.size();
	}


	/**
	 * Out-of-range positions, including negative ones, return null instead of throwing.
	 */
	public Topic getTopic(int position) {
		return position >= 0 && position < getCount() ? topics.get(position)
				: null;
	}


	public View createRowView(int position, ViewGroup parent) {
		return LayoutInflater.from(getContext()).inflate(
				R.layout.levelsetting_favaritetopic_row, parent, false);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only newly inflated rows get a ViewHolder tag; recycled rows reuse the one set here.
		if (convertView == null) {
			convertView = createRowView(position, parent);
			ViewHolder viewHolder = new ViewHolder();
			if (convertView != null) {
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.saveIconView = (ImageView) convertView
						.findViewById(R.id.saveIcon);
				convertView.setTag(viewHolder);
			}
		}
		Topic topic = getTopic(position);
		if (convertView != null) {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder.titleView != null) {
				viewHolder.titleView.setText(topic.getTitle());
			}

			// The heart is shown only in edit mode, and its image tracks the topic's favorite
			// flag, so changing the flag and redrawing keeps the icon correct.
			if (editMode) {
				viewHolder.saveIconView.setVisibility(View.VISIBLE);
				if (topic.isFavorite())
					viewHolder.saveIconView
							.setBackgroundResource(R.drawable.save_heart_down);
				else
					viewHolder.saveIconView
							.setBackgroundResource(R.drawable.save_heart_up);
			} else {
				viewHolder.saveIconView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		ImageView saveIconView;
	}


	public void enableEditMode() {
		editMode = true;
		// notifyDataSetChanged redraws the visible rows so the new icon visibility takes effect.
		notifyDataSetChanged();
	}


	public void disableEditMode() {
		editMode = false;
		notifyDataSetChanged();
	}
}
