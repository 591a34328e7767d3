/*
 * Opens local EPUB files. Each file is unzipped into its own directory under BOOK_PATH, named from
 * the file name, and read with epublib to get the cover, title, spine and table of contents. The
 * spine and the contents are merged into one chapter list that is cached in preferences as JSON.
 * openNewEpub does the full pass and reports through a listener, while updateBookInfo only
 * refreshes the cover and title in AppDataStore. The chapter getters map an index to a name,
 * relative path or file text, reading only inside the book's unpacked directory; parseEPubBook
 * separately builds chapters from a toc.ncx file with DOM parsing.
 */
package com.youdao.sw.data;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.BookIdUtil;
import com.youdao.sw.util.FileUtil;
import com.youdao.sw.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EPubBookMgr extends SuperDataMan {

	private static EPubBookMgr localBookDataMan;
	/**
	 * Root for unpacked books on external storage; each book gets a subdirectory named by
	 * BookIdUtil.getLocalId of its file name.
	 */
	public static final String BOOK_PATH=Environment.getExternalStorageDirectory() + "/youdao/sw/localbook";

	public static synchronized EPubBookMgr getDataMan() {
		if (localBookDataMan == null) {
			localBookDataMan = new EPubBookMgr();
		}
		return localBookDataMan;
	}

	/**
	 * An index past the end yields an empty string instead of an exception; the title and content
	 * getters do the same.
	 */
	public String getChapterPath(EPubLocalBook book, int position) {
		if(position>=book.getChapters().size()){
			return "";
		}
		LocalBookChapter localBookChapter=book.getChapters().get(position);
		return localBookChapter!=null?localBookChapter.getContentUrl():"";
	}
	public String getChapterTitle(EPubLocalBook book, int index) {
		if(index>=book.getChapters().size()){
			return "";
		}
		LocalBookChapter localBookChapter=book.getChapters().get(index);
		return localBookChapter!=null?localBookChapter.getName():"";
	}

	/**
	 * Chapter paths are relative to the book's unpacked directory, found from the file name of the
	 * book's local path, the same way getBookFile and updateBookInfo derive it.
	 */
	public String getChapterContent(EPubLocalBook book, int index) {
		if(index>=book.getChapters().size()){
			return "";
		}
		LocalBookChapter localBookChapter=book.getChapters().get(index);
		//解压后的章节文件位于 BOOK_PATH/localId/ 下
		if(localBookChapter!=null){
			String contentPath=localBookChapter.getContentUrl();
			File localbookDir = new File(book.getLocalPath());
			String localId = BookIdUtil.getLocalId(localbookDir.getName());
			File baseDir = new File(BOOK_PATH,localId);
			File fullHtml = new File(baseDir, contentPath);
			if(!fullHtml.exists()){
				// try removing the #attr
				int idx = contentPath.lastIndexOf("#");
				if(idx > -1){
					contentPath = contentPath.substring(0,idx);
					fullHtml = new File(baseDir, contentPath);
				}
				Log.i("tttttttttt", fullHtml.getAbsolutePath() + "======2==========" + fullHtml.exists() + ":");
			}
			// Checked on canonical paths, so a path with .. or a link resolving outside the
			// unpacked directory reads nothing.
			if(!isInsideDir(baseDir, fullHtml)){
				return "";
			}

			return FileUtil.readFile(fullHtml);
		}

		return "";
	}

	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String base = baseDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The separator suffix stops a sibling such as /books/12 from matching the base
			// /books/1.
			return path.equals(base) || path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Keyed by the book's local path; getLocalBookInfo uses the same prefix with the sdcard path
	 * that openNewEpub passes.
	 */
	private void saveLocalBookInfo(EPubLocalBook book) {
		String json=GsonProvider.getInstance().getGson().toJson(book);
		savePref("localbookinfo_book_" + book.getLocalPath(), json);
	}

	private EPubLocalBook getLocalBookInfo(String url) {
		String bookJson=getPref("localbookinfo_book_" + url, "");
		if(TextUtils.isEmpty(bookJson)){
			return null;
		}
		// Null when nothing was saved, which openNewEpub treats as a cache miss.
		EPubLocalBook book=GsonProvider.getInstance().getGson().fromJson(bookJson, EPubLocalBook.class);
		return book;
	}

	private void checkCacheBase(){
		File baseDir = new File(BOOK_PATH);
		if(!baseDir.exists()){
			baseDir.mkdirs();
		}
	}

	/**
	 * An unzip failure is only logged, and the cover and title are still read from the original
	 * file. Unlike openNewEpub, this does not rebuild or save chapters.
	 */
	public void updateBookInfo(String sdcardPath){
		checkCacheBase();

		File localbookDir = new File(sdcardPath);
		String localId = BookIdUtil.getLocalId(localbookDir.getName());
		File baseDir = new File(BOOK_PATH, localId);
		if(!baseDir.exists()){
			baseDir.mkdirs();
		}
		try{
			ZipUtil.unzip(sdcardPath, baseDir.getAbsolutePath());
		} catch(Exception e){
			Log.w("localbookmgr-zip", e);
		}
		InputStream epubInputStream = null;
		try {
			epubInputStream = new FileInputStream(new File(sdcardPath));
			nl.siegmann.epublib.domain.Book book = (new EpubReader()).readEpub(epubInputStream);
			Resource res = book.getOpfResource();
			String opfPath = res.getHref();
			String basePath = "";
			// basePath is the OPF directory with a leading slash, e.g. OEBPS/content.opf gives
			// /OEBPS/; package hrefs are relative to it, and with the OPF at the root it stays
			// empty.
			if(opfPath != null && opfPath.contains("/")){
				basePath = "/" +  opfPath.substring(0,opfPath.lastIndexOf("/") + 1);
			}
			Resource cover = book.getCoverImage();
			String coverPath = "";
			if(cover != null){
				// Example: cover href images/c.jpg with basePath /OEBPS/ gives baseDir followed by
				// //OEBPS/images/c.jpg.
				coverPath = baseDir + "/" + basePath + cover.getHref();
			}

			String title = book.getTitle();
			AppDataStore.getInstance().updateLocalBookImage(sdcardPath, coverPath, title);

		} catch (IOException e) {
			Log.e("epublib", e.getMessage());
		} finally{
			if(epubInputStream != null){
				try {
					epubInputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public File getBookFile(String sdcardPath){
		File localbookDir = new File(sdcardPath);
		String localId = BookIdUtil.getLocalId(localbookDir.getName());
		File baseDir = new File(BOOK_PATH, localId);
		return baseDir;
	}

	/**
	 * The listener gets code 400 with a null book for non-EPUB files, and 400 with the unparsed
	 * book when unzipping or reading fails. Otherwise it gets the merged book, with the result
	 * left at its defaults.
	 */
	public void openNewEpub(String sdcardPath,OpenBookListener listener){
		checkCacheBase();
		OpenBookResult result=new OpenBookResult();

		File baseDir = getBookFile(sdcardPath);
		LocalBook book=LocalBookMgr.getLocalBookMgr().createLocalBook(sdcardPath);
		if(!(book instanceof EPubLocalBook)){
			result.setMsg("文件不是epub电子书");
			result.setCode(400);
			listener.open(result, null);
			return;
		}
		EPubLocalBook epubLocalBook=(EPubLocalBook)book;
		// An existing directory means the file was unpacked before, and saved info then skips
		// unzipping and parsing; a directory without saved info is unpacked again.
		if(!baseDir.exists()){
			baseDir.mkdirs();
		}else{
			//从缓存中获取数据
			EPubLocalBook oldBook=getLocalBookInfo(sdcardPath);
			if(oldBook!=null){
				listener.open(result, oldBook);
				return;
			}

		}
		try{
			ZipUtil.unzip(sdcardPath, baseDir.getAbsolutePath());
		} catch(Exception e){
			Log.w("localbookmgr-zip", e);
			result.setMsg("EPUB文件解压失败");
			result.setCode(400);
			listener.open(result, epubLocalBook);
			return;
		}
		InputStream epubInputStream = null;
		try {
			epubInputStream = new FileInputStream(new File(sdcardPath));
			nl.siegmann.epublib.domain.Book book2 = (new EpubReader()).readEpub(epubInputStream);
			Resource res = book2.getOpfResource();
			String opfPath = res.getHref();
			String basePath = "";
			if(opfPath != null && opfPath.contains("/")){
				basePath = "/" +  opfPath.substring(0,opfPath.lastIndexOf("/") + 1);
			}
			Resource cover = book2.getCoverImage();
			String coverPath="";
			if(cover!=null){
				coverPath = baseDir + "/" + basePath + cover.getHref();
				Log.d("---www----",coverPath+"=-=-==========");
				epubLocalBook.setMainImage(coverPath);

			}
			String title = book2.getTitle();
			AppDataStore.getInstance().updateLocalBookImage(sdcardPath, coverPath, title);


			// Order matters: the contents entries are appended to the book's chapter list first,
			// and fixLocalBookChapters reads that list as the contents side of the merge before
			// replacing it.
			List<LocalBookChapter> spines = parseSpineContents(book2.getSpine().getSpineReferences(), epubLocalBook, basePath);
			logTableOfContents(book2.getTableOfContents().getTocReferences(), epubLocalBook, basePath, 0);
			epubLocalBook.setTitle(book2.getTitle());
			fixLocalBookChapters(epubLocalBook, spines);

			saveLocalBookInfo(epubLocalBook);

			listener.open(result, epubLocalBook);
		} catch (IOException e) {
			Log.e("epublib", e.getMessage());
			result.setMsg("不是正确的epub文件");
			result.setCode(400);
			listener.open(result, epubLocalBook);
		}finally{
			if(epubInputStream != null){
				try {
					epubInputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Names are the one-based spine position, so a reference without a resource still uses up a
	 * number: the third reference is named "     3." even if the second was skipped.
	 */
	private List<LocalBookChapter> parseSpineContents(List<SpineReference> spines, EPubLocalBook book, String baseUrl){
		List<LocalBookChapter> chapters = new ArrayList<LocalBookChapter>();
		if(spines == null || spines.isEmpty()){
			return chapters;
		}
		int index = 0;
		String contentUrl;
		String chapterTitle;
		LocalBookChapter localBookChapter;
		for(SpineReference ref : spines){
			if(ref.getResource() != null){
				contentUrl = ref.getResource().getHref();
				chapterTitle = "     "+(index + 1)+".";
				localBookChapter = new LocalBookChapter();
				localBookChapter.setName(chapterTitle);
				localBookChapter.setContentUrl(baseUrl + contentUrl);
				localBookChapter.setResourceId(ref.getResourceId());
				chapters.add(localBookChapter);
			}
			index++;
		}
		return chapters;
	}


	/**
	 * Appends spine entries straight to the book's chapters, named 第N节 by position, without
	 * resource ids.
	 */
	protected void logTableOfSpineContents(List<SpineReference> spines,EPubLocalBook book, String baseUrl) {
		if(spines==null||spines.isEmpty()){
			return;
		}
		int index=0;
		String contentUrl;
		String chapterTitle;
		LocalBookChapter localBookChapter;
		for (SpineReference ref : spines) {
			if(ref.getResource()!=null){
				contentUrl=ref.getResource().getHref();
				chapterTitle="第"+(index + 1)+"节";
				localBookChapter=new LocalBookChapter();
				localBookChapter.setName(chapterTitle);
				localBookChapter.setContentUrl(baseUrl+contentUrl);
				book.getChapters().add(localBookChapter);
			}
			index++;
		}
	}

	/**
	 * Builds the final list from three parts: spine items before the first contents entry, named
	 * by resource id; then each contents entry; then the spine items up to the next entry's
	 * resource, numbered from "    1.". Spine items that match a contents entry are not added
	 * themselves. Example: contents A(a), C(c) with spine cover, a, b, c, d give cover, A, "
	 * 1." (b), C, then d keeping "     5." because C is the last entry.
	 */
	private void fixLocalBookChapters(EPubLocalBook book, List<LocalBookChapter> spines){
		List<LocalBookChapter> spinesCopy = new ArrayList<LocalBookChapter>();
		List<LocalBookChapter> chaptersCopy = book.getChapters();
		String firstChapterResourceId;
		String curResId;
		int spineIndex;
		LocalBookChapter chapter;
		int subIndex;
		LocalBookChapter subSpine;
		if(chaptersCopy.size() > 0){
			firstChapterResourceId = chaptersCopy.get(0).getResourceId();
			spineIndex = 0;
		}else{
			firstChapterResourceId = "";
			spineIndex = 0;
		}
		// 目录第一章之前的 spine 以资源 id 命名
		for(;spineIndex < spines.size();spineIndex++){
			chapter = spines.get(spineIndex);
			curResId = chapter.getResourceId();
			if(!firstChapterResourceId.equalsIgnoreCase(curResId)){
				chapter.setName(chapter.getResourceId());
				spinesCopy.add(chapter);
			}else{
				break;
			}
		}
		for(subIndex = 0; subIndex < chaptersCopy.size();subIndex++){
			chapter = chaptersCopy.get(subIndex);
			curResId = chapter.getResourceId();
			spinesCopy.add(chapter);
			// Entries without a resource id are kept but never matched, so they do not move
			// spineIndex.
			if(curResId == null){
				continue;
			}
			spine_out:
			for(;spineIndex < spines.size();spineIndex++){
				if(curResId.equalsIgnoreCase(spines.get(spineIndex).getResourceId())){
					//到了最后一节也没被分开
					if(subIndex + 1 >= chaptersCopy.size()){
						// For the last contents entry, all remaining spine items are appended with
						// their original numbered names, and spineIndex reaches the end so later
						// searches find nothing.
						for(spineIndex++;spineIndex < spines.size();spineIndex++){
							spinesCopy.add(spines.get(spineIndex));
						}
						continue;
					}
					String nextChapter = chaptersCopy.get(subIndex + 1).getResourceId();
					// With no id for the next entry there is no stop point, so the scan keeps
					// looking for curResId further along the spine.
					if(nextChapter == null){
						continue;
					}
					spineIndex++;
					int depth = 1;
					while(spineIndex < spines.size()){
						subSpine = spines.get(spineIndex);
						if(nextChapter.equalsIgnoreCase(subSpine.getResourceId())){
							// Leaves spineIndex on the next entry's spine item, so the next outer
							// pass matches it at once.
							break spine_out;
						}
						subSpine.setName("    " + depth + ".");
						spinesCopy.add(subSpine);
						spineIndex++;
						depth++;
					}
				}
			}
		}
		book.setChapters(spinesCopy);
	}
	/**
	 * Depth-first: each entry is appended, then its children one level deeper, indented six spaces
	 * per level. An entry without a resource is skipped together with its children.
	 */
	private void logTableOfContents(List<TOCReference> contents,EPubLocalBook book, String baseUrl, int depth) {
		if(contents==null||contents.isEmpty()){
			return;
		}
		String chapterTitle;
		LocalBookChapter localBookChapter;
		String blank;
		for (TOCReference ref : contents) {
			if(ref.getResource()!=null){
				localBookChapter=new LocalBookChapter();
				blank = "";
				for(int i = 0;i < depth;i++){
					blank += "      ";
				}
				localBookChapter.setName(blank + ref.getTitle());
				// The complete href can include a fragment, which getChapterContent strips when no
				// such file exists.
				chapterTitle=baseUrl+ref.getCompleteHref();
				localBookChapter.setContentUrl(chapterTitle);
				localBookChapter.setResourceId(ref.getResourceId());
				book.getChapters().add(localBookChapter);
				if(ref.getChildren().size()>0){
					logTableOfContents(ref.getChildren(),book, baseUrl,depth + 1);
				}
			}
		}
	}
	/**
	 * Reads toc.ncx in bookPath. A missing file throws before the try and reaches the caller,
	 * while parse errors are only printed.
	 */
	public void parseEPubBook(final EPubLocalBook book, String bookPath) throws IOException, ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		FileInputStream inputStream=new FileInputStream(new File(bookPath, "toc.ncx"));
		try {

			Document doc = db.parse(inputStream);
			Element element = doc.getDocumentElement();
			NodeList texts = element.getElementsByTagName("docTitle");
			if(texts!=null && texts.getLength()>0){
				book.setTitle(((Element)texts.item(0)).getTextContent());
			}
			NodeList navPoints = element.getElementsByTagName("navPoint");
			// Cleared only after parsing succeeds, so a document that fails to parse leaves the
			// existing chapters untouched.
			book.getChapters().clear();
			// getElementsByTagName also returns nested navPoints, so every level becomes a flat
			// entry in document order, each taking the first text and content element at or below
			// it.
			for (int i = 0; i < navPoints.getLength(); i++) {
				Element navPoint = (Element)navPoints.item(i);
				LocalBookChapter chapter = new LocalBookChapter();
				texts = navPoint.getElementsByTagName("text");
				if(texts!=null && texts.getLength()>0){
					chapter.setName(((Element)texts.item(0)).getTextContent());
				}
				texts = navPoint.getElementsByTagName("content");
				if(texts!=null && texts.getLength()>0){
					chapter.setContentUrl(((Element)texts.item(0)).getAttribute("src"));
				}
				book.getChapters().add(chapter);
			}
			// Without a docTitle, the title falls back to the whole text of the first navPoint,
			// including its children's text.
			if(element.getElementsByTagName("docTitle").getLength()==0 && navPoints!=null && navPoints.getLength()>0){
				book.setTitle( ((Element)navPoints.item(0)).getTextContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			inputStream.close();
		}
	}
}
