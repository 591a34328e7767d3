package com.youdao.sw.data;

/**
 * A row of the reading history: when the news was read, its id, title and content type, and the
 * news itself. The news getters answer null or false when the entry holds no news (a day header).
 */
public class HistoryNews {
    private long time;
    private long newsId;
    private String title;
    private String ctType;
    private News news;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtType() {
        return ctType;
    }

    public void setCtType(String ctType) {
        this.ctType = ctType;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public String getDesc() {
        return news == null ? null : news.getDesc();
    }

    public String getLevel() {
        return news == null ? null : news.getLevel();
    }

    public String getMainImage() {
        return news == null ? null : news.getMainImage();
    }

    public String getSource() {
        return news == null ? null : news.getSource();
    }

    public String getSrcHost() {
        return news == null ? null : news.getSrcHost();
    }

    public String getType() {
        return news == null ? null : news.getType();
    }

    public boolean isJoke() {
        return news != null && news.isJoke();
    }

    public boolean isStyleLargeImage() {
        return news != null && news.isStyleLargeImage();
    }

    public boolean isVideoLargeImage() {
        return news != null && news.isVideoLargeImage();
    }
}
