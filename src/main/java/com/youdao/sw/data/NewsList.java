/*
 * Holds a list of News parsed by Gson from the exposed datas field, empty until filled.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class NewsList {
    @Expose
    private List<News> datas = new ArrayList<News>();

    public List<News> getDatas() {
        return datas;
    }

    public void setDatas(List<News> datas) {
        this.datas = datas;
    }
}
