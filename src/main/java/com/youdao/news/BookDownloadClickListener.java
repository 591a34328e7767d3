/*
 * Starts the full download of one book from its row. It first checks for a network connection;
 * without one it shows a retry toast and leaves the row unchanged.
 */
package com.youdao.news;

import android.view.View;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookDownloadDataMan;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.ToastUtil;

class BookDownloadClickListener implements View.OnClickListener {
	final BookAdapter2 adapter;
	private final BookAdapter2.BookViewHolder holder;
	private final Book book;

	BookDownloadClickListener(BookAdapter2 adapter,
			BookAdapter2.BookViewHolder holder, Book book) {
		this.adapter = adapter;
		this.holder = holder;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		
		//是否有网络接入
		if(!NetworkUtil2.isNetworkAvailable(SwApplication.getInstance())){
			ToastUtil.show("请检查网络连接，再重试");
			return;
		}
		//直接下载
		holder.downloadButton.setVisibility(View.GONE);
		
		BookDownloadDataMan.getBookDataMan().cacheAllBook(book);
	}
}
