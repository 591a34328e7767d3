package com.youdao.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local bookshelf, page 0 of LocalTabFragment: the imported txt, epub and html books, last
 * opened first. The import button opens LoadLocalBookActivity. In edit mode Tabhome's bottom bar
 * gives way to its local edit-finished button, which removes the checked books from the shelf
 * (the files stay on the device) through LocalDeleteRequestListener.
 */
public class LocalBookIndexFragment extends BaseFragment2 {
    private GridView gridView;
    private LocalBookAdapter<LocalBook> adapter;
    private View normalBar;
    private View editBar;
    private TextView selectedCountView;
    private View emptyView;
    private TitleController titleController;

    /**
     * Tabhome holds one of these and calls it when its local edit-finished button is pressed.
     */
    public interface LocalDeleteRequestListener {
        void onClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_shelf_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.localShelfGrid);
        normalBar = view.findViewById(R.id.localShelfNormalBar);
        editBar = view.findViewById(R.id.localShelfEditBar);
        selectedCountView = (TextView) view.findViewById(R.id.localSelectedCount);
        emptyView = view.findViewById(R.id.localShelfEmpty);
        adapter = new LocalBookAdapter<LocalBook>(getActivity(), new ArrayList<LocalBook>());
        adapter.setCountView(selectedCountView);
        gridView.setAdapter(adapter);
        LocalShelfItemListener itemListener = new LocalShelfItemListener();
        gridView.setOnItemClickListener(itemListener);
        gridView.setOnItemLongClickListener(itemListener);
        LocalShelfClickListener clickListener = new LocalShelfClickListener();
        view.findViewById(R.id.localImportBtn).setOnClickListener(clickListener);
        view.findViewById(R.id.localEmptyImportBtn).setOnClickListener(clickListener);
        view.findViewById(R.id.localEditBtn).setOnClickListener(clickListener);
        view.findViewById(R.id.localCancelBtn).setOnClickListener(clickListener);
        return view;
    }

    public void setTitleController(TitleController titleController) {
        this.titleController = titleController;
    }

    /**
     * Books imported or opened meanwhile (LocalBookMgr.isImportNewFile) show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBookMgr.isImportNewFile = false;
        loadBooks();
    }

    void loadBooks() {
        if (adapter == null) {
            return;
        }
        List<LocalBook> books = AppDataStore.getInstance().getLocalBooks();
        adapter.setBooks(books);
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void enterEditMode() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        adapter.clearSelection();
        adapter.setEditableAtLocal(true);
        adapter.updateSelectedCount();
        adapter.notifyDataSetChanged();
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        if (titleController != null) {
            titleController.setAvaible(false);
        }
        Tabhome tabhome = (Tabhome) getActivity();
        tabhome.setScrollListener(new DeleteSelectedLocalBooksListener());
        tabhome.setImportEditing(true);
        tabhome.showLocalEditFinishedBar();
    }

    /**
     * Also called through LocalTabFragment for the back key, after Tabhome cleared the edit flag.
     */
    public void exitEditMode() {
        if (adapter == null) {
            return;
        }
        adapter.setEditableAtLocal(false);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        normalBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        if (titleController != null) {
            titleController.setAvaible(true);
            if (!titleController.isTitleShowing()) {
                titleController.showHideTitleBar(true);
            }
        }
        Tabhome tabhome = (Tabhome) getActivity();
        if (tabhome != null) {
            tabhome.setImportEditing(false);
            tabhome.showBottomBarLocal();
        }
    }

    /**
     * Drops the paths from the store and from the import lists, then reloads LocalBookMgr's copy
     * of those lists.
     */
    void removeBooks(List<String> paths) {
        AppDataStore.getInstance().deleteLocalBooks(paths);
        LocalBookMgr.getLocalBookMgr().loadLocalBook();
        LocalBookMgr.getLocalBookMgr().loadLocalBookPath();
    }

    class DeleteSelectedLocalBooksListener implements LocalDeleteRequestListener {
        @Override
        public void onClick() {
            List<String> paths = adapter.getSelectedBookPaths();
            if (!paths.isEmpty()) {
                removeBooks(paths);
                ToastUtil.show("已从书架移除" + paths.size() + "本书");
            }
            exitEditMode();
            loadBooks();
        }
    }

    class LocalShelfClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.localEditBtn) {
                enterEditMode();
            } else if (id == R.id.localCancelBtn) {
                exitEditMode();
            } else {
                IntentNavigator.openLoadLocalBook(getActivity());
            }
        }
    }

    /**
     * A tap opens the book in the reader, or checks it in edit mode; a long press starts edit
     * mode. A book whose file is gone is taken off the shelf.
     */
    class LocalShelfItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LocalBook book = adapter.getItem(position);
            if (book == null) {
                return;
            }
            String path = book.getLocalPath();
            if (adapter.isEditableAtLocal()) {
                adapter.setSelected(path, !adapter.isSelected(path));
                adapter.updateSelectedCount();
                adapter.notifyDataSetChanged();
                return;
            }
            if (!LocalBookMgr.getLocalBookMgr().checkLocalBook(path)) {
                ToastUtil.show("文件已不存在，已从书架移除");
                removeBooks(Collections.singletonList(path));
                loadBooks();
                return;
            }
            AppDataStore.getInstance().touchLocalBook(path);
            LocalBookBrowserActivity.open(path, getActivity());
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (!adapter.isEditableAtLocal()) {
                enterEditMode();
            }
            return true;
        }
    }
}
