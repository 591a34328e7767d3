/*
 * List adapter for a book's chapter navigation. It keeps its own chapter list instead of
 * ArrayAdapter's storage, so count, item lookup and row binding all read that list. Rows reuse a
 * view holder, and each bind colours the title and background from the current day/night mode and
 * from whether the chapter is selected.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.LocalBookChapter;
import com.youdao.sw.data.SystemDataMan;

import java.util.List;

public class ChapterNavAdapter<T> extends ArrayAdapter {
    private List<LocalBookChapter> chapters;

    @Override
    public Object getItem(int position) {
        return getChapter(position);
    }

    public ChapterNavAdapter(Context context, List<LocalBookChapter> chapters) {
        // Resource 0 and no items are passed to ArrayAdapter, because getCount, getItem and
        // getView are all overridden to use chapters instead.
        super(context, 0);
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    public LocalBookChapter getChapter(int position) {
        // Out-of-range positions, such as -1 or size(), return null instead of throwing.
        return (position < 0 || position >= getCount()) ? null : chapters.get(position);
    }

    public View createItemView(int position, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.book_navigation_item, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterViewHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row already carries one in its
        // tag.
        if (convertView == null) {
            convertView = createItemView(position, parent);
            holder = new ChapterViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        LocalBookChapter chapter = getChapter(position);
        if (convertView != null) {
            holder = (ChapterViewHolder) convertView.getTag();
            String str_title = chapter.getName();
            if (holder.title != null) {
                holder.title.setText(str_title);
            }
            // 1 is the night-mode value; the day/night toggle saves 1 when switching to night.
            int moshi = SystemDataMan.getSystemDataMan().getDayNight();
            holder.title.setTextColor(0xFF666666);

            // A selected chapter gets the same highlight text colour in both modes. The background
            // depends only on the mode, and the unselected text colour differs by mode.
            if (moshi == 1) {
                if (chapter.isSelected()) {
                    holder.title.setTextColor(Color.parseColor("#FF02B884"));
                    convertView.setBackgroundColor(0xFF28282A);
                } else {
                    holder.title.setTextColor(Color.parseColor("#FF8F969B"));
                    convertView.setBackgroundColor(0xFF28282A);
                }
            } else {
                if (chapter.isSelected()) {
                    holder.title.setTextColor(Color.parseColor("#FF02B884"));
                    convertView.setBackgroundColor(0xFFFFFFFF);
                } else {
                    holder.title.setTextColor(Color.parseColor("#ff333333"));
                    convertView.setBackgroundColor(0xFFFFFFFF);
                }
            }
        }
        return convertView;
    }

    class ChapterViewHolder {
        TextView title, leftText, rightText, numberText, pageText, timeText, hintText;
        ImageView iconImage;
    }
}
