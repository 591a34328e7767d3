/*
 * An EPUB book whose chapter text, path and title are fetched from EPubBookMgr's data manager,
 * while stepping between chapters uses the inherited chapter list. Several chapters may point into
 * one file through "#" anchors, so a step skips to the nearest chapter in another file.
 */
package com.youdao.sw.data;

public class EPubLocalBook extends LocalBook {
	
	
	public EPubLocalBook(){
		super();
	}
	
	/**
	 * Cuts from the last "#", so "ch1.html#p3" gives "ch1.html"; a URL without "#" comes back
	 * unchanged.
	 */
	private String getFileNoAnchor(String url){
		int i = url.lastIndexOf("#");
		if (i >= 0){
			return url.substring(0,i);
		}
		else{
			return url;
		}
		
	}
	
	/**
	 * Returns curr when every earlier chapter shares its file, and -1 for an index out of range;
	 * with chapters [a#1, a#2, b], 2 gives 1.
	 */
	public int getPrevChapterIndex(int curr) {
		if (curr <= getChapters().size() - 1 && curr >=0){
			LocalBookChapter chapter = getChapters().get(curr);
			String fileNoAnchor = getFileNoAnchor(chapter.getContentUrl());
			for(int i=curr-1;i>=0;i--){
				chapter = getChapters().get(i);
				if (!fileNoAnchor.equals(getFileNoAnchor(chapter.getContentUrl()))){
					return i;
				}
			}
			return curr;
		}
		return -1;
	}

	/**
	 * Same search going forward: with [a#1, a#2, b], 0 gives 2.
	 */
	public int getNextChapterIndex(int curr) {
		int count = getChapters().size();
		if (curr <= count -1 && curr >=0){
			LocalBookChapter chapter = getChapters().get(curr);
			String fileNoAnchor = getFileNoAnchor(chapter.getContentUrl());
			for(int i=curr+1;i<count;i++){
				chapter = getChapters().get(i);
				if (!fileNoAnchor.equals(getFileNoAnchor(chapter.getContentUrl()))){
					return i;
				}
			}
			return curr;
		}
		return -1;
	}

	@Override
	public void init(String localPath) {
		super.init(localPath);
	}


	@Override
	public String currentContent() {
		return "-";
	}

	public int currPage() {
		return 0;
	}

	@Override
	public String chaptorContentByIndex(int chapterIndex) {
		return EPubBookMgr.getDataMan().getChapterContent(this,chapterIndex);
	}

	@Override
	public String chaptorPathByIndex(int chapterIndex) {
		return EPubBookMgr.getDataMan().getChapterPath(this,chapterIndex);
	}
	
	public String chapterTitle(int chapterIndex){
		return EPubBookMgr.getDataMan().getChapterTitle(this,chapterIndex);
	}
	
	
}
