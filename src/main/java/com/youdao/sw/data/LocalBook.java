/*
 * Base book read from a local file: it holds the title, time, path, cover image and chapter list,
 * all marked @Expose for Gson. Subclasses override init and the content, path and title lookups
 * for each file type.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;
import com.youdao.sw.util.BookIdUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalBook implements Serializable{
	@Expose
	private String title;
	@Expose
	private String time;
	@Expose
	private String localPath;
	@Expose
	private String mainImage;
	@Expose
	private List<LocalBookChapter> chapters = new ArrayList<LocalBookChapter>();
	

	
	public void init(String localPath){
		this.localPath = localPath;
	}
	
	public String currentContent(){
		return "";
	}
	
	
	/**
	 * Returns null rather than throwing for an index outside the chapter list.
	 */
	public LocalBookChapter chapterByIndex(int chapterIndex){
		if (chapterIndex >= 0 && chapterIndex < chapters.size()){
			return chapters.get(chapterIndex);
		}else{
			return null;
		}
		
	}
	
	public List<LocalBookChapter> getChapters() {
		return chapters;
	}
	public void setChapters(List<LocalBookChapter> chapters) {
		this.chapters = chapters;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * The id is derived from localPath alone, so two books with the same path share an id.
	 */
	public String id(){
		return BookIdUtil.toBookId(this.localPath);
	}
	
	public String getMainImage() {
		return mainImage;
	}
	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}
	
	public String baseDir(){
		try{
			if (this.mainImage == null
					|| !this.mainImage.toLowerCase().startsWith("http")) {
				File file = new File(this.mainImage);
				String bookBasePath = file.getParentFile().getAbsolutePath();
				if (!bookBasePath.startsWith("file:"))
					bookBasePath = "file://"+bookBasePath+"/";
				return bookBasePath;
			} else {
				return "";
			}
		}catch(Exception e){
			// A null mainImage, or a path with no parent directory, throws above and yields an
			// empty string here.
			return "";
		}
		
	}
	
	public String chaptorPathByIndex(int chapterIndex){
		return this.getLocalPath();
	};

	public String chaptorContentByIndex(int chapterIndex){
		return null;
	}
	
	public String chapterTitle(int chapterIndex){
		return "";
	}
}
