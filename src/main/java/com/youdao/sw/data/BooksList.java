/*
 * Wraps a book list in the exposed field datas, which starts empty rather than null until setDatas
 * replaces it.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BooksList {
    @Expose
    private List<Book> datas = new ArrayList<Book>();

    public List<Book> getDatas() {
        return datas;
    }

    public void setDatas(List<Book> datas) {
        this.datas = datas;
    }
}
