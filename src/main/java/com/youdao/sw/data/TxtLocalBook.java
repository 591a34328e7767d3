/*
 * Splits a local text file into fixed-size chapters by byte offset and reads each chapter's byte
 * range from the file on demand.
 */
package com.youdao.sw.data;

import com.youdao.sw.util.FileUtil;

import java.io.File;

public class TxtLocalBook extends LocalBook{
	
	public static final int chapter_size = 12;  //每个章节的页数
	
	
	/**
	 * 35*12 = 420, the page size used in init and chaptorContentByIndex.
	 */
	public static final int page_size = 35*12;
	
	
	private int totalPage;

	long fileSize = 0l;
	
	private int totalChapter = 0; 
	
	
	public TxtLocalBook(){
	}
	
	
	@Override
	public void init(String localPath) {
		super.init(localPath);
		getChapters().clear();
		fileSize = FileUtil.getFileSize(new File(getLocalPath()));
		// With a 10,000-byte file, 10000 / 420 / 12 is about 1.98, which rounds up to 2 chapters
		// of 5,040 bytes each.
		totalPage = (int) Math.ceil(fileSize / 420d / 12d);
		totalChapter = (int) Math.ceil(fileSize / 420d / 12d);
		for(int i=0;i<totalChapter;i++){
			LocalBookChapter chapter = new LocalBookChapter();
			chapter.setChapter(0L);
			chapter.setName("第"+(i+1)+"章");
			getChapters().add(chapter);
		}
	}

	public int currPage() {
		return 0;
	}
	
	@Override
	public String currentContent() {
		return chaptorContentByIndex(0);
	}

	@Override
	public String chaptorContentByIndex(int chapterIndex) {
		long begin = chapterIndex * chapter_size * page_size;
		long end = (1 + chapterIndex) * chapter_size * page_size;
		// Clamps the last chapter: for chapter 1 of a 10,000-byte file, the end of 10,080 becomes
		// 10,000.
		if(end >= fileSize)//防止结尾越界
			end = fileSize;
		String content = FileUtil.readContent(getLocalPath(),(int)begin, (int)end);
		return content;
	}


	@Override
	public String chapterTitle(int chapterIndex) {
		
		// An index outside the chapter list returns the fallback title.
		if(chapterIndex < getChapters().size() && chapterIndex >= 0){
			return getChapters().get(chapterIndex).getName();
		}
		return "未知";
	}


}
