/*
 * List adapter for file paths. Files ending in .txt, .epub, .html or .htm get a detailed row, and
 * anything else gets a name-only row. Detailed rows show a type icon, name, size and modified
 * time. Their select button gets a FileItemClickListener, which updates selectedCount and
 * selectedPaths and reports both through OnSelectionChangedListener. On every bind, the shared
 * local book manager is asked whether a file is already shelved or only picked.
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

public class FileListAdapter<T> extends ListAdapterBase<String> {
    /**
     * Running total of files picked through this adapter. It starts at zero and is changed only by
     * FileItemClickListener, not rebuilt from the manager.
     */
    int selectedCount = 0;
    private boolean editable = true;
    /**
     * Paths picked through this adapter, kept in step with selectedCount and passed to the
     * listener on each change.
     */
    List<String> selectedPaths = new ArrayList<>();

    /**
     * Receives the count and path list after every successful toggle. It is never null-checked
     * before being called.
     */
    OnSelectionChangedListener listener;


    /**
     * Byte limit (5 × 1024 × 1024) above which non-EPUB files cannot be picked.
     */
    int maxFileSize = 5242880;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int count, List<String> selectedPaths);
    }

    public FileListAdapter(Context context, List<String> list, OnSelectionChangedListener onSelectionChangedListener) {
        super(context, list);
        listener = onSelectionChangedListener;
    }

    /**
     * Type 0 is the detailed supported-file row and 1 is the plain row. This must agree with
     * createItemView so a recycled view always has the layout its path needs.
     */
    public int getItemViewType(int i) {
        return isSupportedFile(getItem(i)) ? 0 : 1;
    }


    /**
     * Two types, matching the two values getItemViewType returns.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public View createItemView(int i, ViewGroup viewgroup) {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        String path = getItem(i);
        if (isSupportedFile(path)) {
            return layoutinflater.inflate(R.layout.local_filename_row, viewgroup, false);
        } else {
            return layoutinflater.inflate(R.layout.local_file_row, viewgroup, false);
        }
    }

    /**
     * A view and its holder are built only when nothing is recycled. A recycled view arrives with
     * its holder in the tag, and the view types ensure its layout matches this path.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        if (view == null) {
            view1 = createItemView(i, viewgroup);
            FileViewHolder fileviewholder = new FileViewHolder();
            if (view1 != null) {
                fileviewholder.fileNameView = (TextView) view1.findViewById(R.id.fileName);
                fileviewholder.fileSizeView = (TextView) view1.findViewById(R.id.fileSize);
                fileviewholder.fileTimeView = (TextView) view1.findViewById(R.id.fileTime);
                fileviewholder.fileTypeView = (ImageView) view1.findViewById(R.id.fileTypeIV);
                fileviewholder.saveView = (ImageView) view1.findViewById(R.id.saveIV);
                fileviewholder.loadedTextView = (TextView) view1.findViewById(R.id.loadedText);
                view1.setTag(fileviewholder);
            }
        }
        String path = getItem(i);
        if (view1 != null) {
            FileViewHolder viewHolder = (FileViewHolder) view1.getTag();
            if (isSupportedFile(path)) {
                File file = new File(path);
                String mimeType = path.toLowerCase();
                if (mimeType.endsWith(".txt")) {
                    viewHolder.fileTypeView.setImageResource(R.drawable.ic_txt);
                } else if (mimeType.endsWith(".epub")) {
                    viewHolder.fileTypeView.setImageResource(R.drawable.ic_epub);
                } else if (mimeType.endsWith(".html") || mimeType.endsWith(".htm")) {
                    viewHolder.fileTypeView.setImageResource(R.drawable.ic_html);
                }

                // The name is the text after the last slash, e.g. "/sdcard/a.txt" gives index 7
                // and shows "a.txt". With no slash, the index is -1 and the whole path is shown.
                int index = path.lastIndexOf("/");
                viewHolder.fileNameView.setText(path.substring(index + 1));

                viewHolder.fileSizeView.setText("大小:  " + SizeFormatter.format(file.length()));

                long time = file.lastModified();
                viewHolder.fileTimeView.setText("创建时间:  " + TimeFormatter.format(time));
                viewHolder.saveView.setVisibility(View.VISIBLE);
                // A fresh listener is set on every bind, because a recycled view may now stand for
                // a different position and file.
                viewHolder.saveView.setOnClickListener(new FileItemClickListener(this, i, file, viewHolder));

                LocalBookMgr localbookmgr = LocalBookMgr.getLocalBookMgr();
                // Books already on the shelf hide the select button and show the loaded label
                // instead. Otherwise the button icon mirrors the saved selection.
                if (localbookmgr.isSelectedLocalBook(path)) {
                    viewHolder.saveView.setVisibility(View.GONE);
                    viewHolder.loadedTextView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.saveView.setImageResource(localbookmgr.isSavedLocalBook(path) ? R.drawable.ic_selected : R.drawable.ic_select);
                    viewHolder.saveView.setVisibility(View.VISIBLE);
                    viewHolder.loadedTextView.setVisibility(View.GONE);
                }
            } else {
                // Unsupported files show only their name and a generic icon, with no select button
                // wired.
                int index = path.lastIndexOf("/");
                viewHolder.fileNameView.setText(path.substring(index + 1));
                viewHolder.fileTypeView.setImageResource(R.drawable.ic_file);
            }
        }

        return view1;
    }

    /**
     * The path is trimmed and lowercased first, so " Book.EPUB " counts as supported. A non-null
     * path is expected, since trim is called on it.
     */
    public boolean isSupportedFile(String filepath) {
        filepath = filepath.trim().toLowerCase();
        return filepath.endsWith(".txt") || filepath.endsWith(".epub") || filepath.endsWith(".html")
                || filepath.endsWith(".htm");
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Holds the row's child views so findViewById runs once per created view. A field whose id is
     * absent from the inflated layout stays null.
     */
    class FileViewHolder {
        TextView fileNameView;
        TextView fileTimeView;
        TextView fileSizeView;
        TextView loadedTextView;
        ImageView saveView;
        ImageView fileTypeView;
    }
}
