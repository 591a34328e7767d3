// Stands in for the backend's data: the seed folder (news, books, dictionary, topics, levels, hot words, update, websites, users, comments) plus what the app has sent, kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Seed data read at start (and on reset), and the state the app's requests build up. */
final class Store {
    final File dir;
    final long started = System.currentTimeMillis();
    final List<JsonObject> news = new ArrayList<JsonObject>();
    final Map<Long, String> bodies = new HashMap<Long, String>();
    final List<JsonObject> books = new ArrayList<JsonObject>();
    final Map<Long, byte[]> bookZips = new HashMap<Long, byte[]>();
    final List<String> topics;
    final List<String> levels;
    final List<String> hotwords;
    final Map<String, JsonObject> words = new LinkedHashMap<String, JsonObject>();
    final List<JsonObject> phrases = new ArrayList<JsonObject>();
    final JsonObject update;
    final List<JsonObject> sites = new ArrayList<JsonObject>();
    final String loginFlags;
    final String rightPage;

    /** Accounts by id, and the id for each "loginType:openId". */
    final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    final Map<String, String> accounts = new HashMap<String, String>();
    /** What each device ("d:imei") or signed-in account ("u:loginType:openId") has sent. */
    final Map<String, Profile> profiles = new HashMap<String, Profile>();
    final List<Comment> comments = new ArrayList<Comment>();
    final Map<Long, Integer> impressions = new HashMap<Long, Integer>();
    int uploads;
    /** Uploaded images by the path they are served at. */
    final Map<String, byte[]> uploaded = new HashMap<String, byte[]>();
    final Map<String, Integer> searches = new HashMap<String, Integer>();
    final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    final List<String> logs = new ArrayList<String>();

    Store(File dir) throws IOException {
        this.dir = dir;
        for (JsonElement e : array("news.json")) {
            JsonObject n = e.getAsJsonObject();
            news.add(n);
            long id = n.get("id").getAsLong();
            bodies.put(id, new File(dir, "news/" + id + ".html").exists() ? read("news/" + id + ".html") : "");
        }
        for (JsonElement e : array("books.json")) {
            JsonObject b = e.getAsJsonObject();
            books.add(b);
            if (b.has("download") && b.get("download").getAsBoolean()) {
                bookZips.put(b.get("id").getAsLong(), zip(b));
            }
        }
        topics = strings(array("topics.json"));
        levels = strings(array("levels.json"));
        hotwords = strings(array("hotwords.json"));
        JsonObject dict = JsonParser.parseString(read("dict.json")).getAsJsonObject();
        for (JsonElement e : dict.getAsJsonArray("words")) {
            words.put(e.getAsJsonObject().get("word").getAsString().toLowerCase(), e.getAsJsonObject());
        }
        for (JsonElement e : dict.getAsJsonArray("phrases")) {
            phrases.add(e.getAsJsonObject());
        }
        update = JsonParser.parseString(read("update.json")).getAsJsonObject();
        for (JsonElement e : array("websites.json")) {
            sites.add(e.getAsJsonObject());
        }
        loginFlags = read("login.txt").trim();
        rightPage = read("right.html");
        for (JsonElement e : array("users.json")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsString(), u);
            accounts.put(u.get("loginType").getAsString() + ":" + u.get("openId").getAsString(), u.get("id").getAsString());
        }
        for (JsonElement e : array("comments.json")) {
            JsonObject c = e.getAsJsonObject();
            Comment m = new Comment();
            m.id = comments.size() + 1;
            m.userId = c.get("user").getAsString();
            m.targetId = c.get("targetId").getAsString();
            m.type = c.get("type").getAsString();
            m.content = c.get("content").getAsString();
            m.scores = c.get("scores").getAsInt();
            m.seedUps = c.get("ups").getAsInt();
            m.time = started - c.get("hoursAgo").getAsLong() * 3600000L;
            comments.add(m);
        }
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private JsonArray array(String name) throws IOException {
        return JsonParser.parseString(read(name)).getAsJsonArray();
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<String>();
        for (JsonElement e : a) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The download of a book: one "<chapter number>.txt" per chapter, as the app unpacks it. */
    private static byte[] zip(JsonObject book) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonArray chapters = book.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                zip.putNextEntry(new ZipEntry((i + 1) + ".txt"));
                zip.write(chapters.get(i).getAsJsonObject().get("text").getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    JsonObject newsItem(long id) {
        for (JsonObject n : news) {
            if (n.get("id").getAsLong() == id) {
                return n;
            }
        }
        return null;
    }

    JsonObject book(long id) {
        for (JsonObject b : books) {
            if (b.get("id").getAsLong() == id) {
                return b;
            }
        }
        return null;
    }

    Profile profile(String who) {
        Profile p = profiles.get(who);
        if (p == null) {
            p = new Profile();
            profiles.put(who, p);
        }
        return p;
    }

    Comment comment(int id) {
        for (Comment c : comments) {
            if (c.id == id && !c.deleted) {
                return c;
            }
        }
        return null;
    }

    /** State kept for one device or account. */
    static final class Profile {
        final Set<String> delivered = new HashSet<String>();
        List<String> favoriteNews = new ArrayList<String>();
        String favoriteTypes = "";
        List<String> favoriteBooks = new ArrayList<String>();
        List<String> topics = new ArrayList<String>();
        Integer level;
        final List<Integer> scores = new ArrayList<Integer>();
        final Map<String, JsonObject> words = new LinkedHashMap<String, JsonObject>();
        JsonArray dictWords = new JsonArray();
        /** News read: {news id, time}. */
        final List<long[]> reads = new ArrayList<long[]>();
        final List<String> lookups = new ArrayList<String>();
        final List<Map<String, String>> actions = new ArrayList<Map<String, String>>();
        String deviceToken;
    }

    /** A comment; ups are the seed's plus one per device or account that up-voted it. */
    static final class Comment {
        int id;
        Integer parentId;
        String userId;
        String targetId;
        String type;
        String content;
        int scores;
        int seedUps;
        long time;
        boolean deleted;
        final Set<String> upBy = new LinkedHashSet<String>();

        int ups() {
            return seedUps + upBy.size();
        }
    }
}
