package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A chapter of an imported book. EPUB chapters carry the path of their file (contentUrl) and
 * their resource id; an HTML book's single chapter carries its text.
 */
public class LocalBookChapter implements Serializable {
    @Expose
    private long chapter;
    @Expose
    private String name;
    @Expose
    private String contentUrl;
    @Expose
    private String resourceId;

    private String content;
    private boolean selected;

    public long getChapter() {
        return chapter;
    }

    public void setChapter(long chapter) {
        this.chapter = chapter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
