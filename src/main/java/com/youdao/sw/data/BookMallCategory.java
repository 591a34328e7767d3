package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * A shelf of the book mall: a type or a level code, its display name and some of its books.
 */
public class BookMallCategory implements Serializable {
    @Expose
    private String type;
    @Expose
    private String level;
    @Expose
    private String showType;
    @Expose
    private List<Book> bookIds;

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String showType() {
        return showType;
    }

    public List<Book> getBookIds() {
        return bookIds;
    }
}
