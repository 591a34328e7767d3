package com.youdao.sw.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * An online book. New instances have every field null, because an empty Book is also sent as the
 * request parameters of the book queries and only non-null getters become parameters.
 */
public class Book implements Serializable {
    @Expose
    private Long id;
    @Expose
    private String title;
    @Expose
    private String author;
    @Expose
    private String description;
    @Expose
    private String coverUrl;
    @Expose
    private String mainImage;
    @Expose
    private String showType;
    @Expose
    private String showLevel;
    @Expose
    private Integer wordCount;
    /** Size of the book text in bytes. */
    @Expose
    private Long bookSize;
    /** Average reader rating, 0 to 5. */
    @Expose
    private Double scores;
    @Expose
    private Integer collectCount;
    @Expose
    private Integer commentCount;
    @Expose
    private List<BookChapter> chapters;
    /** The shelf row's time, set by AppDataStore. */
    private String time;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getShowType() {
        return showType;
    }

    public String getShowLevel() {
        return showLevel;
    }

    public Integer getWordCount() {
        return wordCount;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    /**
     * No comments yet gives 0.
     */
    public Integer getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Index of the chapter with the same number, since a chapter that came through an Intent is
     * a copy. An unknown chapter gives 0, the first one.
     */
    public int pos(BookChapter chapter) {
        if (chapters != null && chapter != null && chapter.getChapter() != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapter.getChapter().equals(chapters.get(i).getChapter())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The size for the detail screen, e.g. 1536 bytes gives "1.5K" and 2097152 gives "2.0M"; an
     * unknown size gives "".
     */
    public String toBookSizeStr() {
        if (bookSize == null || bookSize <= 0) {
            return "";
        }
        if (bookSize < 1024) {
            return bookSize + "B";
        }
        if (bookSize < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bookSize / 1024d);
        }
        return String.format(Locale.US, "%.1fM", bookSize / 1024d / 1024d);
    }

    /**
     * The rating on the score bar's 0 to 10 scale (two per star), e.g. 3.7 gives 7.
     */
    public int toSimpleScores() {
        if (scores == null) {
            return 0;
        }
        return (int) Math.max(0, Math.min(10, Math.round(scores * 2)));
    }
}
