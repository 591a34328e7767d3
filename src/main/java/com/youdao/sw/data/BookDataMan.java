/*
 * Manages book data for the reader. Requests go through the inherited handle method, each with an
 * empty model, a callback and a converter, and results are cached in two places. Whole books and
 * chapter texts are written as files under BOOK_PATH. The book index, book mall pages, per-book
 * reading state and the ids of read books go into preferences. The singleton loads the read ids
 * into readedBooks on first access and then copies those books into favorites once, guarded by a
 * preference flag.
 */
package com.youdao.sw.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BookDataMan extends SuperDataMan {
	
	private BookDataMan(){}
	
	private static BookDataMan bookDataMan;
	public final static String BOOK_PATH = "/sdcard/reader/sw/book";
	public static boolean editable = false;
	public static boolean editableAtLocal = false;
	/**
	 * In-memory mirror of the read-book ids kept in preferences; getReadedBook replaces it with
	 * the list Gson parses.
	 */
	private List<String> readedBooks = new ArrayList<String>();
	
	public synchronized static BookDataMan getBookDataMan(){
		if(bookDataMan == null){
			bookDataMan = new BookDataMan();
			// This must run before readedBookToFavoriteBook, which iterates readedBooks.
			bookDataMan.getReadedBook(); //初始化时读取已读书籍列表
			bookDataMan.readedBookToFavoriteBook();//将已读书籍转化为新版收藏
		}	
		return bookDataMan;
	}
	
	/**
	 * Creates the cache directory and its parents when missing; it is called before the book-file
	 * reads and writes.
	 */
	private void checkCacheBase(){
		File file = new File(BOOK_PATH);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	public static boolean isExistFile(String fileName){
		String file = BOOK_PATH + "/" + fileName;
		return new File(file).exists();
	}
	
	public static String getFile(String fileName){
		return BOOK_PATH + "/" + fileName;
	}
	
	/**
	 * Writes the whole book as JSON to book_<id>.txt, so id 42 goes to
	 * /sdcard/reader/sw/book/book_42.txt. A null book or one with no chapters is not written.
	 */
	public void putCacheBook(Book dictAndBook) {
		if(dictAndBook == null 
				|| dictAndBook.getChapters() == null 
				|| dictAndBook.getChapters().size()<1){
			
			return;
		}
		checkCacheBase();
		String file = getFile("book_" + "" + dictAndBook.getId() + ".txt");
		FileUtil.writeFile(GsonProvider.getInstance().getGson().toJson(dictAndBook), file);
	}
	
	/**
	 * Malformed JSON yields null because the JsonSyntaxException is swallowed; for a missing file
	 * the result depends on what FileUtil.readFile returns.
	 */
	public Book getCacheBook(Long bookId) {
		checkCacheBase();
		String file = getFile("book_" + "" + bookId + ".txt");
		String cache = FileUtil.readFile(file);
		Book book = null;
		try{
			book = GsonProvider.getInstance().getGson().fromJson(cache, Book.class);
		}catch(JsonSyntaxException ee){
		}
		return book;
	}
	
	// 拉取书籍索引
	public void pullBookIndex(ResultCallback callback){
		Book book = new Book();
		handle("http://server.example/blc.s",
				book, callback,  new BookListLenientConverter(this));		
	}

	// 拉取书城信息
	public void pullBookMall(ResultCallback callback){
		Book book = new Book();
		handle("http://server.example/bmall.s",
				book, callback,  new BookMallConverter(this));
	}
	
	// 按分类拉取书城信息
	public void pullBookMallByClass(ResultCallback callback){
		Book book = new Book();
		handle("http://server.example/lbmall.s",
				book, callback,  new BookMallLenientConverter(this));
	}
	
	//更新书籍索引缓存
	public void putCacheLastIndexBook(BooksList bookList){
		// Everything is kept under one preference key, so each call replaces the previously cached
		// index.
		savePref("config_book_index", GsonProvider.getInstance().getGson().toJson(bookList));
	}
	
	// 缓存获取书籍索引
	public BooksList getCacheLastIndexBook() {
		BooksList bookList = null;
		// The "{}" default means that with nothing cached this parses to an empty BooksList rather
		// than null.
		String cache = getPref("config_book_index", "{}");
		bookList = GsonProvider.getInstance().getGson().fromJson(cache, BooksList.class);
		return bookList;
	}
	
	/*
	 * 以下是保存和获取已读书籍的信息以及当前阅读位置
	 */
	public BookInfo getBookInfo(String bookId){
		// Reading state lives under config_book_bookinfo_<bookId>. A missing key parses "{}" into
		// a BookInfo whose book is null, and this method turns that into null.
		String cache = getPref("config_book_bookinfo_"+bookId, "{}");
		BookInfo bookInfo = GsonProvider.getInstance().getGson().fromJson(cache, BookInfo.class);
		if(bookInfo.getBook() == null){
			bookInfo = null;
		}
		return bookInfo;
	}
	
	/**
	 * Reads the same key as getBookInfo but keeps a BookInfo that has no book instead of returning
	 * null.
	 */
	public BookInfo getlocalBookInfo(String bookId){
		String cache = getPref("config_book_bookinfo_"+bookId, "{}");
		BookInfo bookInfo = GsonProvider.getInstance().getGson().fromJson(cache, BookInfo.class);
			
		return bookInfo;
	}
	
	/**
	 * Keeps any stored book and overwrites chapter, offset and page. With no stored book, for
	 * example markBookPosition("7", 3, 0.5, 12) on a fresh id, it saves page 12, lastPos 3 and
	 * offset 0.5 without a book, so getBookInfo("7") still returns null.
	 */
	public void markBookPosition(String bookId, int chapterId ,double offset , int pageNum){
		BookInfo bookInfo = getBookInfo(bookId);
		if(bookInfo == null){
			bookInfo = new BookInfo();
		}
		Log.w("markBookPosition", pageNum +"===" +bookId+"==" + chapterId + "=32====333333333333===" + offset );
		bookInfo.setLastPos(chapterId);
		bookInfo.setOffset(offset);
		bookInfo.setPage(pageNum);
		String bookInfoCache = GsonProvider.getInstance().getGson().toJson(bookInfo);
		savePref("config_book_bookinfo_"+bookId, bookInfoCache);
	}
	
	/**
	 * Runs only while the flag preference reads "1", which is also its default, and writes "0"
	 * after every read book has been copied from the file cache into AppDataStore favorites. Any
	 * exception, such as a non-numeric id in Long.parseLong, is swallowed before the flag is
	 * cleared, so the copy is tried again on the next start.
	 */
	public void readedBookToFavoriteBook(){
		try {
			if(readedBooks != null && isNeedReadedToFavorite()){
				for(String id : readedBooks){
					Book book = getCacheBook(Long.parseLong(id));
					AppDataStore.getInstance().saveFavoriteBook(book);
				}
				setNotNeedReadedToFavorite();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * getReadedBook reloads readedBooks from preferences and returns that same list object, so the
	 * id added here is also in list when it is serialized back. The contains check stores each id
	 * only once. A BookInfo wrapping the book is saved only when getBookInfo finds no entry that
	 * has a book.
	 */
	public void addReadedBook(String bookId, Book book){
		String cache = getPref("config_book_readed_bookinfo", "[]");
		List<String > list = getReadedBook();
		if(!readedBooks.contains(bookId)){
			readedBooks.add(bookId);
			cache = GsonProvider.getInstance().getGson().toJson(list);
			savePref("config_book_readed_bookinfo", cache);
			if(getBookInfo(bookId) == null){
				BookInfo bookInfo = new BookInfo(book);
				String bookInfoCache = GsonProvider.getInstance().getGson().toJson(bookInfo);
				savePref("config_book_bookinfo_"+bookId, bookInfoCache);
			}
		}
	}
	
	/**
	 * Checks only the in-memory list, without reloading preferences.
	 */
	public boolean isReadedBook(String bookId){
		return readedBooks.contains(bookId);
	}
	
	public List<String> getReadedBook(){
		String cache = getPref("config_book_readed_bookinfo", "[]");
		List list = GsonProvider.getInstance().getGson().fromJson(cache, List.class);
		readedBooks = list;
		return list;
	}
	
	public boolean isNeedReadedToFavorite(){
		// The comparison ignores case, and a missing preference counts as "1".
		return "1".equalsIgnoreCase(getPref("v1.4.0_readed_to_favorite_book_flag", "1"));
	}
	
	public void setNotNeedReadedToFavorite(){
		savePref("v1.4.0_readed_to_favorite_book_flag", "0");
	}
	
	// 书城信息缓存
	public void putCacheBookMall(BookMall bookMall) {
		savePref("cache_book_mall", GsonProvider.getInstance().getGson().toJson(bookMall));
	}
	
	public void putCacheBookMallByClass(BookMall bookMall) {
		savePref("cache_book_mall_class", GsonProvider.getInstance().getGson().toJson(bookMall));
	}
	
	public BookMall getCacheBookMall() {
		// Because of the empty default and the isEmpty check, this returns null when nothing is
		// cached, unlike getCacheLastIndexBook.
		String cache = getPref("cache_book_mall", "");
		BookMall bookMall = null;
		if(!TextUtils.isEmpty(cache)){
			bookMall = GsonProvider.getInstance().getGson().fromJson(cache, BookMall.class);
		}
		return bookMall;
	}
	
	public BookMall getCacheBookMallByClass() {
		String cache = getPref("cache_book_mall_class", "");
		BookMall bookMall = null;
		if(!TextUtils.isEmpty(cache)){
			bookMall = GsonProvider.getInstance().getGson().fromJson(cache, BookMall.class);
		}
		return bookMall;
	}
	
	// 搜索书籍
	public void queryBook(String query, int page, ResultCallback callback){
		News news = new News();
		String url;
		try {
			// The query is URL-encoded as UTF-8, so "a b" becomes "a+b"; page is appended as a
			// plain number.
			url = "http://server.example/search.s?searchType=book&page="+page+"&query=" + URLEncoder.encode(query,"utf-8");
			handle(url,
					news, callback, new BookListSafeConverter(this));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch should not run; if it did, the
			// caller would get onFail(null, null).
			callback.onFail(null, null);
		}
	}
	
	// 按照书籍等级查询
	public void queryBooksByLevel(String level, int page, ResultCallback callback){
		Book book = new Book();
		String url;
		try {
			url = "http://server.example/lblc.s?page="+page+"&level=" + URLEncoder.encode(level,"utf-8");
			handle(url,
				book, callback, new BookListStrictConverter(this));
		} catch (UnsupportedEncodingException e) {
			callback.onFail(null, null);
		}
	}
	
	
	// 按照书籍分类查询
	public void queryBooksByCategory(String categoryName, int page, ResultCallback callback){
		Book book = new Book();
		String url;
		try {
			url = "http://server.example/tblc.s?page="+page+"&type=" + URLEncoder.encode(categoryName,"utf-8");
			handle(url,book, callback, new BooksConverter(this));
		} catch (UnsupportedEncodingException e) {
			callback.onFail(null, null);
		}
	}
	
	// 按地址获取书籍章节
	public void pullBookChapterByUrl(String url, ResultCallback callback){
		// The URL is used exactly as given, typically a chapter's content URL.
		handle(url, new Book(),callback, new BookChapterConverter(this));
	}
	
	public void pullBookByBookId(Long bookId, ResultCallback callback){
		Book book = new Book();
		handle("http://server.example/bc.s?id="+bookId,
				book, callback,  new BookDataConverter(this));
	}
	
	//获取收藏的书籍 
	public void queryFavoritesBook(ResultCallback callback){
		News news = new News();
		handle("http://server.example/userprofile.s?method=book",
				news, callback, new BooksListConverter(this));
	}
	
		//合并同步收藏的书籍 
		public void syncMergeFavoriteBook(ResultCallback callback){
			News news = new News();
			handle("http://server.example/userprofile.s?method=book",
					news, new BookAddCallback(this, callback), new BooksListDataConverter(this));
		}
		
		//同步收藏的书籍 
		public void syncBook(){
			News news = new News();
			handle("http://server.example/userprofile.s?method=book",
					news, new BookCacheCallback(this), new BookListParser(this));
		}
		
	
		// 缓存章节内容
		public void putCacheChapterContent(Long bookId, Long chapterId, String content) {
			// Null or empty content is not written, so isExistBookChapterCache stays false for
			// that chapter. Book 42, chapter 3 is stored as book_42_3.txt, separate from the
			// whole-book file book_42.txt.
			checkCacheBase();
			if(!TextUtils.isEmpty(content)){
				String file = getFile("book_" + "" + bookId + "_"+chapterId+".txt");
				FileUtil.writeFile(content, file);
			}
		}
		
		// 判断章节缓存是否存在
		public boolean isExistBookChapterCache(Long bookId, Long chapterId) {
			String file = getFile("book_" + "" + bookId + "_"+chapterId+".txt");
			return new File(file).exists();
		}
		
		public String getCacheChapterContent(Long bookId, Long chapterId) {
			String file = getFile("book_" + "" + bookId + "_"+chapterId+".txt");
			String cache = FileUtil.readFile(file);
			return cache;
		}
		
		/**
		 * Deletes only the direct children of BOOK_PATH; File.delete does not remove a
		 * subdirectory that still has files.
		 */
		public void deleteCache(){
			File f = new File(BOOK_PATH);
			if(f.exists() && f.isDirectory()){
				final File[] files = f.listFiles();
				for(File child : files){
					child.delete();
				}
			}
		}
		
		/**
		 * Issues one request for the whole book and then one per chapter content URL, each with
		 * its own callback. Results are delivered to those callbacks, not returned here.
		 */
		public void cacheAllBookChapters(Book book){
			if(book != null){
				BookDataMan.getBookDataMan().pullBookByBookId(book.getId(), 
						new BookDataCacheCallback(this));
				if(book.getChapters() != null){
					for(BookChapter chapter : book.getChapters()){
						BookDataMan.getBookDataMan().pullBookChapterByUrl(chapter.getContentUrl(), 
								new ChapterContentCallback(this,chapter,book));
					}
				}
			}
		}
	
}
