/*
 * Restores and tracks the reading position in the book web view. After a load, it applies any
 * saved offset and page. On a page change, it derives the page from the scroll width and then
 * re-runs the load steps.
 */
package com.youdao.news;

import android.util.Log;
import android.view.View;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.BookInfo;
import com.youdao.sw.util.ScreenUtil;

class ReadingPositionListener implements LocalBookWebView.PageLoadListener {
    final LocalBookBrowserActivity activity;

    ReadingPositionListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        BookInfo odListInfo= BookDataMan.getBookDataMan().getlocalBookInfo(activity.book.id());
        if(odListInfo!=null){
            activity.mCurX = odListInfo.getOffset();
            if(activity.mCurEpubWebView.getVisibility()==View.VISIBLE){
            }
            // The view is scrolled 20 px past the stored offset.
            activity.mCurEpubWebView.scrollTo((int)activity.mCurX+20, 0);
            activity.curPage = odListInfo.getPage();
        }
        activity.toCatchwordTips();
        activity.refreshPageInfo();
    }

    @Override
    public void onPageChanged(int width){

        int windowWidth = ScreenUtil.getWindowWidth(activity);
        int webViewWidth =ScreenUtil.getWebViewWidth(activity);
        Log.w("localbook", width+"=========="+2+"==="+windowWidth);
        // Integer division: a width of 2160 on a 1080 px window gives page 2, and mCurX becomes
        // twice the web view width.
        activity.curPage = width/windowWidth;
        activity.mCurX = activity.curPage * webViewWidth;
        activity.mCurEpubWebView.scrollTo((int) activity.mCurX+20, 0);
        // When saved info exists for the book, onLoadSuccess then replaces curPage and mCurX with
        // the stored values.
        onLoadSuccess();
    }
}
