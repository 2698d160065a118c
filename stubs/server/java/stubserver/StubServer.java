// Stand-in for the app's backends: a small HTTP server that answers the app's requests from JSON files in a data
// folder (path /youqu/f/user/login/login -> DATA/youqu/f/user/login/login.json; a file login@password=secret.json
// beside it answers instead when the request parameter password equals secret), or from in-memory answers set by
// tests. The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so requests come with absolute URIs;
// only the path and query are used. Every request is logged to stdout and kept for tests.
// Run: java stubs/server/java/stubserver/StubServer.java DATA_DIR [PORT]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One request as it reached the server. */
    public static class Request {
        public String method, path;
        /** Query parameters and form / multipart text fields, URL-decoded. */
        public Map<String, String> params = new LinkedHashMap<>();
        /** Header names in lower case; the first value of each. */
        public Map<String, String> headers = new LinkedHashMap<>();
        /** Names of the multipart parts, in order. */
        public List<String> parts = new ArrayList<>();

        @Override
        public String toString() {
            return method + " " + path + " params=" + params + " user_id=" + headers.get("user_id")
                    + " session_id=" + headers.get("session_id") + (parts.isEmpty() ? "" : " parts=" + parts);
        }
    }

    private final File dataDir;
    private static final String NOT_FOUND = new String("404");
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** An in-memory answer for a path (e.g. "/youqu/f/user/user/sign"); wins over the files. null: answer 404. */
    public void answer(String path, String json) {
        answers.put(path, json == null ? NOT_FOUND : json);
    }

    public void clearAnswers() {
        answers.clear();
    }

    public List<Request> requests() {
        return requests;
    }

    /** The newest request whose path ends with pathSuffix, or null. */
    public Request last(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (r.path.endsWith(pathSuffix)) return r;
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = parse(ex);
            requests.add(req);
            System.out.println("[stub-server] " + req);
            byte[] body = null;
            String type = "application/json; charset=utf-8";
            String json = answers.get(req.path);
            if (json == NOT_FOUND) {
                body = null;
            } else if (json != null) {
                body = json.getBytes(StandardCharsets.UTF_8);
            } else {
                File f = find(req);
                if (f != null) {
                    body = Files.readAllBytes(f.toPath());
                    if (!f.getName().endsWith(".json")) {
                        String guessed = URLConnection.guessContentTypeFromName(f.getName());
                        type = guessed != null ? guessed : "application/octet-stream";
                    }
                }
            }
            if (body == null) {
                System.out.println("[stub-server] 404 " + req.path);
                body = ("{\"status\":\"404\",\"message\":\"no answer for " + req.path + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(404, body.length);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
            }
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The data file for a request: a NAME@param=value.json whose params all match, else NAME.json, else the file itself. */
    private File find(Request req) {
        File base = new File(dataDir, req.path);
        File dir = base.getParentFile();
        String name = base.getName();
        if (dir != null && !name.isEmpty()) {
            File best = null;
            int bestCount = 0;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String n = f.getName();
                    if (!n.startsWith(name + "@") || !n.endsWith(".json")) continue;
                    String[] conds = n.substring(name.length() + 1, n.length() - 5).split("&");
                    boolean all = true;
                    for (String c : conds) {
                        int eq = c.indexOf('=');
                        if (eq < 0 || !c.substring(eq + 1).equals(req.params.get(c.substring(0, eq)))) {
                            all = false;
                            break;
                        }
                    }
                    if (all && conds.length > bestCount) {
                        best = f;
                        bestCount = conds.length;
                    }
                }
            }
            if (best != null) return best;
        }
        File json = new File(dir, name + ".json");
        if (json.isFile()) return json;
        if (base.isFile()) return base;
        return null;
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI(); // absolute-form when reached as a proxy, origin-form otherwise
        req.path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(uri.getRawQuery(), req.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            body = buf.toByteArray();
        }
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), req);
        }
        return req;
    }

    private static void parseForm(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        // ISO-8859-1 keeps one char per byte, so text can be cut here and re-read as UTF-8
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] sections = all.split(Pattern.quote("--" + boundary));
        Pattern namePat = Pattern.compile("name=\"([^\"]*)\"");
        for (String sec : sections) {
            int headEnd = sec.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = sec.substring(0, headEnd);
            String value = sec.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String disposition = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            if (disposition == null) continue;
            Matcher m = namePat.matcher(disposition);
            if (!m.find()) continue;
            String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            req.parts.add(name);
            if (!disposition.contains("filename=")) {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/java/stubserver/StubServer.java DATA_DIR [PORT]");
            System.exit(2);
        }
        StubServer s = new StubServer(new File(args[0]));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(port);
        System.out.flush();
    }
}
