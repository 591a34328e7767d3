// Stands in for the backend's answers: one method per path the app calls, each computed from the Store and the request, in the shape the app's converters read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import server.Backend.Received;
import server.Backend.Reply;
import server.Store.Comment;
import server.Store.Profile;

/**
 * Answers one request. Lists page by the zero-based "page" the app sends, ten to a page. A request
 * that lacks a parameter its path needs gets status 400 and {"code":400,"msg":...}; paths whose
 * converters read "datas.code" get the same inside "datas".
 */
final class Api {
    static final String API = "http://api.example";
    static final String SERVER = "http://server.example";
    static final String STATS = "http://stats.example";
    static final String IMAGES = "http://images.example";
    static final String SHARE = "http://share.example";
    static final String READER = "http://reader.example";
    static final int PAGE = 10;
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");
    private static final Gson GSON = new Gson();

    private final Store s;
    private Received r;

    Api(Store store) {
        s = store;
    }

    Reply answer(Received request) throws IOException {
        r = request;
        String path = r.path;
        switch (path) {
            case "/ic.s": return index();
            case "/sc.s": return category();
            case "/tc.s": return Reply.json(200, GSON.toJson(Arrays.asList(s.topics, s.levels)));
            case "/currdoc.s": return currentNews();
            case "/s/sv.s": return relatedVideos();
            case "/search.s": return search();
            case "/suggest.s": return suggest();
            case "/hotword.s": return hotwords();
            case "/topic.s": return topics();
            case "/collsync.s": return collect();
            case "/feedback.s": return feedback();
            case "/bmall.s": return mall(false);
            case "/lbmall.s": return mall(true);
            case "/lblc.s": return booksBy("level");
            case "/tblc.s": return booksBy("type");
            case "/blc.s": return list(bookList(s.books));
            case "/bc.s": return bookById();
            case "/bchapter.s": return chapter();
            case "/download.s": return download();
            case "/wb.s": return wordBook();
            case "/lookup.s": return lookup();
            case "/user.s": return user();
            case "/userprofile.s": return userProfile();
            case "/pushInfo.s": return pushInfo();
            case "/comment.s": return comment();
            case "/update.s": return appUpdate();
            case "/recommend.s": return recommend();
            case "/action.s": return action();
            case "/bimpr.s": return impressions();
            case "/trans.s": return translateWord();
            case "/fanyi.s": return translateLine();
            case "/jsonresult": return dictResult();
            case "/annotation": return annotation();
            case "/dictvoice": return voice();
            case "/sdk-log": return logUpload();
            case "/login.txt": return Reply.text(200, s.loginFlags);
            case "/right.html": return Reply.html(s.rightPage);
            case "/content.s": return article(r.get("id"), "night".equals(r.get("model")), "0".equals(r.get("saveFlow")));
            case "/sw.html": case "/svideo.html": return article(r.get("nId"), false, false);
            case "/video.s": return video();
            case "/upload.s": return upload();
        }
        if (path.startsWith("/web/") && path.endsWith(".html")) {
            return site(path.substring(5, path.length() - 5));
        }
        if (s.uploaded.containsKey(path)) {
            return new Reply(200, URLConnection.guessContentTypeFromName(path), s.uploaded.get(path));
        }
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            return image(path);
        }
        return error(404, "no such path: " + path);
    }

    // ---- news ----

    /** The recommended feed: news at or below the user's level, subscribed topics first, or one level ("grade"); only news this device has not had yet. */
    private Reply index() {
        if (!r.has("level")) {
            return missing("level");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (r.has("grade")) {
            int grade = number(r.get("grade"), -1);
            if (grade < 0 || grade >= s.levels.size()) {
                return error(400, "unknown grade: " + r.get("grade"));
            }
            for (JsonObject n : s.news) {
                if (s.levels.get(grade).equalsIgnoreCase(str(n, "level"))) {
                    list.add(n);
                }
            }
            return fresh("grade:" + grade, list);
        }
        int level = number(r.get("level"), s.levels.size() - 1);
        List<String> topics = csv(r.text("topics"));
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject n : s.news) {
            if (levelIndex(str(n, "level")) > level || ("video".equals(str(n, "ctType")) && "false".equals(r.get("video")))) {
                continue;
            }
            (overlaps(n.getAsJsonArray("types"), topics) ? list : others).add(n);
        }
        list.addAll(others);
        return fresh("all", list);
    }

    /** A category ("category") or, with isLabel=true, a label ("label"): only news this device has not had yet. */
    private Reply category() {
        boolean label = "true".equals(r.text("isLabel"));
        String name = r.text(label ? "label" : "category");
        if (empty(name)) {
            return missing(label ? "label" : "category");
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : s.news) {
            if (overlaps(n.getAsJsonArray(label ? "labels" : "types"), Collections.singletonList(name))) {
                list.add(n);
            }
        }
        return fresh((label ? "label:" : "category:") + name.toLowerCase(), list);
    }

    private Reply fresh(String channel, List<JsonObject> candidates) {
        Profile p = s.profile(who());
        JsonArray out = new JsonArray();
        for (JsonObject n : candidates) {
            if (out.size() < PAGE && p.delivered.add(channel + ":" + n.get("id").getAsLong())) {
                out.add(news(n));
            }
        }
        return list(out);
    }

    private Reply currentNews() {
        Long id = longOrNull(r.text("id"));
        if (id == null) {
            return missing("id");
        }
        JsonArray out = new JsonArray();
        if (s.newsItem(id) != null) {
            out.add(news(s.newsItem(id)));
        }
        return list(out);
    }

    /** Videos other than the one sent, those sharing its categories first. */
    private Reply relatedVideos() {
        Long id = longOrNull(r.text("id"));
        if (id == null) {
            return missing("id");
        }
        JsonObject self = s.newsItem(id);
        List<JsonObject> near = new ArrayList<JsonObject>();
        List<JsonObject> far = new ArrayList<JsonObject>();
        for (JsonObject n : s.news) {
            if ("video".equals(str(n, "ctType")) && n.get("id").getAsLong() != id) {
                (self != null && overlaps(n.getAsJsonArray("types"), strings(self.getAsJsonArray("types"))) ? near : far).add(n);
            }
        }
        near.addAll(far);
        JsonArray out = new JsonArray();
        for (JsonObject n : near) {
            out.add(news(n));
        }
        return list(out);
    }

    /** News (or books, with searchType=book) whose text contains the query. */
    private Reply search() {
        String q = r.get("query");
        if (empty(q)) {
            return missing("query");
        }
        String key = q.trim().toLowerCase();
        Integer count = s.searches.get(key);
        s.searches.put(key, count == null ? 1 : count + 1);
        JsonArray out = new JsonArray();
        if ("book".equals(r.get("searchType"))) {
            for (JsonObject b : s.books) {
                if (contains(key, b, "title", "author", "description", "type", "showType", "level")) {
                    out.add(book(b));
                }
            }
        } else {
            for (JsonObject n : s.news) {
                if (contains(key, n, "title", "desc", "types", "labels", "source")) {
                    out.add(news(n));
                }
            }
        }
        return list(page(out));
    }

    /** Words (or, with type=website, website addresses) containing what was typed. */
    private Reply suggest() {
        String q = r.text("q");
        if (empty(q)) {
            return missing("q");
        }
        String key = q.trim().toLowerCase();
        Set<String> found = new LinkedHashSet<String>();
        if ("website".equals(r.get("type"))) {
            for (JsonObject site : s.sites) {
                if (str(site, "title").toLowerCase().contains(key) || siteUrl(site).contains(key)) {
                    found.add(siteUrl(site));
                }
            }
        } else {
            List<String> words = new ArrayList<String>(s.hotwords);
            words.addAll(s.topics);
            for (JsonObject n : s.news) {
                words.add(str(n, "title"));
                words.addAll(strings(n.getAsJsonArray("labels")));
            }
            for (String w : words) {
                if (w.toLowerCase().contains(key)) {
                    found.add(w);
                }
            }
        }
        List<String> out = new ArrayList<String>(found);
        return list(GSON.toJsonTree(out.subList(0, Math.min(out.size(), number(r.get("num"), PAGE)))));
    }

    /** The seed's hot words and what has been searched, most searched first. */
    private Reply hotwords() {
        final List<String> words = new ArrayList<String>(s.hotwords);
        for (String q : s.searches.keySet()) {
            if (!words.contains(q)) {
                words.add(q);
            }
        }
        final Map<String, Integer> order = new HashMap<String, Integer>();
        for (String w : words) {
            Integer c = s.searches.get(w);
            order.put(w, c == null ? 0 : c);
        }
        Collections.sort(words, (a, b) -> order.get(b) - order.get(a));
        return list(GSON.toJsonTree(words.subList(0, Math.min(words.size(), PAGE))));
    }

    private Reply topics() {
        JsonArray out = new JsonArray();
        for (String t : s.topics) {
            out.add(obj("topicName", t, "logo", IMAGES + "/topic/" + t.replace(' ', '-') + ".png"));
        }
        return list(out);
    }

    private JsonObject news(JsonObject n) {
        long id = n.get("id").getAsLong();
        JsonObject o = copy(n, "id", "title", "desc", "source", "srcHost", "level", "types", "labels", "style", "ctType", "duration", "playCount");
        o.addProperty("type", n.getAsJsonArray("types").get(0).getAsString());
        boolean video = "video".equals(str(n, "ctType"));
        Integer seen = s.impressions.get(id);
        o.addProperty("time", s.started - n.get("hoursAgo").getAsLong() * 3600000L);
        o.addProperty("viewTimes", n.get("viewTimes").getAsInt() + (seen == null ? 0 : seen));
        o.addProperty("version", 1);
        o.addProperty("landPage", API + "/content.s?id=" + id);
        o.addProperty("srcUrl", SHARE + (video ? "/svideo.html?nId=" : "/sw.html?nId=") + id);
        o.addProperty("iurl", STATS + "/impr.s?nId=" + id);
        o.addProperty("curl", STATS + "/action.s?actionType=click&nId=" + id);
        if (!"short-text".equals(str(n, "style"))) {
            o.addProperty("mainImage", IMAGES + "/news/" + id + ".png?id=" + id);
        }
        if (video) {
            o.addProperty("videoUrl", API + "/video.s?id=" + id);
        }
        return o;
    }

    // ---- favourites, topics, level, score, feedback ----

    /** Keeps what the app syncs: favourite news and books (whole lists), topics, level, score. */
    private Reply collect() {
        Profile p = s.profile(who());
        boolean any = false;
        if (r.has("newsIds")) {
            p.favoriteNews = csv(r.text("newsIds"));
            p.favoriteTypes = nz(r.text("typeIds"));
            any = true;
        }
        if (r.has("bookIds")) {
            p.favoriteBooks = csv(r.text("bookIds"));
            any = true;
        }
        if (r.has("level")) {
            int level = number(r.get("level"), -1);
            if (level < 0 || level >= s.levels.size()) {
                return error(400, "unknown level: " + r.get("level"));
            }
            p.level = level;
            any = true;
        }
        if (r.has("score")) {
            Integer score = longOrNull(r.get("score")) == null ? null : number(r.get("score"), 0);
            if (score == null) {
                return error(400, "score is no number");
            }
            p.scores.add(score);
            any = true;
        }
        if (r.has("topics")) {
            p.topics = csv(r.text("topics"));
            any = true;
        }
        if (!any) {
            return missing("newsIds, bookIds, level, score or topics");
        }
        JsonObject d = obj("newsIds", p.favoriteNews, "bookIds", p.favoriteBooks, "topics", p.topics, "level", p.level);
        return Reply.json(200, obj("code", 200, "datas", d).toString());
    }

    private Reply feedback() {
        if (empty(r.text("advice"))) {
            return missing("advice");
        }
        Map<String, String> f = new LinkedHashMap<String, String>();
        f.put("who", who());
        f.put("advice", r.text("advice"));
        f.put("contact", nz(r.text("contact")));
        f.put("name", nz(r.text("name")));
        s.feedback.add(f);
        return ok();
    }

    // ---- books ----

    /** Book mall: books grouped by type, or (lbmall) by level. */
    private Reply mall(boolean byLevel) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject b : s.books) {
            String key = str(b, byLevel ? "level" : "type");
            JsonObject g = groups.get(key);
            if (g == null) {
                g = obj(byLevel ? "level" : "type", key, "showType", byLevel ? key : str(b, "showType"), "bookIds", new JsonArray());
                groups.put(key, g);
            }
            g.getAsJsonArray("bookIds").add(book(b));
        }
        return list(GSON.toJsonTree(groups.values()));
    }

    /** Books of one level or type; type "top" is every book, most popular first. */
    private Reply booksBy(String field) {
        String value = r.get(field);
        if (empty(value)) {
            return missing(field);
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject b : s.books) {
            if ("top".equals(value) && "type".equals(field) || value.equalsIgnoreCase(str(b, field))
                    || "type".equals(field) && value.equalsIgnoreCase(str(b, "showType"))) {
                found.add(b);
            }
        }
        if ("top".equals(value)) {
            Collections.sort(found, (a, b) -> popularity(b) - popularity(a));
        }
        return list(page(bookList(found)));
    }

    private Reply bookById() {
        Long id = longOrNull(r.get("id"));
        if (id == null) {
            return missing("id");
        }
        JsonObject b = s.book(id);
        return b == null ? error(404, "no book " + id) : Reply.json(200, obj("code", 200, "datas", book(b)).toString());
    }

    private Reply chapter() {
        Long id = longOrNull(r.get("id"));
        int n = number(r.get("chapter"), 0);
        if (id == null || n < 1) {
            return missing(id == null ? "id" : "chapter");
        }
        JsonObject b = s.book(id);
        if (b == null || n > b.getAsJsonArray("chapters").size()) {
            return error(404, "no chapter " + n + " in book " + id);
        }
        JsonObject c = chapterJson(id, n, b.getAsJsonArray("chapters").get(n - 1).getAsJsonObject());
        c.add("content", b.getAsJsonArray("chapters").get(n - 1).getAsJsonObject().get("text"));
        return Reply.json(200, obj("code", 200, "datas", c).toString());
    }

    /** A downloadable book as the zip the app unpacks, or an app update package; honours "Range: bytes=N-". */
    private Reply download() {
        byte[] bytes;
        String name;
        if ("book".equals(r.get("type"))) {
            Long id = longOrNull(r.get("id"));
            if (id == null) {
                return missing("id");
            }
            bytes = s.bookZips.get(id);
            if (bytes == null) {
                return error(404, "book " + id + " cannot be downloaded");
            }
            name = id + ".zip";
        } else if ("apk".equals(r.get("type"))) {
            bytes = ("update package " + str(s.update, "ver")).getBytes(StandardCharsets.UTF_8);
            name = "reader-" + str(s.update, "ver") + ".apk";
        } else {
            return missing("type");
        }
        int from = 0;
        Matcher m = r.range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(r.range);
        if (m != null && m.find()) {
            from = (int) Math.min(Long.parseLong(m.group(1)), bytes.length);
        }
        Reply reply = new Reply(from > 0 ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
        reply.headers.put("Accept-Ranges", "bytes");
        reply.headers.put("Content-Disposition", "attachment; filename=" + name);
        if (from > 0) {
            reply.headers.put("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        return reply;
    }

    private JsonArray bookList(List<JsonObject> books) {
        JsonArray out = new JsonArray();
        for (JsonObject b : books) {
            out.add(book(b));
        }
        return out;
    }

    private JsonObject book(JsonObject b) {
        long id = b.get("id").getAsLong();
        JsonObject o = copy(b, "id", "title", "author", "description", "showType", "scores");
        o.add("showLevel", b.get("level"));
        o.addProperty("coverUrl", IMAGES + "/book/" + id + ".png?id=" + id);
        o.addProperty("mainImage", IMAGES + "/book/" + id + "-wide.png?id=" + id);
        int words = 0;
        long size = 0;
        JsonArray chapters = new JsonArray();
        JsonArray seed = b.getAsJsonArray("chapters");
        for (int i = 0; i < seed.size(); i++) {
            String text = seed.get(i).getAsJsonObject().get("text").getAsString();
            words += count(WORD.matcher(text.replaceAll("<[^>]+>", " ")));
            size += text.getBytes(StandardCharsets.UTF_8).length;
            chapters.add(chapterJson(id, i + 1, seed.get(i).getAsJsonObject()));
        }
        o.addProperty("wordCount", words);
        o.addProperty("bookSize", size);
        o.addProperty("collectCount", collectors(String.valueOf(id)));
        o.addProperty("commentCount", comments(String.valueOf(id), "book").size());
        o.add("chapters", chapters);
        return o;
    }

    private static JsonObject chapterJson(long book, int n, JsonObject c) {
        return obj("chapter", n, "name", str(c, "name"), "contentUrl", SERVER + "/bchapter.s?id=" + book + "&chapter=" + n);
    }

    private int collectors(String bookId) {
        int n = 0;
        for (Profile p : s.profiles.values()) {
            n += p.favoriteBooks.contains(bookId) ? 1 : 0;
        }
        return n;
    }

    private int popularity(JsonObject b) {
        return b.get("hot").getAsInt() + collectors(String.valueOf(b.get("id").getAsLong()));
    }

    // ---- word book ----

    private Reply wordBook() {
        String method = r.text("method");
        String word = r.text("word");
        Profile p = s.profile(who());
        if ("save".equals(method) || "delete".equals(method)) {
            if (empty(word)) {
                return missing("word");
            }
            if ("delete".equals(method)) {
                return Reply.json(200, obj("code", 200, "removed", p.words.remove(word.toLowerCase()) != null).toString());
            }
            JsonObject e = lookupWord(word);
            JsonObject entry = obj("word", word, "spell", e == null ? "" : "/" + str(e, "us") + "/", "means", e == null ? "" : means(e),
                    "context", r.text("context"), "ctId", longOrNull(r.text("ctId")));
            p.words.put(word.toLowerCase(), entry);
            return Reply.json(200, obj("code", 200, "datas", entry).toString());
        }
        if ("syncToDict".equals(method)) {
            if (empty(r.text("words"))) {
                return inDatas(400, "没有要同步的单词");
            }
            if (openId() == null) {
                return inDatas(401, "请先登录");
            }
            try {
                p.dictWords = JsonParser.parseString(r.text("words")).getAsJsonArray();
            } catch (RuntimeException e) {
                return inDatas(400, "单词数据有误");
            }
            return Reply.json(200, obj("code", 200, "datas", obj("code", 200, "msg", "已同步" + p.dictWords.size() + "个单词")).toString());
        }
        return empty(method) ? missing("method") : error(400, "unknown method: " + method);
    }

    private Reply lookup() {
        if (empty(r.text("word"))) {
            return missing("word");
        }
        s.profile(who()).lookups.add(r.text("word"));
        return ok();
    }

    // ---- users ----

    /** login binds the account the app signed in with (created on first sight); update and sync need that binding. */
    private Reply user() {
        String method = r.get("method");
        if ("login".equals(method)) {
            String openId = openId();
            if (openId == null || empty(r.text("loginType"))) {
                return missing(openId == null ? "openId" : "loginType");
            }
            String key = r.text("loginType") + ":" + openId;
            JsonObject u = s.users.get(s.accounts.get(key));
            if (u == null) {
                u = obj("id", String.valueOf(s.users.size() + 1), "openId", openId, "loginType", r.text("loginType"));
                s.users.put(u.get("id").getAsString(), u);
                s.accounts.put(key, u.get("id").getAsString());
            }
            for (String f : new String[] {"unionid", "nickName", "headImgUrl", "sex", "birthday", "city", "province", "country", "job", "signature"}) {
                if (!u.has(f)) {
                    setField(u, f);
                }
            }
            return Reply.json(200, obj("code", 200, "datas", u).toString());
        }
        if ("update".equals(method) || "sync".equals(method)) {
            JsonObject u = account();
            if (u == null) {
                return inDatas(401, "请先登录");
            }
            int changed = 0;
            for (String f : new String[] {"unionid", "nickName", "headImgUrl", "sex", "birthday", "city", "province", "country", "job", "signature"}) {
                changed += setField(u, f) ? 1 : 0;
            }
            if (changed == 0 && "update".equals(method)) {
                return inDatas(400, "没有要修改的资料");
            }
            return Reply.json(200, obj("code", 200, "datas", obj("code", 200, "msg", "ok")).toString());
        }
        return empty(method) ? missing("method") : error(400, "unknown method: " + method);
    }

    private boolean setField(JsonObject u, String f) {
        String v = r.text(f);
        if (v == null || "null".equals(v)) {
            return false;
        }
        if ("sex".equals(f)) {
            u.addProperty(f, number(v, -1));
        } else {
            u.addProperty(f, v);
        }
        return true;
    }

    private Reply userProfile() {
        String method = r.get("method");
        if ("otherinfo".equals(method)) {
            if (empty(r.get("userId"))) {
                return missing("userId");
            }
            JsonObject u = s.users.get(r.get("userId"));
            return u == null ? error(404, "no user " + r.get("userId")) : Reply.json(200, obj("code", 200, "datas", u).toString());
        }
        if (openId() == null) {
            return error(401, "not signed in");
        }
        Profile p = s.profile(who());
        if ("info".equals(method)) {
            JsonObject u = account();
            return u == null ? error(401, "not signed in") : Reply.json(200, obj("code", 200, "datas", u).toString());
        }
        if ("stats".equals(method)) {
            return Reply.json(200, obj("code", 200, "datas", stats(p)).toString());
        }
        JsonArray out = new JsonArray();
        if ("news".equals(method)) {
            for (String id : p.favoriteNews) {
                Long n = longOrNull(id);
                if (n != null && s.newsItem(n) != null) {
                    out.add(news(s.newsItem(n)));
                }
            }
        } else if ("book".equals(method)) {
            for (String id : p.favoriteBooks) {
                Long n = longOrNull(id);
                if (n != null && s.book(n) != null) {
                    out.add(book(s.book(n)));
                }
            }
        } else if ("wordbook".equals(method)) {
            for (JsonObject w : p.words.values()) {
                out.add(w);
            }
        } else {
            return empty(method) ? missing("method") : error(400, "unknown method: " + method);
        }
        return list(out);
    }

    /** Reading stats from the news the account opened: totals and the last seven days, key "0" being today. */
    private JsonObject stats(Profile p) {
        Set<Long> read = new LinkedHashSet<Long>();
        Set<Long> days = new LinkedHashSet<Long>();
        long today = day(System.currentTimeMillis());
        int[] recent = new int[7];
        Set<String> perDay = new LinkedHashSet<String>();
        for (long[] x : p.reads) {
            read.add(x[0]);
            days.add(day(x[1]));
            long ago = (today - day(x[1])) / 86400000L;
            if (ago >= 0 && ago < 7 && perDay.add(ago + ":" + x[0])) {
                recent[(int) ago]++;
            }
        }
        JsonObject recentStat = new JsonObject();
        for (int i = 0; i < 7; i++) {
            recentStat.addProperty(String.valueOf(i), recent[i]);
        }
        return obj("readDay", days.size(), "readCount", read.size(), "recentStat", recentStat);
    }

    private static long day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private Reply pushInfo() {
        s.profile(who()).deviceToken = r.get("devicetoken");
        return ok();
    }

    // ---- comments ----

    private Reply comment() {
        String method = r.get("method");
        String targetId = r.get("targetId");
        String type = r.get("type");
        if (method != null && method.startsWith("getTarget") || "create".equals(method)) {
            if (empty(targetId) || empty(type)) {
                return missing(empty(targetId) ? "targetId" : "type");
            }
        }
        JsonObject me = account();
        if ("getTargetCommInfo".equals(method) || "getTargetAllComm".equals(method) || "getTargetHotComm".equals(method)) {
            List<Comment> list = comments(targetId, type);
            if ("getTargetHotComm".equals(method)) {
                Collections.sort(list, (a, b) -> b.ups() - a.ups());
                list = list.subList(0, Math.min(3, list.size()));
            }
            JsonArray datas = "getTargetCommInfo".equals(method) ? new JsonArray() : page(commentList(list));
            return Reply.json(200, obj("code", 200, "datas", datas, "commInfo", obj("commCount", comments(targetId, type).size())).toString());
        }
        if ("create".equals(method)) {
            String content = r.text("content");
            if (empty(content)) {
                return missing("content");
            }
            if (me == null) {
                return error(401, "请先登录");
            }
            if (target(targetId, type) == null) {
                return error(404, "no " + type + " " + targetId);
            }
            Comment c = new Comment();
            c.id = s.comments.size() + 1;
            c.userId = me.get("id").getAsString();
            c.targetId = targetId;
            c.type = type;
            c.content = content;
            c.scores = number(r.get("scores"), 0);
            Long parent = longOrNull(r.get("parentId"));
            c.parentId = parent == null || s.comment(parent.intValue()) == null ? null : parent.intValue();
            c.time = System.currentTimeMillis();
            s.comments.add(c);
            return Reply.json(200, obj("code", 200, "datas", commentJson(c)).toString());
        }
        if ("delete".equals(method) || "up".equals(method)) {
            Long id = longOrNull(r.get("id"));
            if (id == null) {
                return missing("id");
            }
            Comment c = s.comment(id.intValue());
            if (c == null) {
                return error(404, "no comment " + id);
            }
            if ("up".equals(method)) {
                if ("-1".equals(r.get("up"))) {
                    c.upBy.remove(who());
                } else {
                    c.upBy.add(who());
                }
                return Reply.json(200, obj("code", 200, "ups", c.ups()).toString());
            }
            if (me == null || !c.userId.equals(me.get("id").getAsString())) {
                return error(me == null ? 401 : 403, me == null ? "请先登录" : "只能删除自己的评论");
            }
            c.deleted = true;
            return ok();
        }
        if ("getUserAllComm".equals(method) || "getOtherUserAllComm".equals(method)) {
            JsonObject u = "getUserAllComm".equals(method) ? me : s.users.get(r.get("userId"));
            if (u == null) {
                return "getUserAllComm".equals(method) ? error(401, "请先登录")
                        : empty(r.get("userId")) ? missing("userId") : error(404, "no user " + r.get("userId"));
            }
            List<Comment> list = new ArrayList<Comment>();
            for (Comment c : s.comments) {
                if (!c.deleted && c.userId.equals(u.get("id").getAsString())) {
                    list.add(0, c);
                }
            }
            JsonObject st = stats(s.profile("u:" + str(u, "loginType") + ":" + str(u, "openId")));
            JsonObject info = obj("commCount", list.size(), "readDay", st.get("readDay"), "readCount", st.get("readCount"));
            return Reply.json(200, obj("code", 200, "datas", page(commentList(list)), "userInfo", u, "commInfo", info).toString());
        }
        return empty(method) ? missing("method") : error(400, "unknown method: " + method);
    }

    /** A target's comments, newest first. */
    private List<Comment> comments(String targetId, String type) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : s.comments) {
            if (!c.deleted && c.targetId.equals(targetId) && c.type.equals(type)) {
                list.add(0, c);
            }
        }
        return list;
    }

    private JsonArray commentList(List<Comment> list) {
        JsonArray out = new JsonArray();
        for (Comment c : list) {
            out.add(commentJson(c));
        }
        return out;
    }

    private JsonObject commentJson(Comment c) {
        Comment parent = c.parentId == null ? null : s.comment(c.parentId);
        return obj("id", c.id, "parentId", c.parentId, "parentUserInfo", parent == null ? null : s.users.get(parent.userId),
                "content", c.content, "scores", c.scores, "ups", c.ups(), "targetId", c.targetId, "type", c.type, "time", c.time,
                "userInfo", s.users.get(c.userId), "target", target(c.targetId, c.type));
    }

    private JsonObject target(String id, String type) {
        Long n = longOrNull(id);
        if (n == null) {
            return null;
        }
        if ("news".equals(type)) {
            return s.newsItem(n) == null ? null : news(s.newsItem(n));
        }
        return "book".equals(type) && s.book(n) != null ? book(s.book(n)) : null;
    }

    // ---- update, websites, reports, logs ----

    private Reply appUpdate() {
        JsonObject o = copy(s.update, "title", "remark", "verCode", "ver");
        o.addProperty("url", SERVER + "/download.s?type=apk&ver=" + str(s.update, "ver"));
        o.addProperty("code", 200);
        return Reply.json(200, o.toString());
    }

    private Reply recommend() {
        if (!"website".equals(r.get("type"))) {
            return missing("type=website");
        }
        JsonArray out = new JsonArray();
        for (JsonObject site : s.sites) {
            out.add(obj("id", site.get("id"), "title", str(site, "title"), "website", siteUrl(site),
                    "logo", IMAGES + "/site/" + str(site, "page") + ".png"));
        }
        return list(out);
    }

    private static String siteUrl(JsonObject site) {
        return READER + "/web/" + str(site, "page") + ".html";
    }

    /** Clicks, dwell times, shares and other actions; a click on a news item counts as reading it. */
    private Reply action() {
        String type = r.text("actionType");
        if (empty(type)) {
            return missing("actionType");
        }
        Profile p = s.profile(who());
        Map<String, String> a = new LinkedHashMap<String, String>();
        for (String name : r.query.keySet()) {
            a.put(name, r.text(name));
        }
        for (String name : r.names) {
            a.put(name, r.text(name));
        }
        p.actions.add(a);
        Long id = longOrNull(r.text("nId"));
        if ("click".equals(type) && id != null && !r.has("dura")) {
            p.reads.add(new long[] {id, System.currentTimeMillis()});
        }
        return ok();
    }

    /** A batch of impression addresses ("data", a JSON array); each counts one view of its news item. */
    private Reply impressions() {
        if (empty(r.text("data"))) {
            return missing("data");
        }
        int n = 0;
        try {
            for (JsonElement e : JsonParser.parseString(r.text("data")).getAsJsonArray()) {
                Matcher m = Pattern.compile("nId=(\\d+)").matcher(e.getAsString());
                if (m.find()) {
                    Long id = Long.valueOf(m.group(1));
                    Integer seen = s.impressions.get(id);
                    s.impressions.put(id, seen == null ? 1 : seen + 1);
                    n++;
                }
            }
        } catch (RuntimeException e) {
            return error(400, "data is no JSON array");
        }
        return Reply.json(200, obj("code", 200, "count", n).toString());
    }

    /** An uploaded image (multipart part "file"): keeps its bytes and answers the address it is served at. */
    private Reply upload() {
        if (!r.has("file")) {
            return missing("file");
        }
        String path = "/avatar/" + (++s.uploads) + "-" + r.get("file");
        s.uploaded.put(path, r.file);
        JsonObject o = new JsonObject();
        o.addProperty("url", IMAGES + path);
        return Reply.json(200, o.toString());
    }

    /** The usage log upload: "s" is the JSON batch, Base64 (encode=1) or DES then Base64 (encode=0). */
    private Reply logUpload() {
        String data = r.get("s");
        if (empty(data) || empty(r.get("encode"))) {
            return missing(empty(data) ? "s" : "encode");
        }
        try {
            byte[] raw = Base64.getMimeDecoder().decode(data);
            if ("0".equals(r.get("encode"))) {
                Cipher des = Cipher.getInstance("DES");
                des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes())));
                raw = des.doFinal(raw);
            }
            String json = new String(raw, StandardCharsets.UTF_8);
            JsonParser.parseString(json).getAsJsonObject();
            s.logs.add(json);
        } catch (Exception e) {
            return error(400, "unreadable log batch");
        }
        return Reply.text(200, "ok");
    }

    // ---- dictionary and translation ----

    /** A tapped word in its sentence: the word's entry, and the dictionary phrase around it if any. */
    private Reply translateWord() {
        String line = r.get("q");
        String word = r.get("word");
        if (empty(line) || empty(word)) {
            return missing(empty(line) ? "q" : "word");
        }
        JsonObject phrase = new JsonObject();
        int pos = number(r.get("pos"), -1);
        String lower = line.toLowerCase();
        for (JsonObject p : s.phrases) {
            String text = str(p, "phrase");
            boolean inPhrase = Arrays.asList(text.split(" ")).contains(word.toLowerCase());
            for (int at = lower.indexOf(text); inPhrase && at >= 0 && phrase.size() == 0; at = lower.indexOf(text, at + 1)) {
                if (pos < 0 || pos >= at && pos < at + text.length()) {
                    phrase = obj("return-phrase", text, "translation-content", str(p, "translation"));
                }
            }
        }
        return Reply.json(200, obj("code", 200, "datas", obj("word", wordJson(lookupWord(word)), "phrase", phrase)).toString());
    }

    /** A sentence with each dictionary word replaced by its first meaning. */
    private Reply translateLine() {
        String q = r.text("q");
        if (empty(q)) {
            return missing("q");
        }
        StringBuffer out = new StringBuffer();
        Matcher m = WORD.matcher(q);
        while (m.find()) {
            JsonObject e = lookupWord(m.group());
            m.appendReplacement(out, Matcher.quoteReplacement(e == null ? m.group() : firstMeaning(e)));
        }
        m.appendTail(out);
        return Reply.json(200, obj("errorCode", 0, "query", q, "translation", Collections.singletonList(out.toString())).toString());
    }

    private Reply dictResult() {
        String q = r.get("q");
        if (empty(q)) {
            return missing("q");
        }
        JsonObject o = wordJson(lookupWord(q));
        o.addProperty("lname", "eng");
        return Reply.json(200, o.toString());
    }

    /** Titles ("data": {id: {tag, src}}) get, for each graded dictionary word, its end position and a short meaning. */
    private Reply annotation() {
        JsonObject input;
        try {
            input = JsonParser.parseString(nz(r.get("data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.json(400, obj("errorCode", 400, "msg", "missing parameter: data").toString());
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> item : input.entrySet()) {
            JsonArray marks = new JsonArray();
            Matcher m = WORD.matcher(str(item.getValue().getAsJsonObject(), "src"));
            while (m.find()) {
                JsonObject e = lookupWord(m.group());
                if (e != null && e.has("level")) {
                    marks.add(obj("end", m.end(), "word", m.group(), "explain", firstMeaning(e)));
                }
            }
            data.add(item.getKey(), marks);
        }
        return Reply.json(200, obj("errorCode", 0, "data", data).toString());
    }

    /** Spoken audio for "audio": a WAV tone as long as the text. */
    private Reply voice() {
        String text = r.get("audio");
        if (empty(text)) {
            return missing("audio");
        }
        int rate = 8000;
        int samples = (int) (rate * Math.min(4.0, 0.3 + 0.06 * text.length()));
        byte[] wav = new byte[44 + samples];
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        h.write('R'); h.write('I'); h.write('F'); h.write('F');
        le(h, 36 + samples, 4);
        for (char c : "WAVEfmt ".toCharArray()) {
            h.write(c);
        }
        le(h, 16, 4); le(h, 1, 2); le(h, 1, 2); le(h, rate, 4); le(h, rate, 4); le(h, 1, 2); le(h, 8, 2);
        for (char c : "data".toCharArray()) {
            h.write(c);
        }
        le(h, samples, 4);
        System.arraycopy(h.toByteArray(), 0, wav, 0, 44);
        double pitch = "1".equals(r.get("type")) ? 330 : 440;
        for (int i = 0; i < samples; i++) {
            wav[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * pitch * i / rate));
        }
        return new Reply(200, "audio/wav", wav);
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    /** The dictionary entry of a word or of its stem (plural, past, -ing). */
    private JsonObject lookupWord(String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        String[][] rules = {{"", ""}, {"ies", "y"}, {"es", ""}, {"s", ""}, {"ed", ""}, {"ed", "e"}, {"d", ""}, {"ing", ""}, {"ing", "e"}};
        for (String[] rule : rules) {
            if (w.endsWith(rule[0]) && s.words.containsKey(w.substring(0, w.length() - rule[0].length()) + rule[1])) {
                return s.words.get(w.substring(0, w.length() - rule[0].length()) + rule[1]);
            }
        }
        return null;
    }

    private static JsonObject wordJson(JsonObject e) {
        return e == null ? new JsonObject() : obj("word", str(e, "word"), "basic", e.get("basic"), "ussm", str(e, "us"), "uksm", str(e, "uk"));
    }

    private static String means(JsonObject e) {
        StringBuilder b = new StringBuilder();
        for (JsonElement m : e.getAsJsonArray("basic")) {
            b.append(m.getAsString()).append(";\n");
        }
        return b.toString();
    }

    private static String firstMeaning(JsonObject e) {
        String m = e.getAsJsonArray("basic").get(0).getAsString();
        return m.substring(m.indexOf(' ') + 1).split("[；;]")[0];
    }

    // ---- pages, media ----

    /** An article page; model=night darkens it, saveFlow=0 leaves the picture out; it shows the news item's comment count. */
    private Reply article(String idText, boolean night, boolean noImage) {
        Long id = longOrNull(idText);
        if (id == null) {
            return missing("id");
        }
        JsonObject n = s.newsItem(id);
        if (n == null) {
            return error(404, "no news " + id);
        }
        boolean video = "video".equals(str(n, "ctType"));
        String picture = noImage || "short-text".equals(str(n, "style")) ? ""
                : video ? "<video controls src=\"" + API + "/video.s?id=" + id + "\" poster=\"" + IMAGES + "/news/" + id + ".png\"></video>"
                : "<img src=\"" + IMAGES + "/news/" + id + ".png\">";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(str(n, "title")) + "</title><style>body{margin:16px;font-family:serif;background:" + (night ? "#2b2b2b;color:#8f969b" : "#fff;color:#222")
                + "}.newsTitle{font-size:22px}.newsInfo{font-size:13px;color:#888}.newsText{font-size:17px;line-height:1.6}img,video{width:100%}</style>"
                + "<script>function $(q){var n=document.querySelectorAll(q);return{css:function(k,v){for(var i=0;i<n.length;i++)n[i].style.setProperty(k,v);}}}"
                + "function reloadComments(){location.reload();}</script></head><body>"
                + "<h1 class=\"newsTitle\">" + esc(str(n, "title")) + "</h1><div class=\"newsInfo\">" + esc(str(n, "source")) + " · " + esc(str(n, "level"))
                + " · comments: " + comments(String.valueOf(id), "news").size() + "</div>" + picture
                + "<div class=\"newsText\">" + s.bodies.get(id) + "</div></body></html>";
        return Reply.html(html);
    }

    /** A recommended website: its news items, linked to their pages. */
    private Reply site(String page) {
        for (JsonObject site : s.sites) {
            if (page.equals(str(site, "page"))) {
                StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(site, "title"))
                        + "</title></head><body><h2>" + esc(str(site, "title")) + "</h2><ul>");
                for (JsonObject n : s.news) {
                    if (str(site, "title").equals(str(n, "source"))) {
                        b.append("<li><a href=\"").append(SHARE).append("/sw.html?nId=").append(n.get("id").getAsLong()).append("\">")
                                .append(esc(str(n, "title"))).append("</a><p>").append(esc(str(n, "desc"))).append("</p></li>");
                    }
                }
                return Reply.html(b.append("</ul></body></html>").toString());
            }
        }
        return error(404, "no website " + page);
    }

    /** A placeholder picture, its colour taken from the address. */
    private Reply image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, y > 84 ? rgb + 0x202020 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** A video item's stream: an MP4 file header naming the item (no frames). */
    private Reply video() {
        Long id = longOrNull(r.get("id"));
        if (id == null || s.newsItem(id) == null || !"video".equals(str(s.newsItem(id), "ctType"))) {
            return id == null ? missing("id") : error(404, "no video " + id);
        }
        byte[] name = ("news " + id).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        out.write(0); out.write(0); out.write(0); out.write(8 + name.length);
        out.write('f'); out.write('r'); out.write('e'); out.write('e');
        out.write(name, 0, name.length);
        return new Reply(200, "video/mp4", out.toByteArray());
    }

    // ---- helpers ----

    private String openId() {
        String o = r.text("openId");
        return empty(o) || "null".equals(o) ? null : o;
    }

    /** The bound account of the signed-in user the request names, or null. */
    private JsonObject account() {
        String o = openId();
        return o == null ? null : s.users.get(s.accounts.get(r.text("loginType") + ":" + o));
    }

    /** Whose state a request touches: the signed-in account, else the device. */
    private String who() {
        String o = openId();
        if (o != null) {
            return "u:" + r.text("loginType") + ":" + o;
        }
        String d = empty(r.text("imei")) ? r.text("aid") : r.text("imei");
        return "d:" + (empty(d) ? "anonymous" : d);
    }

    private int levelIndex(String name) {
        for (int i = 0; i < s.levels.size(); i++) {
            if (s.levels.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return s.levels.size();
    }

    private JsonArray page(JsonArray all) {
        int from = Math.max(0, number(r.get("page"), 0)) * PAGE;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static Reply list(JsonElement datas) {
        return Reply.json(200, obj("code", 200, "datas", datas).toString());
    }

    private static Reply ok() {
        return Reply.json(200, obj("code", 200, "msg", "ok").toString());
    }

    private static Reply error(int status, String msg) {
        return Reply.json(status, obj("code", status, "msg", msg).toString());
    }

    /** The error answer of paths whose converters read "datas.code" and "datas.msg". */
    private static Reply inDatas(int status, String msg) {
        return Reply.json(status, obj("code", status, "msg", msg, "datas", obj("code", status, "msg", msg)).toString());
    }

    private static Reply missing(String name) {
        return error(400, "missing parameter: " + name);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? (JsonElement) pairs[i + 1] : GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            if (from.has(n)) {
                o.add(n, from.get(n));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; a != null && i < a.size(); i++) {
            list.add(a.get(i).getAsString());
        }
        return list;
    }

    private static boolean overlaps(JsonArray a, List<String> wanted) {
        for (String x : strings(a)) {
            for (String w : wanted) {
                if (x.equalsIgnoreCase(w.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(String key, JsonObject o, String... fields) {
        for (String f : fields) {
            String v = o.has(f) && o.get(f).isJsonArray() ? strings(o.getAsJsonArray(f)).toString() : str(o, f);
            if (v.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> csv(String text) {
        List<String> list = new ArrayList<String>();
        for (String x : nz(text).split(",")) {
            if (!x.trim().isEmpty()) {
                list.add(x.trim());
            }
        }
        return list;
    }

    private static int count(Matcher m) {
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static int number(String text, int otherwise) {
        Long n = longOrNull(text);
        return n == null ? otherwise : n.intValue();
    }

    private static Long longOrNull(String text) {
        try {
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
