package com.youdao.news;

import com.youdao.sw.data.EPubLocalBook;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.util.List;

class ImportConfirmListener implements TitleSubtitleDialog.DialogActionListener {
    private final List paths;
    final BaseFragment2 fragment;

    ImportConfirmListener(LocalDirectoryFragment localDirectoryFragment, List selectedPaths) {
        this.fragment = localDirectoryFragment;
        this.paths = selectedPaths;
    }

    ImportConfirmListener(BaseFragment fragment, List books) {
        this.fragment = fragment;
        this.paths = books;
    }

    @Override
    public void onAction() {
        for (String path : (List<String>) paths) {
            LocalBook localBook = LocalBookMgr.getLocalBookMgr().createLocalBook(path);
            // EPUB books are opened first and saved from the open callback; other books are
            // saved directly by path, and a file that is no book (null) is left out.
            if (localBook instanceof EPubLocalBook) {
                LocalBookMgr.getLocalBookMgr().openLocalBook(path, new ImportOpenListener(this));
            } else if (localBook != null) {
                LocalBookMgr.getLocalBookMgr().saveLocalBook(path);
            }
        }
        // Finishes once the loop has started each import. EPUB saves happen in ImportOpenListener
        // whenever it is called.
        fragment.getActivity().finish();
    }
}
