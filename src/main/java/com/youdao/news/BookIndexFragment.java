package com.youdao.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleController;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud bookshelf, page 0 of TabFragment: the books saved to the shelf, last read first. In
 * edit mode Tabhome's bottom bar gives way to its edit-finished button, which removes the checked
 * books through BookDeleteRequestListener.
 */
public class BookIndexFragment extends BaseFragment2 {
	private GridView gridView;
	private BookAdapter2<Book> adapter;
	private View normalBar;
	private View editBar;
	private TextView selectedCountView;
	private View emptyView;
	private TitleController titleController;
	private final Handler handler = new Handler();
	private final ProgressTicker progressTicker = new ProgressTicker();
	/**
	 * The shelf is merged with the server's copy once per fragment, when a user is signed in.
	 */
	private boolean needsSync = true;

	/**
	 * Tabhome holds one of these and calls it when its edit-finished button is pressed.
	 */
	public interface BookDeleteRequestListener {
		void onClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cloud_shelf_fragment, container, false);
		gridView = (GridView) view.findViewById(R.id.shelfGrid);
		normalBar = view.findViewById(R.id.shelfNormalBar);
		editBar = view.findViewById(R.id.shelfEditBar);
		selectedCountView = (TextView) view.findViewById(R.id.shelfSelectedCount);
		emptyView = view.findViewById(R.id.shelfEmpty);
		adapter = new BookAdapter2<Book>(getActivity(), new ArrayList<Book>());
		adapter.setSelectedCountView(selectedCountView);
		gridView.setAdapter(adapter);
		ShelfItemListener itemListener = new ShelfItemListener();
		gridView.setOnItemClickListener(itemListener);
		gridView.setOnItemLongClickListener(itemListener);
		view.findViewById(R.id.shelfEditBtn).setOnClickListener(new EditModeClickListener(true));
		view.findViewById(R.id.shelfCancelBtn).setOnClickListener(new EditModeClickListener(false));
		return view;
	}

	public void setTitleController(TitleController titleController) {
		this.titleController = titleController;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBooks();
		if (needsSync && UserDataMan.getUserDataMan().getUser() != null) {
			needsSync = false;
			BookDataMan.getBookDataMan().syncMergeFavoriteBook(new ShelfSyncCallback());
		}
		handler.post(progressTicker);
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(progressTicker);
	}

	/**
	 * Books read before the shelf existed are moved onto it once, then the list is read from the
	 * store.
	 */
	void loadBooks() {
		if (adapter == null) {
			return;
		}
		BookDataMan.getBookDataMan().readedBookToFavoriteBook();
		List<Book> books = AppDataStore.getInstance().getFavoriteBookItems();
		adapter.setBooks(books);
		emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void enterEditMode() {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		adapter.clearSelection();
		adapter.setEditable(true);
		adapter.updateSelectedCount();
		adapter.notifyDataSetChanged();
		normalBar.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
		if (titleController != null) {
			titleController.setAvaible(false);
		}
		Tabhome tabhome = (Tabhome) getActivity();
		tabhome.setNavigationListener(new DeleteSelectedBooksListener());
		tabhome.setCategoryEditing(true);
		tabhome.showEditFinishedBar();
	}

	/**
	 * Also called through TabFragment for the back key, after Tabhome cleared the edit flag.
	 */
	public void exitEditMode() {
		if (adapter == null) {
			return;
		}
		adapter.setEditable(false);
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
			tabhome.setCategoryEditing(false);
			tabhome.showBottomBar();
		}
	}

	/**
	 * Removes the checked books from the shelf, tells the server the new shelf, and leaves edit
	 * mode.
	 */
	class DeleteSelectedBooksListener implements BookDeleteRequestListener {
		@Override
		public void onClick() {
			List<String> bookIds = adapter.getSelectedKeys();
			if (!bookIds.isEmpty()) {
				AppDataStore.getInstance().deleteFavoriteBooks(bookIds);
				TopicDataMan.getTopicDataMan().transferFavoriteBook();
				ToastUtil.show("已删除" + bookIds.size() + "本书");
			}
			exitEditMode();
			loadBooks();
		}
	}

	class EditModeClickListener implements View.OnClickListener {
		private final boolean edit;

		EditModeClickListener(boolean edit) {
			this.edit = edit;
		}

		@Override
		public void onClick(View v) {
			if (edit) {
				enterEditMode();
			} else {
				exitEditMode();
			}
		}
	}

	/**
	 * A tap opens the book, or checks it in edit mode; a long press starts edit mode.
	 */
	class ShelfItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Book book = adapter.getItem(position);
			if (book == null) {
				return;
			}
			if (adapter.isEditable()) {
				String bookId = String.valueOf(book.getId());
				adapter.putSelection(bookId, !adapter.isSelected(bookId));
				adapter.updateSelectedCount();
				adapter.notifyDataSetChanged();
				return;
			}
			// The book moves to the front of the shelf the next time the list is read.
			AppDataStore.getInstance().touchFavoriteBook(book.getTime());
			BookBrowserActivity.openByBookId(book.getId(), getActivity(), view, new ShelfOpenCallback());
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (!adapter.isEditable()) {
				enterEditMode();
			}
			return true;
		}
	}

	static class ShelfOpenCallback implements BookBrowserActivity.LoadCallback {
		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure() {
			ToastUtil.show("这本书暂时打不开，请稍后再试");
		}
	}

	/**
	 * Books saved on another device arrive here; the list is read again only when some were new.
	 */
	class ShelfSyncCallback implements ResultCallback {
		@Override
		public void onFail(Object tag, String errorMsg) {
		}

		@Override
		public void onComplete(Object tag, Object data) {
			if (isAdded()) {
				loadBooks();
			}
		}
	}

	/**
	 * While the shelf is showing, redraws the rows once a second when any download progress has
	 * changed, so the progress ring follows a running download.
	 */
	class ProgressTicker implements Runnable {
		private int lastSum = -1;

		@Override
		public void run() {
			int sum = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				sum = sum * 31 + BookDownloadDataMan.getBookDataMan().getDownloadProgress(adapter.getItem(i));
			}
			if (sum != lastSum) {
				lastSum = sum;
				adapter.notifyDataSetChanged();
			}
			handler.postDelayed(this, 1000);
		}
	}
}
