/*
 * Tracks imported local book files through two path lists, saved and loaded, each persisted as a
 * JSON string list in preferences, alongside LocalBook records kept in AppDataStore.
 * createLocalBook picks a LocalBook subclass from the file extension, and openLocalBook hands the
 * result, or an error, to an OpenBookListener. toggleLocalBook and both saveLocalBook overloads
 * set the static isImportNewFile flag.
 */
package com.youdao.sw.data;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.translate.GsonProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalBookMgr extends SuperDataMan {

	private static LocalBookMgr bookMgr = null;

	private List<String> localPathList;
	private List<String> localLoadedPathList;

	public static final String LOCAL_BOOK_DIFFIX_TXT = ".txt";
	public static final String LOCAL_BOOK_DIFFIX_EPUB = ".epub";
	public static final String LOCAL_BOOK_DIFFIX_HTML = ".html";
	public static final String LOCAL_BOOK_DIFFIX_HTM = ".htm";

	/**
	 * Set to true by the toggle and save methods; nothing in this class sets it back to false.
	 */
	public  static boolean isImportNewFile = false;
	public LocalBookMgr() {
		super();
		localPathList = new ArrayList<String>();
		localLoadedPathList = new ArrayList<String>();
	}

	/**
	 * The first call creates the instance and reads both path lists from preferences before
	 * returning it.
	 */
	public static LocalBookMgr getLocalBookMgr() {
		if (bookMgr == null) {
			bookMgr = new LocalBookMgr();
			bookMgr.loadLocalBook();
			bookMgr.loadLocalBookPath();
		}
		return bookMgr;
	}

	public void loadLocalBook() {
		String alltoStr = this.getPref("local_book", "[]");
		localPathList = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		return;
	}

	public void loadLocalBookPath() {
		String alltoStr = this.getPref("local_book_loaded", "[]");
		localLoadedPathList = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
	}

	/**
	 * Toggles key in the saved-path list, adds or deletes the matching AppDataStore record, then
	 * writes the list back. The title is the file name without its extension:
	 * "/sdcard/books/novel.txt" gives "novel", so key needs a "." after its last "/".
	 */
	public void toggleLocalBook(String key) {
		LocalBook bk = new LocalBook();
		if (localPathList.contains(key)) {
			localPathList.remove(key);
			
			bk.setLocalPath(key);
			bk.setTitle(key.substring(key.lastIndexOf("/")+1,key.lastIndexOf(".")));
			bk.setMainImage("");
			AppDataStore.getInstance().deleteLocalBook(bk);
			
		} else {
			localPathList.add(key);
			bk.setLocalPath(key);
			bk.setTitle(key.substring(key.lastIndexOf("/")+1,key.lastIndexOf(".")));
			bk.setMainImage("");
			AppDataStore.getInstance().saveLocalBook(bk);
		}
		String alltoStr = GsonProvider.getInstance().getGson()
				.toJson(localPathList);
		this.savePref("local_book", alltoStr);
		isImportNewFile = true;
	}
	
	public void saveLocalBook(LocalBook b){
		String key = b.getLocalPath();

		// Only paths that have no AppDataStore record yet are added, and the title set on b is
		// replaced by one taken from the file name.
		if(AppDataStore.getInstance().findLocalBook(key) == null){
			localPathList.add(b.getLocalPath());
			b.setTitle(key.substring(key.lastIndexOf("/")+1,key.lastIndexOf(".")));
			AppDataStore.getInstance().saveLocalBook(b);
		}
		
		isImportNewFile = true;
	}

	/**
	 * Saves a record without checking for an existing one and without touching localPathList.
	 */
	public void saveLocalBook(String path) {
		LocalBook bk = new LocalBook();
		bk.setLocalPath(path);
		bk.setTitle(path.substring(path.lastIndexOf("/")+1,path.lastIndexOf(".")));
		bk.setMainImage("");
		AppDataStore.getInstance().saveLocalBook(bk);
		isImportNewFile = true;
	}
	
	public void toggleLocalBookPath(String key) {
		// Reloads the list from preferences first, so the toggle applies to the stored state and
		// replaces the in-memory list.
		String alltoStr = this.getPref("local_book", "[]");
		localPathList = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);

		if (localPathList.contains(key)) {
			localPathList.remove(key);
		} else {
			localPathList.add(key);
		}
		alltoStr = GsonProvider.getInstance().getGson().toJson(localPathList);
		this.savePref("local_book", alltoStr);

	}

	public boolean isSavedLocalBook(String key) {

		String alltoStr = this.getPref("local_book", "[]");
		localPathList = GsonProvider.getInstance().getGson()
				.fromJson(alltoStr, List.class);
		if (localPathList != null && !localPathList.isEmpty()) {
			return localPathList.contains(key);
		}
		return false;
	}

	public void toggleLoadedBookPath(List<String> toggleKeys) {
		// Appends every key, keeping duplicates and existing entries.
		localLoadedPathList.addAll(toggleKeys);
		String alltoStr = GsonProvider.getInstance().getGson()
				.toJson(localLoadedPathList);
		this.savePref("local_book_loaded", alltoStr);
	}

	public boolean isSelectedLocalBook(String key) {
		
		// A path with no AppDataStore record is also dropped from the in-memory saved list, though
		// not from preferences.
		if(AppDataStore.getInstance().findLocalBook(key) == null){				
			if(localPathList.contains(key)){
				localPathList.remove(key);
			}
			return false;
		}else{
			return true; 
		}
	}

	public void saveLastScanFile(List<String> fileList){
		this.savePref("recent_scan_local_book", GsonProvider.getInstance().getGson().toJson(fileList));
		return ;
	}
	
	public boolean checkLocalBook(String path){
		File f = new File(path);
		if( !f.exists() ){
			return false;
		}
		String filename = f.getName().toLowerCase();
		// The check runs on the lower-cased file name, so "BOOK.TXT" counts.
		if(filename.endsWith(LOCAL_BOOK_DIFFIX_TXT)
			|| filename.endsWith(LOCAL_BOOK_DIFFIX_EPUB) 
			|| filename.endsWith(LOCAL_BOOK_DIFFIX_HTML)
			|| filename.endsWith(LOCAL_BOOK_DIFFIX_HTM)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns null for a missing file or an unsupported extension; otherwise the new book has
	 * already been initialised with path.
	 */
	public LocalBook createLocalBook(String path){
		LocalBook lb = null;
		File f = new File(path);
		if( !f.exists() ){
			return null;
		}
		String filename = f.getName().toLowerCase();
		if(filename.endsWith(LOCAL_BOOK_DIFFIX_TXT)){
			lb = new TxtLocalBook();
		}else if(filename.endsWith(LOCAL_BOOK_DIFFIX_EPUB)){
			lb = new EPubLocalBook();
		}else if(filename.endsWith(LOCAL_BOOK_DIFFIX_HTML)){
			lb = new HtmlLocalBook();
		}else if(filename.endsWith(LOCAL_BOOK_DIFFIX_HTM)){			
			lb = new HtmlLocalBook();
		}
		
		if(lb != null){
			lb.init(path);
		}
		
		return lb;
	}
	
	public void openLocalBook(String localPath,OpenBookListener listener){		
			
		LocalBook lb = createLocalBook(localPath);
		OpenBookResult r = new OpenBookResult();
		// Unsupported or missing files get code 400 and a null book.
		if( lb == null){
			r.setCode(400);
			r.setMsg("不是支持该文件打开");
			listener.open(r , null);
			return ;
		}else if(lb instanceof EPubLocalBook){
			// EPUBs are opened by EPubBookMgr from the path, and it reports to listener itself;
			// the book created above is not passed on.
			EPubBookMgr.getDataMan().openNewEpub(localPath, listener);
			return ;
		}else{
			// Text and HTML books go to the listener with a default OpenBookResult.
			listener.open(r , lb);
		}
				
	}
	
}
