/*
 * Adapter for the shelf of LocalBook items. Each row shows a capitalized title and a cover, picked
 * by file extension or loaded from the book's main image. While the static
 * BookDataMan.editableAtLocal flag is on, the row also shows a check button. Selection lives in a
 * map from local path to flag. BookCheckClickListener changes it through setSelected and then
 * calls updateSelectedCount, which writes the total into the view from setCountView. That view
 * must therefore be set before any check is tapped.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.util.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalBookAdapter<T> extends ListAdapterBase<LocalBook> {
    /**
     * Label that shows the selected total. It is set through setCountView and written by
     * updateSelectedCount.
     */
    private TextView countView;
    /**
     * Selection keyed by local path. Unchecking stores false rather than removing the key, so the
     * count and the path list read the values, not the map size.
     */
    private Map<String, Boolean> selectionMap = new HashMap<>();

    public LocalBookAdapter(Context context, List<LocalBook> list) {
        super(context, list);
    }

    public void setCountView(TextView textview) {
        this.countView = textview;
    }

    /**
     * Writes a static flag on BookDataMan, so the edit mode is shared by everything that reads it,
     * not held per adapter.
     */
    public void setEditableAtLocal(boolean z) {
        BookDataMan.editableAtLocal = z;
    }

    public boolean isEditableAtLocal() {
        return BookDataMan.editableAtLocal;
    }

    public View createItemView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        return layoutinflater.inflate(R.layout.localbookitem_row, viewgroup, false);
    }

    /**
     * A view and its holder are built only when nothing is recycled. Every bind then resets the
     * title, cover, colors, button visibility and click listener, because a recycled row keeps the
     * previous book's state.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = createItemView(i, viewgroup);
            BookViewHolder bookviewholder = new BookViewHolder();
            if (view != null) {
                bookviewholder.titleView = (TextView) view.findViewById(R.id.title);
                bookviewholder.subtitleView =
                        (TextView) view.findViewById(R.id.bg_book_title);
                bookviewholder.coverView = (ImageView) view.findViewById(R.id.mainimage);
                bookviewholder.downloadButton =
                        (ImageView) view.findViewById(R.id.downloadBtn);
                bookviewholder.deleteButton =
                        (ImageView) view.findViewById(R.id.deleteBtn);
                view.setTag(bookviewholder);
            }
        }

        LocalBook localbook = getItem(i);
        if (view != null) {
            BookViewHolder bookviewholder = (BookViewHolder) view.getTag();
            String title_tmp = localbook.getTitle();
            // Upper-cases the first character, e.g. "book" becomes "Book". A non-empty title is
            // expected, since charAt(0) is read.
            String title = new StringBuilder(String.valueOf(Character.toUpperCase(title_tmp.charAt(0)))).append(title_tmp.substring(1)).toString();
            bookviewholder.titleView.setText(title);
            bookviewholder.subtitleView.setText(title);

            String loaclPath = localbook.getLocalPath();
            // Visibility is reset on each bind because a recycled row may have hidden the subtitle
            // for an EPUB.
            bookviewholder.subtitleView.setVisibility(View.VISIBLE);
            if (loaclPath.toLowerCase().endsWith(".txt")) {
                bookviewholder.coverView.setImageResource(R.drawable.bg_book_txt);
                // Clearing the tag marks the cover as holding no loaded image. That way a later
                // main-image check does not match and will load the bitmap.
                bookviewholder.coverView.setTag(null);
                bookviewholder.subtitleView.setTextColor(Color.parseColor("#FF355486"));
            }
            else if (loaclPath.toLowerCase().endsWith(".epub")) {
                bookviewholder.subtitleView.setTextColor(Color.parseColor("#FF38534B"));
                // EPUB subtitles are hidden here. They are shown again further down only when the
                // book has no main image and the default EPUB cover is drawn.
                bookviewholder.subtitleView.setVisibility(View.GONE);
            }
            else if (loaclPath.toLowerCase().endsWith(".html") || loaclPath.toLowerCase().endsWith(".htm")) {
                bookviewholder.coverView.setImageResource(R.drawable.bg_book_html);
                bookviewholder.coverView.setTag(null);
                bookviewholder.subtitleView.setTextColor(Color.parseColor("#FF375729"));
            }
            if (bookviewholder.coverView != null) {
                if (!TextUtils.isEmpty(localbook.getMainImage())) {
                    // The tag stores the image path last drawn, and a match skips reloading the
                    // bitmap. A null tag turns into the string "null" here, so it counts as no
                    // image loaded.
                    if (!String.valueOf(bookviewholder.coverView.getTag()).equalsIgnoreCase(localbook.getMainImage())) {
                        Bitmap bitmap = BitmapLoader.load(getContext(), localbook.getMainImage());
                        if (bitmap != null) {
                            bookviewholder.coverView.setImageBitmap(bitmap);
                            bookviewholder.coverView.setTag(localbook.getMainImage());
                        } else {
                            // The tag is cleared on failure, so the next bind tries the load
                            // again.
                            bookviewholder.coverView.setImageResource(R.drawable.bg_book_epub);
                            bookviewholder.coverView.setTag(null);
                        }
                    }
                } else if (loaclPath.toLowerCase().endsWith(".epub")) {
                    bookviewholder.subtitleView.setTextColor(Color.parseColor("#FF38534B"));
                    bookviewholder.subtitleView.setVisibility(View.VISIBLE);
                    bookviewholder.coverView.setImageResource(R.drawable.bg_book_epub);
                    bookviewholder.coverView.setTag(null);
                }
            }
            // Edit mode shows the check button instead of the download button, with its icon taken
            // from the selection map. Outside edit mode, only the check button is hidden.
            if (BookDataMan.editableAtLocal) {

                bookviewholder.deleteButton.setVisibility(View.VISIBLE);
                bookviewholder.downloadButton.setVisibility(View.GONE);

                if (isSelected(loaclPath))
                    bookviewholder.deleteButton.setImageResource(R.drawable.btn_check_on);
                else
                    bookviewholder.deleteButton.setImageResource(R.drawable.btn_check_normal);
            } else {
                bookviewholder.deleteButton.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it always points at this row's path and
            // holder.
            bookviewholder.deleteButton.setOnClickListener(new BookCheckClickListener(this, loaclPath, bookviewholder));
        }

        return view;
    }

    /**
     * Counts only true values, e.g. {a: true, b: false, c: true} gives 2. This needs setCountView
     * to have been called first.
     */
    void updateSelectedCount() {
        int count = 0;
        for (Map.Entry<String, Boolean> entry : selectionMap.entrySet()) {
            Boolean b = entry.getValue();
            if (b != null && b.booleanValue()) {
                count++;
            }
        }
        countView.setText("已选中" + count + "本书");
    }

    /**
     * Returns a new list of the paths marked true, in the map's iteration order, which HashMap
     * does not fix.
     */
    public List<String> getSelectedBookPaths() {
        List<String> selectedBookList = new ArrayList();
        for (Map.Entry<String, Boolean> entry : selectionMap.entrySet()) {
            Boolean selected = entry.getValue();
            if (selected != null && selected.booleanValue()) {
                selectedBookList.add(entry.getKey());
            }
        }

        return selectedBookList;
    }

    /**
     * Drops every entry, but leaves the row icons and the count label as they are until rows are
     * rebound or the count is recomputed.
     */
    void clearSelection() {
        selectionMap.clear();
    }

    public void setSelected(String path, boolean selected) {
        selectionMap.put(path, selected);
    }

    /**
     * A path with no entry counts as not selected.
     */
    boolean isSelected(String path) {
        Boolean selected = selectionMap.get(path);
        return selected != null && selected.booleanValue();
    }

    /**
     * Replaces the items in place and redraws, and a null list leaves the shelf empty. The
     * selection map is not touched, so selected paths survive a reload.
     */
    public void setBooks(List<LocalBook> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in its tag so the lookups run once per created view.
     */
    class BookViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView coverView;
        ImageView downloadButton;
        ImageView deleteButton;
        TextView progressText;
        TextView statusText;
    }
}
