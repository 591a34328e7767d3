/*
 * Once a book page has loaded, restores the saved reading position from the stored BookInfo and
 * then shows the catchword tips.
 */
package com.youdao.news;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookInfo;

class BookLoadFinishListener implements BookWebView.PageLoadListener {
    final BookBrowserActivity activity;

    BookLoadFinishListener(BookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded() {
        activity.mCurEpubWebView.setSuccessListener(null);


        BookInfo bookInfo = BookDataMan.getBookDataMan().getBookInfo(String.valueOf(activity.book.getId()));
        // With no stored info for this book id, the view keeps its position and curPage is left
        // unchanged. The tips are still shown.
        if (bookInfo != null) {

            activity.mCurX = bookInfo.getOffset();
            // Scrolls horizontally to the stored offset plus 20. For example, an offset of 300
            // scrolls to x = 320.
            activity.mCurEpubWebView.smoothScrollTo((int) activity.mCurX + 20, 0);
            activity.curPage = bookInfo.getPage();
        }

        activity.toCatchwordTips();

    }
}
