package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

/**
 * A word-book entry as the server returns it: ctId is the news the word came from, context the
 * sentence.
 */
public class ServerWordBook {
    @Expose
    private String word;
    @Expose
    private String spell;
    @Expose
    private String means;
    @Expose
    private String context;
    @Expose
    private Long ctId;

    public String getWord() {
        return word;
    }

    public String getSpell() {
        return spell;
    }

    public String getMeans() {
        return means;
    }

    public String getContext() {
        return context;
    }

    /**
     * An entry without a news id gives 0.
     */
    public long getCtId() {
        return ctId == null ? 0L : ctId;
    }
}
