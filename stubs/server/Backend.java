// Stands in for the app's backend hosts (api, api.acme, api.backend, server, stats, dict, voice, reader, share, images, sdk-log .example): one local HTTP server on 127.0.0.1:80.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The server: parses each request (query string and form body), records it, lets {@link Api} answer
 * it from the {@link Store}, and offers two paths of its own for tests: {@code /_received?path=}
 * (what arrived on a path, as JSON) and {@code /_reset} (back to the seed data). Start it with
 * {@link #start()} or {@code java -cp <classes:gson> server.Backend [seedDir]}.
 */
public final class Backend {
    public static final int PORT = 80;
    static final String STARTED = "server.Backend.started";
    private static HttpServer http;
    private static volatile Store store;
    private static File seedDir;
    private static final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private Backend() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("server.seed", args[0]);
        }
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + " (seed " + seedDir + ")");
    }

    /**
     * Starts the server once per JVM. Another class loader's copy of this class finds the port
     * taken by the first one and leaves it running.
     */
    public static synchronized void start() throws IOException {
        if (http != null || (System.getProperty(STARTED) != null && ping())) {
            return;
        }
        seedDir = findSeed();
        store = new Store(seedDir);
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 64);
        } catch (BindException e) {
            if (ping()) {
                return;
            }
            throw e;
        }
        s.createContext("/", Backend::serve);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        http = s;
        System.setProperty(STARTED, "true");
    }

    /** Forgets everything the app sent and reloads the seed data. */
    public static void reset() throws IOException {
        call("/_reset");
    }

    /** The requests that arrived on a path (e.g. "/collsync.s"), oldest first, whatever the host. */
    public static List<Received> received(String path) throws IOException {
        String json = call("/_received?path=" + URLEncoder.encode(path, "UTF-8"));
        return new Gson().fromJson(json, new TypeToken<List<Received>>() {}.getType());
    }

    private static String call(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + pathAndQuery).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private static boolean ping() {
        try {
            call("/_received?path=/_ping");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static File findSeed() {
        String p = System.getProperty("server.seed");
        if (p != null) {
            return new File(p);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/seed");
            if (f.isDirectory()) {
                return f;
            }
        }
        throw new IllegalStateException("seed folder stubs/server/seed not found; set -Dserver.seed");
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Received r = parse(ex);
            if ("/_reset".equals(r.path)) {
                store = new Store(seedDir);
                received.clear();
                reply = Reply.text(200, "reset");
            } else if ("/_received".equals(r.path)) {
                List<Received> list = new ArrayList<Received>();
                synchronized (received) {
                    for (Received x : received) {
                        if (x.path.equals(r.get("path"))) {
                            list.add(x);
                        }
                    }
                }
                reply = Reply.json(200, new Gson().toJson(list));
            } else {
                received.add(r);
                Store s = store;
                synchronized (s) {
                    reply = new Api(s).answer(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, String.valueOf(e));
        }
        reply.send(ex);
    }

    private static Received parse(HttpExchange ex) throws IOException {
        Received r = new Received();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        r.path = ex.getRequestURI().getRawPath();
        r.range = ex.getRequestHeaders().getFirst("Range");
        r.time = System.currentTimeMillis();
        r.query = new LinkedHashMap<String, String>();
        List<String[]> pairs = pairs(ex.getRequestURI().getRawQuery());
        for (String[] p : pairs) {
            if (!r.query.containsKey(p[0])) {
                r.query.put(p[0], p[1]);
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.names = new ArrayList<String>();
        r.values = new ArrayList<String>();
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            for (String[] p : pairs(new String(body, StandardCharsets.ISO_8859_1))) {
                r.names.add(p[0]);
                r.values.add(p[1]);
            }
        } else if (body.length > 0 && type.startsWith("multipart/form-data; boundary=")) {
            // Each part's name; a file part's value is its file name (its bytes are kept in file), a
            // field's value its text.
            String boundary = "--" + type.substring(type.indexOf('=') + 1);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (m.find() && start > 0) {
                    String content = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
                    if (m.group(3) != null) {
                        r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                    }
                    r.names.add(m.group(1));
                    r.values.add(m.group(3) != null ? m.group(3) : content);
                }
            }
        }
        return r;
    }

    private static List<String[]> pairs(String raw) {
        List<String[]> list = new ArrayList<String[]>();
        if (raw == null || raw.isEmpty()) {
            return list;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            list.add(new String[] {decode(name), decode(value)});
        }
        return list;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * One request as it arrived: the query string's and the form body's parameters, decoded once
     * (the form's in the order sent). Many values the app URL-encodes itself before the form
     * encoding; {@link #text} decodes those a second time.
     */
    public static final class Received {
        public String method;
        public String host;
        public String path;
        public String range;
        public long time;
        public Map<String, String> query;
        public List<String> names;
        public List<String> values;
        /** A multipart body's file part, as sent. */
        public byte[] file;

        /** The parameter's value from the query string, else its first value in the form body. */
        public String get(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            int i = names.indexOf(name);
            return i < 0 ? null : values.get(i);
        }

        /** {@link #get}, decoded once more, for the values the app encodes before sending. */
        public String text(String name) {
            String v = get(name);
            return v == null ? null : decode(v);
        }

        public boolean has(String name) {
            return get(name) != null;
        }

        /** The form body's parameter names in the order they were sent. */
        public List<String> names() {
            return names;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + query + " " + names;
        }
    }

    /** An answer: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        void send(HttpExchange ex) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
