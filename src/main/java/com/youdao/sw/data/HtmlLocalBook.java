/*
 * Treats an HTML file as a book with one chapter, named after the file.
 */
package com.youdao.sw.data;

import com.youdao.sw.util.FileUtil;

import java.io.File;

public class HtmlLocalBook extends LocalBook{

	public HtmlLocalBook(){
		super();
	}

	@Override
	public void init(String localPath) {	
		super.init(localPath);
		// Any chapters left by the base class or an earlier init are replaced by one chapter
		// holding the whole file.
		this.getChapters().clear();
		LocalBookChapter chapter = new LocalBookChapter();
		chapter.setChapter(0l);
		chapter.setContent(FileUtil.readFile(localPath));
		chapter.setName((new File(localPath)).getName());
		this.getChapters().add(chapter);
	}

	@Override
	public String currentContent() {
		return chaptorContentByIndex(0);	
	}

	public int currPage() {
		return 0;
	}

	@Override
	public String chaptorContentByIndex(int chapterIndex) {
		// Re-reads the file on each call, whatever index is passed.
		return FileUtil.readFile(this.getLocalPath());
	}
	
	public String chapterTitle(int chapterIndex){
		return (this.getChapters().get(0)).getName();
	}

	
}
