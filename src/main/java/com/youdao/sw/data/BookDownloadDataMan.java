/*
 * Tracks which books are fully downloaded for offline reading. The ids sit in a preference list
 * mirrored in downloadedBooks, and the config_book_bookinfo_<id> keys are shared with BookDataMan.
 * If the book JSON is already in BookDataMan's file cache, cacheAllBook starts a zip download
 * through DownloadManager; otherwise it fetches the book with BookCacheCallback2. zipBookToDb
 * unpacks such a zip, writes each chapter's text into BookDataMan's chapter cache and marks the
 * book downloaded.
 */
package com.youdao.sw.data;

import android.text.TextUtils;
import android.util.Log;

import com.youdao.news.Tabhome;
import com.youdao.sw.d.DownloadManager;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.FileUtil;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDownloadDataMan extends SuperDataMan {
	
	private BookDownloadDataMan(){}
	
	/**
	 * Incremented for each download started by cacheAllBookChapters; _cacheAllBookChapters resets
	 * it to the chapter count.
	 */
	public static volatile int downloadCount = 0;
	
	private static BookDownloadDataMan bookDataMan;
	private List<String> downloadedBooks = new ArrayList<String>();
	
	public synchronized static BookDownloadDataMan getBookDataMan(){
		if(bookDataMan == null){
			bookDataMan = new BookDownloadDataMan();
			bookDataMan.getDownloadedBook(); //初始化时读取已下载书籍列表
		}	
		return bookDataMan;
	}
	
	
	/*
	 * 以下是保存和获取已下载书籍的信息
	 */
	public BookInfo getBookInfo(String bookId){
		String cache = getPref("config_book_bookinfo_"+bookId, "{}");
		BookInfo bookInfo = GsonProvider.getInstance().getGson().fromJson(cache, BookInfo.class);
		if(bookInfo.getBook() == null){
			bookInfo = null;
		}
		return bookInfo;
	}
	
	
	/**
	 * Follows the same pattern as addReadedBook, but under config_book_downloaded_bookinfo; each
	 * id is stored only once.
	 */
	public void addDownloadedBook(String bookId, Book book){
		String cache = getPref("config_book_downloaded_bookinfo", "[]");
		List<String > list = getDownloadedBook();
		if(!downloadedBooks.contains(bookId)){
			downloadedBooks.add(bookId);
			cache = GsonProvider.getInstance().getGson().toJson(list);
			savePref("config_book_downloaded_bookinfo", cache);
			if(getBookInfo(bookId) == null){
				BookInfo bookInfo = new BookInfo(book);
				String bookInfoCache = GsonProvider.getInstance().getGson().toJson(bookInfo);
				savePref("config_book_bookinfo_"+bookId, bookInfoCache);
			}
		}
	}
	
	public boolean isDownloadedBook(String bookId){
		return downloadedBooks.contains(bookId);
	}
	
	public List<String> getDownloadedBook(){
		String cache = getPref("config_book_downloaded_bookinfo", "[]");
		List list = GsonProvider.getInstance().getGson().fromJson(cache, List.class);
		downloadedBooks = list;
		return list;
	}
	
	
	
	/**
	 * Shows the toast first; a null book does nothing.
	 */
	public void cacheAllBook(Book book){
		if(book != null){
			ToastUtil.show("正在缓存，请稍等");
			if(BookDataMan.getBookDataMan().getCacheBook(book.getId()) != null){
				cacheAllBookChapters(book);
			}else{
				BookDataMan.getBookDataMan().pullBookByBookId(book.getId(), 
						new BookCacheCallback2(this, book));
			}
		}
	}
	
	
	
	/**
	 * Returns 100 for an id already marked downloaded. Otherwise it asks DownloadManager for
	 * progress by "<title>.zip", so a book titled "Emma" is looked up as "Emma.zip", and two books
	 * with the same title share one entry.
	 */
	public int getDownloadProgress(Book book){
		int progress = 0;
		String url = "http://server.example/download.s?type=book&id="+book.getId();
		if(isDownloadedBook(book.getId()+"")){
			progress = 100;
		}else{
			String name = book.getTitle()+".zip";
			progress = DownloadManager.getInstance().getProgress(name);
		}
		return progress;
	}
	
	/**
	 * Extracts into a sibling directory named <filePath>_zip, so /x/42.zip unpacks to
	 * /x/42.zip_zip. Nothing is cached unless BookDataMan already holds the book JSON. Any
	 * exception, such as a non-numeric bookId, is only logged.
	 */
	public void zipBookToDb(String filePath, String bookId){
		try {
			String unzipPath = filePath + "_zip";
			ZipUtil.unzip(filePath, unzipPath);
			Map<Long, File> fileMap = new HashMap<Long, File>();
			fileMap = fillFileMap(unzipPath, fileMap);
			Book book = BookDataMan.getBookDataMan().getCacheBook(Long.parseLong(bookId));
			if(book != null){
				List<BookChapter> chapters = book.getChapters();
				if(chapters != null){
					for(BookChapter bookChapter : chapters){
						File file = fileMap.get(bookChapter.getChapter());
						if(file != null && file.exists()){
							String content = FileUtil.readFile(file);
							if(!TextUtils.isEmpty(content)){
								bookChapter.setContent(content);
								BookDataMan.getBookDataMan().putCacheChapterContent(book.getId(), bookChapter.getChapter(), content);
							}
						}
						// This runs once per chapter, but after the first call the id is already
						// present and later calls change nothing.
						addDownloadedBook(book.getId()+"", book);
					}
				}
			}
		} catch (Exception e) {
			Log.w("BookDownload-zip", e);
		}
	}
	
	// 递归收集目录下以章节号命名的 txt 文件
	private Map<Long, File> fillFileMap(String filePath, Map<Long, File> fileMap){
		File f = new File(filePath);
		if(f.exists()){
			if(f.isDirectory()){
				for(File file : f.listFiles()){
					fillFileMap(file.getAbsolutePath(), fileMap);
				}
			}else{
				String fileName = f.getName();
				long chapterId = 0;
				try{
					if(fileName.toLowerCase().endsWith(".txt")){
						chapterId = Long.parseLong(fileName.substring(0, fileName.length() - 4));
						fileMap.put(chapterId, f);
					}
				}catch (Exception e) {
				}
			}
		}
		return fileMap;
	}
	
	final void cacheAllBookChapters(Book book){
		// Starting the download needs the Tabhome application context, so without an instance
		// nothing happens and the counter is not touched.
		if(Tabhome.getInstance() != null){
			downloadCount ++;
			String url = "http://server.example/download.s?type=book&id="+book.getId();
			DownloadManager.getInstance().startBookDownload(Tabhome.getInstance().getApplicationContext(), url, book);
		}
	}
	
	/**
	 * Counts down once for each chapter already cached and marks the book downloaded when the
	 * count reaches zero, then stops. Every chapter before that point is requested, cached or not:
	 * with three chapters all cached the count goes 2, 1, 0, so two requests go out before the
	 * break.
	 */
	private void _cacheAllBookChapters(Book book){
		if(book.getChapters() != null){
			List<BookChapter> chapters = book.getChapters();
			downloadCount = chapters.size();
			for(BookChapter chapter : chapters){
				if(BookDataMan.getBookDataMan().isExistBookChapterCache(book.getId(), chapter.getChapter())){
					downloadCount--;
					if(downloadCount <= 0){
						addDownloadedBook(book.getId()+"", book);
						break;
					}
				}
				BookDataMan.getBookDataMan().pullBookChapterByUrl(chapter.getContentUrl(), 
						new ChapterDownloadCallback(this,chapter,book));
			}
		}
	}
}
