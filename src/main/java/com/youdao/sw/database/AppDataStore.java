/*
 * Persists the app's cached news, reading history, favorite books, local books, word list, saved
 * web addresses and favorite categories in one SQLite database. Each record is stored as a Gson
 * JSON string in a content column, next to a few plain columns used for lookup and ordering.
 * getInstance builds one shared instance and first makes sure the tables not created by
 * DatabaseHelper.onCreate exist. Every method that touches the database calls openWritable() anew,
 * because SqlExecutor closes the database after each query or argument-taking statement. Readers
 * decode the content JSON by its position in the select list, and most methods are synchronized so
 * that check-then-insert sequences on this instance are not interleaved.
 */
package com.youdao.sw.database;

import android.text.TextUtils;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.FavoriteBook;
import com.youdao.sw.data.HistoryNews;
import com.youdao.sw.data.LocalBook;
import com.youdao.sw.data.News;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.Topic;
import com.youdao.sw.data.WebAddr;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.translate.GsonProvider;
import com.youdao.sw.util.ListJoinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppDataStore extends DatabaseManager {

    /**
     * Sole instance, created lazily by getInstance and never reset.
     */
    private static AppDataStore dm;

    private AppDataStore() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the ensure calls run only
     * then, so local_book, history_news and favorite_book exist before any other method uses them.
     * wordbook and web_addr are also created by onCreate, so on a new database their ensure calls
     * only run the probe.
     */
    public static synchronized AppDataStore getInstance() {
        if (dm == null) {
            dm = new AppDataStore();
            dm.ensureWordBookTable();
            dm.ensureFavoriteBookTable();
            dm.ensureHistoryNewsTable();
            dm.ensureWebAddrTable();
            dm.ensureLocalBookTable();
        }
        return dm;
    }

    /**
     * Probes the table with a one-row select and creates it only when the probe throws; the other
     * ensure methods follow the same pattern for their own tables.
     */
    public void ensureWebAddrTable() {
        try {
            openWritable().queryRows("select id from web_addr limit 1", new String[0]);
        } catch (Exception e) {
            //网址表
            String webaddresSql = "create table " + "web_addr" + "("
                    + "id integer,"
                    + "title varchar(200),"
                    + "url text,"
                    + "time bigint(20),"
                    + "content text,"
                    + "clientId varchar(100), "
                    + "primary key(id));";
            // execute, unlike queryRows, does not close the database afterwards.
            openWritable().execute(webaddresSql);
        }
    }

    /**
     * localpath is the lookup key for local books; time orders getLocalBooks and is bumped by
     * touchLocalBook.
     */
    public void ensureLocalBookTable() {
        try {
            openWritable().queryRows("select id from local_book limit 1", new String[0]);
        } catch (Exception e) {
            //本地书籍表
            String localBookSql = "create table " + "local_book" + "("
                    + "id integer,"
                    + "title varchar(200),"
                    + "time bigint(20),"
                    + "localpath text,"
                    + "content text, "
                    + "primary key(id));";
            openWritable().execute(localBookSql);
        }
    }

    /**
     * Rows here are deduplicated on the pair newsId and ctType by saveHistoryNews.
     */
    public void ensureHistoryNewsTable() {
        try {
            openWritable().queryRows("select id from history_news limit 1", new String[0]);
        } catch (Exception e) {
            //历史纪录表
            String historyNewsSql = "create table " + "history_news" + "("
                    + "id integer,"
                    + "time bigint(20),"
                    + "newsId bigint(20),"
                    + "title text,"
                    + "ctType varchar(50),"
                    + "content text, "
                    + "primary key(id));";
            openWritable().execute(historyNewsSql);
        }
    }

    /**
     * bookId drives existence checks and deletes; time orders listings and also serves as the row
     * key in touchFavoriteBook.
     */
    public void ensureFavoriteBookTable() {
        try {
            openWritable().queryRows("select id from favorite_book limit 1", new String[0]);
        } catch (Exception e) {
            //收藏书籍表
            String favoriteBookSql = "create table " + "favorite_book" + "("
                    + "id integer,"
                    + "bookId bigint(20),"
                    + "time bigint(20),"
                    + "title varchar(200),"
                    + "content text, "
                    + "primary key(id));";
            openWritable().execute(favoriteBookSql);
        }
    }

    /**
     * saveWordBook lowercases before inserting, so every lookup on the word column lowercases its
     * argument.
     */
    public void ensureWordBookTable() {
        try {
            openWritable().queryRows("select id from wordbook limit 1", new String[0]);
        } catch (Exception e) {
            //生词表
            String wordBookSql = "create table " + "wordbook" + "("
                    + "id integer,"
                    + "word varchar(200),"
                    + "time bigint(20),"
                    + "content text, "
                    + "primary key(id));";
            openWritable().execute(wordBookSql);
        }
    }

    /**
     * Returns the first row for newsId, decoded from its content JSON, or null when no row matches
     * or the JSON fails to parse. saveNews does not check for duplicates, so several rows can
     * match.
     */
    public synchronized News findNews(long newsId) {
        String tableName = "news";
        String sql = "select id,newsId,title ,version ,content from " + tableName + " where newsId = ? ";
        News result = null;
        List<String[]> datas = openWritable().queryRows(sql, new String[]{String.valueOf(newsId)});
        Iterator<String[]> iterator = datas.iterator();
        if (iterator.hasNext()) {
            try {
                result = parseNews(iterator.next());
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Builds a comma-separated list in the order of newslist, adding "#" and the cached ctType to
     * each id found in the news table. Example: ids "12" and "34" with only 12 cached as ctType
     * "video" give "12#video,34". Returns "" for a null or empty list and null if any step throws,
     * such as Long.parseLong on a non-numeric id.
     */
    public String buildNewsCtTypeList(List<String> newslist) {
        String result = null;

        if (newslist == null || newslist.size() < 1) {
            return "";
        }

        // Keyed by the id inside the decoded JSON, which is matched against each requested id
        // parsed as a long; a later row with the same id replaces an earlier one.
        Map<Long, News> map = new HashMap<Long, News>();

        // One placeholder per id, so the ids are bound as arguments rather than written into the
        // SQL text.
        String sql = "select id,newsId,title ,version ,content from news where newsId in (" + placeholders(newslist.size()) + ") ";
        List<String[]> datas = openWritable().queryRows(sql, newslist.toArray(new String[newslist.size()]));

        try {
            for (String[] data : datas) {
                News news = parseNews(data);
                map.put(news.getId(), news);
            }

            StringBuilder sb = new StringBuilder("");
            for (String newsId : newslist) {
                News news = map.get(Long.parseLong(newsId));
                if (news != null) {
                    sb.append(newsId)
                            .append("#")
                            .append(news.getCtType())
                            .append(",");
                } else {
                    sb.append(newsId).append(",");
                }
            }

            result = sb.toString();
            // newslist is non-empty here, so this removes the one trailing comma.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
        } catch (Exception e) {

        }
        return result;
    }

    public String getTypeIds(List<String> newsIds) {
        return buildNewsCtTypeList(newsIds);
    }

    /**
     * Expects a row whose fifth column is content, as selected by findNews, buildNewsCtTypeList
     * and getNewsByChannel; Gson exceptions reach the caller.
     */
    public News parseNews(String[] data) {
        String json = data[4];
        News news = GsonProvider.getInstance().getGson().fromJson(json, News.class);
        return news;
    }

    /**
     * Clears the whole news cache, across every channel.
     */
    public void deleteAllNews() {
        String tableName = "news";
        String sql = "delete from " + tableName + "  ";
        openWritable().executeWithArgs(sql, new String[0]);
    }


    /**
     * Newest first by time; a row whose JSON fails to parse makes the whole call throw, since
     * there is no per-row catch.
     */
    public List<WebAddr> getWebAddrs() {
        String sql = "select id,content from web_addr order by time desc";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<WebAddr> result = new ArrayList<WebAddr>();
        for (String[] data : datas) {
            String json = data[1];
            WebAddr book = GsonProvider.getInstance().getGson().fromJson(json, WebAddr.class);
            result.add(book);
        }
        return result;
    }


    /**
     * Exceptions are swallowed, so callers cannot tell whether rows were removed.
     */
    public void deleteAllWebAddrs() {
        try {
            String sql = "delete from  web_addr ";
            openWritable().executeWithArgs(sql, new String[0]);
        } catch (Exception e) {

        }
    }

    /**
     * Removes every row with exactly this url; failures are ignored.
     */
    public void deleteWebAddr(String url) {
        try {
            String sql = "delete from  web_addr where url = ?";
            openWritable().executeWithArgs(sql, new String[]{url});
        } catch (Exception e) {

        }
    }

    public boolean hasWebAddr(String url) {
        String sql = "select id,time from web_addr where url =? ";
        List<String[]> datas = openWritable().queryRows(sql, new String[]{url});
        return datas != null && datas.size() > 0;
    }

    /**
     * Returns true only when a new row is inserted. A url already present just gets its time
     * refreshed, moving it to the top of getWebAddrs, and returns false; its stored title and JSON
     * stay as they were. Null input, an empty url or an empty title return false without touching
     * the table, as does any exception during the insert.
     */
    public boolean saveWebAddr(WebAddr wa) {
        boolean sign = false;
        if (wa != null && !TextUtils.isEmpty(wa.getUrl()) && !TextUtils.isEmpty(wa.getTitle())) {
            if (hasWebAddr(wa.getUrl())) {
                String sql = "update web_addr set time = ? where url = ?";
                openWritable().executeWithArgs(sql, new String[]{String.valueOf(System.currentTimeMillis()), wa.getUrl()});
            } else {
                try {
                    String json = GsonProvider.getInstance().getGson().toJson(wa);
                    String tableName = "web_addr";
                    String sql = "insert into " + tableName + "(time,title ,url,clientId,content ) values(?,?,?,?,?)";
                    openWritable().executeWithArgs(sql, new String[]{
                            String.valueOf(System.currentTimeMillis()), wa.getTitle(), wa.getUrl(),
                            SystemDataMan.getSystemDataMan().getClientId(),
                            json
                    });
                    sign = true;
                } catch (Exception e) {
                }
            }
        }
        return sign;
    }

    /**
     * Newest first by time, which touchLocalBook updates; the JSON is read from the fourth column.
     */
    public synchronized List<LocalBook> getLocalBooks() {
        String sql = "select id,title,localpath,content from local_book order by time desc";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<LocalBook> result = new ArrayList<LocalBook>();
        for (String[] data : datas) {
            String json = data[3];
            LocalBook book = GsonProvider.getInstance().getGson().fromJson(json, LocalBook.class);
            result.add(book);
        }
        return result;
    }

    /**
     * Returns the first row with exactly this path, or null; throws if that row's JSON fails to
     * parse.
     */
    public synchronized LocalBook findLocalBook(String localPath) {
        String sql = "select id,title,localpath,content from local_book where localpath = ? order by localpath";
        List<String[]> datas = openWritable().queryRows(sql, new String[]{localPath});
        Iterator<String[]> iterator = datas.iterator();
        if (iterator.hasNext()) {
            String[] data = iterator.next();
            String json = data[3];
            LocalBook book = GsonProvider.getInstance().getGson().fromJson(json, LocalBook.class);
            return book;
        }
        return null;
    }

    public void deleteAllLocalBooks() {
        try {
            String sql = "delete from  local_book ";
            openWritable().executeWithArgs(sql, new String[0]);
        } catch (Exception e) {

        }
    }

    /**
     * Updates only when a row for the path exists, moving it to the front of getLocalBooks;
     * failures are swallowed.
     */
    public synchronized void touchLocalBook(String localPath) {
        String sql;
        LocalBook lb = this.findLocalBook(localPath);
        if (lb != null) {
            try {
                sql = "update local_book set time = ? where localpath  =? ";
                openWritable().executeWithArgs(sql, new String[]{String.valueOf(System.currentTimeMillis()), localPath});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the stored book, sets mainImage and writes the whole JSON back, so its other fields
     * keep their stored values; does nothing when the path has no row.
     */
    public synchronized void updateLocalBookImage(String localPath, String mainImage, String imageJson) {
        String sql;
        LocalBook lb = this.findLocalBook(localPath);
        if (lb != null) {
            try {
                lb.setMainImage(mainImage);
                String json = GsonProvider.getInstance().getGson().toJson(lb);
                sql = "update local_book set content = ? where localpath  =? ";
                openWritable().executeWithArgs(sql, new String[]{json, localPath});
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts without checking for an existing path, so saving twice gives two rows, both matched
     * by findLocalBook and the deletes. Returns false for null input, an empty title, or an insert
     * that throws.
     */
    public synchronized boolean saveLocalBook(LocalBook book) {
        boolean sign = true;
        String sql;
        if (book == null || TextUtils.isEmpty(book.getTitle())) {
            return false;
        }
        try {
            String json = GsonProvider.getInstance().getGson().toJson(book);
            String tableName = "local_book";
            sql = "insert into " + tableName + "(time,title,localpath,content ) values(?,?,?,?)";
            openWritable().executeWithArgs(sql, new String[]{
                    String.valueOf(System.currentTimeMillis()), book.getTitle(), book.getLocalPath(),
                    json
            });
        } catch (Exception e) {
            sign = false;
        }
        return sign;
    }

    public synchronized void deleteLocalBook(LocalBook book) {
        // SQLite column names are not case-sensitive, so localPath matches the localpath column.
        String sql = "delete from local_book where localPath = ?";
        openWritable().executeWithArgs(sql, new String[]{book.getLocalPath()});
    }

    /**
     * Removes the given paths from the two preference lists and then from the table. The
     * preferences are rewritten before the delete runs, so a failing delete leaves them already
     * updated.
     */
    public synchronized void deleteLocalBooks(List<String> books) {
        String loadedJson = SuperDataMan.getPref("local_book_loaded", "[]");
        String bookJson = SuperDataMan.getPref("local_book", "[]");
        // Gson decodes into a raw List; removal works only for entries that are strings equal to
        // the given paths.
        List<String> loadedList = GsonProvider.getInstance().getGson().fromJson(loadedJson, List.class);
        List<String> bookList = GsonProvider.getInstance().getGson().fromJson(bookJson, List.class);
        StringBuilder sb = new StringBuilder("");
        for (String book : books) {
            // 单引号转义, 防止路径中的引号破坏 SQL
            sb.append("'").append(String.valueOf(book).replace("'", "''")).append("'").append(",");
            bookList.remove(book);
            loadedList.remove(book);
        }
        SuperDataMan.savePref("local_book_loaded", GsonProvider.getInstance().getGson().toJson(loadedList));
        SuperDataMan.savePref("local_book", GsonProvider.getInstance().getGson().toJson(bookList));

        String x = sb.toString();
        if (x.endsWith(",")) {
            x = x.substring(0, x.length() - 1);
        }

        String sql = "delete from local_book where localPath  in (" + x + ")";
        // No arguments are bound, since every path is already inside x.
        openWritable().executeWithArgs(sql, new String[0]);
    }

    /**
     * Newest first; time is parsed from the second column as a long and the book decoded from the
     * JSON in the third.
     */
    public synchronized List<FavoriteBook> getFavoriteBooks() {
        String sql = "select id,time,content from favorite_book order by time desc";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<FavoriteBook> result = new ArrayList<FavoriteBook>();
        for (String[] data : datas) {
            String json = data[2];
            Book book = GsonProvider.getInstance().getGson().fromJson(json, Book.class);
            FavoriteBook fb = new FavoriteBook();
            fb.setBook(book);
            fb.setTime(Long.parseLong(data[1]));
            result.add(fb);
        }
        return result;
    }

    /**
     * Same query as getFavoriteBooks, but the time string is set on each Book instead of wrapping
     * it.
     */
    public synchronized List<Book> getFavoriteBookItems() {
        String sql = "select id,time,content from favorite_book order by time desc";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<Book> result = new ArrayList<Book>();
        for (String[] data : datas) {
            String json = data[2];
            Book book = GsonProvider.getInstance().getGson().fromJson(json, Book.class);
            book.setTime(data[1]);
            result.add(book);
        }
        return result;
    }

    /**
     * The time value acts as the row key: every row whose stored time equals it gets the current
     * time, after which the old value no longer matches. A null time does nothing.
     */
    public synchronized void touchFavoriteBook(String time) {
        String sql;
        if (time != null) {
            sql = "update favorite_book set time = ? where time  =? ";
            openWritable().executeWithArgs(sql, new String[]{String.valueOf(System.currentTimeMillis()), time});
        }
    }

    /**
     * Book ids in insertion order, each followed by a comma, for example "5,9,"; "" when there are
     * no favorites.
     */
    public synchronized String getFavoriteBookIds() {
        String sql = "select bookId,time from favorite_book order by id";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        StringBuilder sb = new StringBuilder("");
        for (String[] data : datas) {
            sb.append(data[0]).append(",");
        }
        return sb.toString();
    }

    public synchronized void deleteFavoriteBook(Book book) {
        String sql = "delete from favorite_book where bookId = ?";
        openWritable().executeWithArgs(sql, new String[]{String.valueOf(book.getId())});
    }

    /**
     * Each id is bound through its own placeholder.
     */
    public synchronized void deleteFavoriteBooks(List<String> bookIds) {
        String sql = "delete from favorite_book where bookId  in (" + placeholders(bookIds.size()) + ")";
        openWritable().executeWithArgs(sql, bookIds.toArray(new String[bookIds.size()]));
    }

    /**
     * Produces count question marks separated by commas: 3 gives "?,?,?" and 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    public synchronized void deleteAllFavoriteBooks() {
        String sql = "delete from favorite_book";
        openWritable().executeWithArgs(sql, new String[0]);
    }

    /**
     * Inserts and returns true only when the book and its id are non-null and the id is not stored
     * yet; otherwise stores nothing and returns false. A repeat does not refresh the time, unlike
     * saveWebAddr.
     */
    public synchronized boolean saveFavoriteBook(Book book) {
        if (book != null && book.getId() != null && !hasFavoriteBook(book.getId())) {
            String json = GsonProvider.getInstance().getGson().toJson(book);
            String tableName = "favorite_book";
            String sql = "insert into " + tableName + "(time,title ,bookId,content ) values(?,?,?,?)";
            openWritable().executeWithArgs(sql, new String[]{
                    String.valueOf(System.currentTimeMillis()), book.getTitle(), String.valueOf(book.getId()),
                    json
            });
            return true;
        }
        return false;
    }

    public synchronized boolean hasFavoriteBook(long bookId) {
        String tableName = "favorite_book";
        // bookId is a long, so concatenating it adds only digits to the statement.
        String sql = "select id,time from " + tableName + " where bookId = " + bookId;
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        return datas != null && datas.size() > 0;
    }

    /**
     * Categories from favarite_category, created in DatabaseHelper.onCreate, newest id first; each
     * becomes a Topic marked favorite with only its title set.
     */
    public synchronized List<Topic> getFavoriteTopics() {
        String sql = "select id,category  from favarite_category  order by id desc";
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<Topic> result = new ArrayList<Topic>();
        for (String[] data : datas) {
            Topic topic = new Topic();
            topic.setFavorite(true);
            topic.setTitle(data[1]);
            result.add(topic);
        }
        return result;
    }

    /**
     * Pages newest-first by insertion id using SQLite's "limit offset, count" form: offset rows
     * are skipped and at most length returned. Rows whose JSON fails to parse are left out, so a
     * page can be shorter than length.
     */
    public synchronized List<News> getNewsByChannel(int offset, int length, String channel) {
        String tableName = "news";
        String sql = "select id,newsId,title ,version ,content from " + tableName + " where channel = ?  order by id desc limit " + offset + "," + length;
        List<String[]> datas = openWritable().queryRows(sql, new String[]{channel});
        List<News> result = new ArrayList<News>();
        for (String[] data : datas) {
            try {
                News news = parseNews(data);
                result.add(news);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Matches the newsId column across all channels.
     */
    public synchronized boolean hasNews(long newsId) {
        String tableName = "news";
        String sql = "select newsId,title from " + tableName + " where newsId = " + newsId;
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        return datas != null && datas.size() > 0 ? true : false;
    }

    /**
     * Removes every cached row for this news id, in all channels.
     */
    public synchronized void deleteNews(News news) {
        String tableName = "news";
        String sql = "delete from " + tableName + "  where newsId = " + news.getId();
        openWritable().executeWithArgs(sql, new String[0]);
    }

    public synchronized void deleteTopic(String categroy) {
        String sql = "delete from favarite_category  where category = ?";
        openWritable().executeWithArgs(sql, new String[]{categroy});
    }

    /**
     * Check and insert run under the instance lock, so two calls through this instance cannot both
     * insert the same category.
     */
    public synchronized void saveTopic(String categroy) {
        if (!hasTopic(categroy)) {
            String sql = "insert into favarite_category(category) values(?)";
            openWritable().executeWithArgs(sql, new String[]{categroy});
        }
    }

    public synchronized boolean hasTopic(String categroy) {
        String sql = "select category from favarite_category where category = ?";
        List<String[]> datas = openWritable().queryRows(sql, new String[]{categroy});
        return datas != null && datas.size() > 0 ? true : false;
    }

    /**
     * Inserts from last to first so that the first item gets the highest id; since
     * getNewsByChannel orders by id desc, it returns the items in their list order. For [A, B, C],
     * C is inserted first, and reading back gives A, B, C.
     */
    public synchronized void saveNewsList(List<News> news, String channel) {
        for (int i = news.size() - 1; i >= 0; i--) {
            saveNews(news.get(i), channel);
        }
    }

    /**
     * No duplicate check: saving the same news again adds another row.
     */
    public synchronized void saveNews(News news, String channel) {
        String tableName = "news";
        String json = GsonProvider.getInstance().getGson().toJson(news);
        String sql = "insert into " + tableName + "(newsId,title ,version ,content,channel ) values(?,?,?,?,?)";
        openWritable().executeWithArgs(sql, new String[]{
                String.valueOf(news.getId()), news.getTitle(), String.valueOf(news.getVersion()),
                json, channel
        });
    }

    /**
     * At most the 200 most recent entries. ctType comes from the decoded JSON, not the ctType
     * column; rows with null JSON, or a time or newsId that fails to parse, are skipped.
     */
    public synchronized List<HistoryNews> getHistoryNews() {

        String sql = "select time,title ,newsId,ctType,content from history_news order by time desc limit 200";
        List<HistoryNews> result = new ArrayList<HistoryNews>();
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        for (String[] data : datas) {
            try {
                HistoryNews history = new HistoryNews();
                String json = data[4];
                News news = GsonProvider.getInstance().getGson().fromJson(json, News.class);
                if (news != null) {
                    history.setCtType(news.getCtType());
                    history.setTime(Long.parseLong(data[0]));
                    history.setNewsId(Long.parseLong(data[2]));
                    history.setTitle(data[1]);
                    history.setNews(news);
                    result.add(history);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public synchronized void deleteAllHistory() {
        String sql = "delete from history_news";
        openWritable().executeWithArgs(sql, new String[0]);
    }

    /**
     * Inserts only when no row has the same newsId and ctType; an existing entry keeps its
     * original time, so opening it again does not move it up in getHistoryNews.
     */
    public synchronized void saveHistoryNews(News news) {
        if (!hasHistoryNews(news.getId(), news.getCtType())) {
            String json = GsonProvider.getInstance().getGson().toJson(news);
            String tableName = "history_news";
            String sql = "insert into " + tableName + "(time,title ,newsId,ctType,content) values(?,?,?,?,?)";
            openWritable().executeWithArgs(sql, new String[]{
                    String.valueOf(System.currentTimeMillis()), news.getTitle(), String.valueOf(news.getId()),
                    news.getCtType(), json
            });
        }
    }

    public synchronized boolean hasHistoryNews(long newsId, String ctType) {
        String tableName = "history_news";
        String sql = "select newsId,ctType from " + tableName + " where newsId = ? and ctType = ?";
        List<String[]> datas = openWritable().queryRows(sql, new String[]{String.valueOf(newsId), ctType});
        return datas != null && datas.size() > 0 ? true : false;
    }

    /**
     * Lowercases the word on the passed object itself before the check, so both the word column
     * and the stored JSON hold the lowercase form. Returns true when inserted and false when the
     * word is already present; a null word throws.
     */
    public synchronized boolean saveWordBook(WordBook word) {
        word.setWord(word.getWord().toLowerCase());
        if (!hasWord(word.getWord())) {
            String json = GsonProvider.getInstance().getGson().toJson(word);
            String tableName = "wordbook";
            String sql = "insert into " + tableName + "(word,time ,content) values(?,?,?)";
            openWritable().executeWithArgs(sql, new String[]{word.getWord(), String.valueOf(System.currentTimeMillis()), json});
            return true;
        }
        return false;
    }

    /**
     * Newest first by insertion id with "limit offset, count" paging; rows that fail to parse are
     * skipped.
     */
    public synchronized List<WordBook> getWordBooks(int offset, int length) {
        String sql = "select id,time,word,content from wordbook order by id desc limit " + offset + "," + length;
        List<String[]> datas = openWritable().queryRows(sql, new String[0]);
        List<WordBook> result = new ArrayList<WordBook>();
        for (String[] data : datas) {
            try {
                WordBook word = parseWordBook(data);
                result.add(word);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Expects content in the fourth column, as getWordBooks selects it.
     */
    public WordBook parseWordBook(String[] data) {
        String json = data[3];
        WordBook wb = GsonProvider.getInstance().getGson().fromJson(json, WordBook.class);
        return wb;
    }

    public synchronized boolean hasWord(String word) {
        String tableName = "wordbook";
        String sql = "select id,content from " + tableName + " where word = ?";
        // Lowercased to match how saveWordBook stores words.
        List<String[]> datas = openWritable().queryRows(sql, new String[]{word.toLowerCase()});
        return datas != null && datas.size() > 0 ? true : false;
    }

    public synchronized void deleteWord(String word) {
        String tableName = "wordbook";
        String sql = "delete from " + tableName + "  where word = ?";
        // Lowercased to match stored words; every matching row is removed.
        openWritable().executeWithArgs(sql, new String[]{word.toLowerCase()});
    }

    public synchronized void deleteAllWords() {
        String tableName = "wordbook";
        String sql = "delete from " + tableName + " ";
        openWritable().executeWithArgs(sql, new String[0]);
    }


}
