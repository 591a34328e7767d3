/*
 * Adapter for a file picker list. Entries ending in "/" are folder header rows, and all other
 * entries are file rows. File rows show a type icon, name, size and modified time. Their select
 * button gets a FilePickerItemClickListener, which updates selectedCount and selectedPaths and
 * reports both to OnSelectionChangedListener. The selectMode flag, set directly or through
 * setScanning, decides how that button is drawn on the next bind.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.common.format.SizeFormatter;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.util.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter<T> extends ListAdapterBase<String> implements View.OnClickListener {
    /**
     * Picked-file total, changed only by FilePickerItemClickListener and read through
     * getSelectedCount.
     */
    int selectedCount = 0;
    /**
     * Paths picked through this adapter, kept in step with selectedCount.
     */
    List<String> selectedPaths = new ArrayList<>();
    private boolean selectMode = false;
    /**
     * Byte limit (5 × 1024 × 1024) above which non-EPUB files cannot be picked.
     */
    int maxFileSize = 5242880;
    private boolean filterEnabled;
    private boolean loaded;
    OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int count, List<String> selectedPaths);
    }


    public LocalFileAdapter(Context context, List<String> list, OnSelectionChangedListener onSelectionChangedListener) {
        super(context, list);
        listener = onSelectionChangedListener;

    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is a folder row (trailing slash) and 1 a file row. This must match createItemView
        // so recycled rows keep the right layout.
        return (getItem(i)).endsWith("/") ? 0 : 1;
    }


    public int getViewTypeCount() {
        return 2;
    }

    public View createItemView(int i, ViewGroup viewgroup) {
        String path = getItem(i);
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        if (path.endsWith("/")) {
            return layoutinflater.inflate(R.layout.local_filepath_row, viewgroup, false);
        } else {
            return layoutinflater.inflate(R.layout.local_filename_row, viewgroup, false);
        }
    }

    /**
     * A holder is built only for a freshly created view. A recycled view carries its holder in the
     * tag, and the view types ensure it suits this path.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = createItemView(i, viewgroup);
            FilePickerViewHolder fileviewholder = new FilePickerViewHolder();
            if (view != null) {
                fileviewholder.nameView = (TextView) view.findViewById(R.id.fileName);
                fileviewholder.pathView = (TextView) view.findViewById(R.id.filePath);
                fileviewholder.sizeView = (TextView) view.findViewById(R.id.fileSize);
                fileviewholder.timeView = (TextView) view.findViewById(R.id.fileTime);
                fileviewholder.typeView = (ImageView) view.findViewById(R.id.fileTypeIV);
                fileviewholder.saveView = (ImageView) view.findViewById(R.id.saveIV);
                fileviewholder.loadedTextView = (TextView) view.findViewById(R.id.loadedText);
                view.setTag(fileviewholder);
            }
        }
        String path = getItem(i);
        File file = new File(path);

        if (view != null) {
            if (path.endsWith("/")) {
                FilePickerViewHolder viewHolder = (FilePickerViewHolder) view.getTag();
                // Shows the folder path as a breadcrumb, e.g. "/sdcard/books/" becomes " > sdcard
                // > books > ".
                viewHolder.pathView.setText(path.replace("/", " > "));
                // Clears any click handler on the folder row, so tapping the header does nothing.
                view.setOnClickListener(null);
            } else {
                FilePickerViewHolder viewHolder = (FilePickerViewHolder) view.getTag();
                String mimeType = path.toLowerCase();
                if (mimeType.endsWith(".txt")) {
                    viewHolder.typeView.setImageResource(R.drawable.ic_txt);
                } else if (mimeType.endsWith(".epub")) {
                    viewHolder.typeView.setImageResource(R.drawable.ic_epub);
                } else if (mimeType.endsWith(".html") || mimeType.endsWith(".htm")) {
                    viewHolder.typeView.setImageResource(R.drawable.ic_html);
                }
                // The name is the text after the last slash, e.g. "/sdcard/a.epub" shows "a.epub".
                // With no slash, the whole path is shown.
                int index = path.lastIndexOf("/");
                viewHolder.nameView.setText(path.substring(index + 1));

                viewHolder.sizeView.setText("大小:  " + SizeFormatter.format(file.length()));

                long time = file.lastModified();
                viewHolder.timeView.setText("创建时间:  " + TimeFormatter.format(time));

                // A new listener on each bind ties the button to this row's position and file,
                // even on a recycled view.
                viewHolder.saveView.setOnClickListener(new FilePickerItemClickListener(this, i, file, viewHolder));
                if (this.selectMode) {
                    LocalBookMgr localbookmgr = LocalBookMgr.getLocalBookMgr();

                    // In select mode, books already on the shelf swap the button for the loaded
                    // label. Every other row starts with the unpicked icon, even if the manager
                    // already has it saved.
                    if (localbookmgr.isSelectedLocalBook(path)) {
                        viewHolder.saveView.setVisibility(View.GONE);
                        viewHolder.loadedTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.saveView.setImageResource(R.drawable.ic_select);
                        viewHolder.saveView.setVisibility(View.VISIBLE);
                        viewHolder.loadedTextView.setVisibility(View.GONE);
                    }
                } else {
                    LocalBookMgr localbookmgr = LocalBookMgr.getLocalBookMgr();
                    viewHolder.saveView.setVisibility(View.VISIBLE);
                    viewHolder.loadedTextView.setVisibility(View.GONE);

                    // Outside select mode, the loaded label is always hidden and the icon follows
                    // the saved state in the manager.
                    if (localbookmgr.isSavedLocalBook(path)) {
                        viewHolder.saveView.setImageResource(R.drawable.ic_selected);
                    } else {
                        viewHolder.saveView.setImageResource(R.drawable.ic_select);
                    }
                }
            }
        }

        return view;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    class FilePickerViewHolder {
        TextView nameView;
        TextView pathView;
        TextView timeView;
        TextView sizeView;
        TextView loadedTextView;
        ImageView saveView;
        ImageView typeView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Only stores the flag. Rows change on their next bind, for example after refresh.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * A scan refills the list with the books it finds, and those rows are offered for selection.
     */
    public void setScanning(boolean scanning) {
        setSelectMode(scanning);
    }
}
