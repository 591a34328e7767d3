package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A word in the word book: spelling, meanings, the line it was picked from and the news it came
 * from. special marks the letter headers that the list puts between words.
 */
public class WordBook implements Serializable {
    @Expose
    private String word;
    @Expose
    private String spell;
    @Expose
    private String means;
    @Expose
    private String line;
    @Expose
    private long newsId;
    @Expose
    private String speakResourceUrl;
    @Expose
    private String x;
    @Expose
    private String y;

    private boolean special;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getMeans() {
        return means;
    }

    public void setMeans(String means) {
        this.means = means;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    /**
     * The address saved with the word, else the American voice of the word.
     */
    public String getSpeakResourceUrl() {
        return speakResourceUrl != null && speakResourceUrl.length() > 0
                ? speakResourceUrl : WordQuery.voiceUrl(word, 2);
    }

    public void setSpeakResourceUrl(String speakResourceUrl) {
        this.speakResourceUrl = speakResourceUrl;
    }

    public String getSpeakResourceUKUrl() {
        return WordQuery.voiceUrl(word, 1);
    }
}
