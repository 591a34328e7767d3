/*
 * Supplies the cells for choosing topics. Each cell shows a label and the icon that TopicDataMan
 * maps to that label, and the cell at the selected position is marked selected. The count comes
 * from the id array's length while labels are indexed by the same position, so the label array
 * must be at least as long. setSelectedPosition only stores the index, and cell states change on
 * the next getView calls.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.TopicDataMan;

public class TopicIconAdapter extends BaseAdapter {
	Bitmap cachedBitmap;
	private Context context;
	private LayoutInflater inflater;
	private String[] labels;
	private int[] imageIds;
	/**
	 * -1 marks no selection, since no position can match it.
	 */
	private int selectedPosition = -1;

	public TopicIconAdapter(Context c, String[] l, int[] ids) {
		context = c;
		imageIds = ids;
		labels = l;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return imageIds.length;
	}

	/**
	 * The position itself serves as both the item and its id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int i, View convertView, ViewGroup viewgroup) {

		IconViewHolder viewholder = null;

		if (convertView == null) {
			viewholder = new IconViewHolder();
			// With no parent given, the layout parameters on the XML root are not applied.
			convertView = inflater.inflate(
					R.layout.addtopic2_row, null);
			viewholder.iconView = (ImageView) convertView.findViewById(R.id.mainimage);
			viewholder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewholder);
		} else {
			viewholder = (IconViewHolder) convertView.getTag();
		}

		// Set on every bind, because a recycled cell may carry the selected state of another
		// position.
		if (i == selectedPosition) {
			convertView.setSelected(true);
		} else {
			convertView.setSelected(false);
		}

		viewholder.titleView.setText(labels[i]);

		Integer drawableint = TopicDataMan.getTopicDataMan().getDrawable(
				labels[i]);
		// When the label has no drawable, the icon keeps whatever image the reused cell already
		// showed.
		if (drawableint != null) {
			viewholder.iconView.setImageResource(drawableint);
		}

		return convertView;
	}

	private Bitmap loadBitmap(int resId) {
		Drawable d = context.getResources().getDrawable(resId);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resId);
		int w = context.getResources().getDimensionPixelOffset(
				R.dimen.thumnail_default_width);
		int h = context.getResources().getDimensionPixelSize(
				R.dimen.thumnail_default_height);
		return bitmap;
	}

	private static class IconViewHolder {
		private ImageView iconView;
		private TextView titleView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
