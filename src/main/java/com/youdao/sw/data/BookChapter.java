package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A chapter of an online book: its number, name and the address of its text. content is filled
 * once the text is downloaded; selected marks it in the chapter list.
 */
public class BookChapter implements Serializable {
    @Expose
    private Long chapter;
    @Expose
    private String name;
    @Expose
    private String contentUrl;
    @Expose
    private String content;

    private boolean selected;

    public Long getChapter() {
        return chapter;
    }

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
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
