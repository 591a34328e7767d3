package com.youdao.news;

import com.youdao.sw.data.EPubLocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.util.Iterator;
import java.util.List;

/**
 * On confirm, imports each selected path: EPUB books are opened with a listener, other books are
 * saved directly; then the host activity closes.
 */
class ImportConfirmListener implements TitleSubtitleDialog.DialogActionListener {
	private final List books;
	final BaseFragment fragment;

	ImportConfirmListener(BaseFragment fragment, List books) {
		this.fragment = fragment;
		this.books = books;
	}

	@Override
	public void onAction() {
		for (Iterator it = books.iterator(); it.hasNext();) {
			// Elements of books must be String paths; anything else throws ClassCastException.
			String bookPath = (String) it.next();
			if (LocalBookMgr.getLocalBookMgr().createLocalBook(
					bookPath) instanceof EPubLocalBook) {
				LocalBookMgr.getLocalBookMgr().openLocalBook(bookPath,
						new LocalBookOpenListener(this));
			} else {
				LocalBookMgr.getLocalBookMgr().saveLocalBook(bookPath);
			}
		}
		fragment.getActivity().finish();
	}
}
