/*
 * Jumps to the chapter tapped in the navigation drawer, after closing the drawer and saving that
 * chapter as the book's reading position.
 */
package com.youdao.news;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.data.LocalBookChapter;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final LocalBookBrowserActivity activity;

    NavigationItemClickListener(LocalBookBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by 2 from chapter indexes. Position 5 opens chapter 3, while
        // positions 0 and 1 map to -2 and -1, get null and are ignored.
        LocalBookChapter chapter = activity.navigationAdapter.getChapter(position - 2);
        if (chapter == null) {
            return;
        }
        activity.drawer_layout.closeDrawers();
        Log.w("---------select", "----p:" + (position - 2) + "==");
        BookDataMan bookDataMan = BookDataMan.getBookDataMan();
        String absPath = String.valueOf(activity.book.id());
        // Stores the chapter start (offset 0.0, page 0) under the book id, before jumping.
        bookDataMan.markBookPosition(absPath, position - 2, 0.0, 0);
        activity.jumpToChapter(position - 2);
    }
}
