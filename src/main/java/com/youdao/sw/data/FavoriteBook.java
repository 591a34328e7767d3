package com.youdao.sw.data;

/**
 * A book on the shelf with the time it was put there or last opened.
 */
public class FavoriteBook {
    private Book book;
    private long time;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
