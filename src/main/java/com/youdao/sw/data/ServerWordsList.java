/*
 * Gson-mapped wrapper for a list of ServerWordBook; the constructor starts datas empty, so a new
 * instance returns a list, not null.
 */
package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ServerWordsList {
    public ServerWordsList() {
        datas = new ArrayList<ServerWordBook>();
    }

    @Expose
    private List<ServerWordBook> datas;

    public List<ServerWordBook> getDatas() {
        return datas;
    }

    public void setDatas(List<ServerWordBook> datas) {
        this.datas = datas;
    }
}
