// Stand-in for the app's REST backend: answers every apiRest call from stubs/backend/data.json on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** A loopback HTTP server that computes each REST answer from the shipped data file and serves its images. */
public class BackendServer {
    static final Path DIR = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
    static final int PAGE_SIZE = 4, POPULAR = 3;
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> packs = new ArrayList<>();
    private final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
    private int minVersion;

    public BackendServer(int port) {
        try {
            data = new Gson().fromJson(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8), JsonObject.class);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        minVersion = data.get("minVersion").getAsInt();
        JsonObject defaults = data.getAsJsonObject("packDefaults");
        for (JsonElement e : data.getAsJsonArray("packs")) {
            JsonObject pack = e.getAsJsonObject();
            for (String k : defaults.keySet()) {
                if (!pack.has(k)) pack.add(k, defaults.get(k));
            }
            JsonArray stickers = new JsonArray();
            for (JsonElement file : pack.getAsJsonArray("stickers")) {
                JsonObject s = new JsonObject();
                s.add("imageFileThum", file);
                s.add("imageFile", file);
                stickers.add(s);
            }
            pack.add("stickers", stickers);
            packs.add(pack);
        }
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The support messages received so far, each with its email, name and message. */
    public List<Map<String, String>> messages() {
        return messages;
    }

    /** Sets the lowest app version code that the version check lets through (the data file's minVersion at start). */
    public void minVersion(int code) {
        minVersion = code;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        JsonElement out = null;
        if (path.startsWith("/img/") && Files.isRegularFile(DIR.resolve(path.substring(1)))) {
            send(ex, 200, "image/png", Files.readAllBytes(DIR.resolve(path.substring(1))));
            return;
        } else if (path.startsWith("/api/version/check/")) {
            out = check(Integer.parseInt(path.substring(19).replace("/", "")));
        } else if (path.equals("/api/user/check/")) {
            boolean ok = false;
            for (JsonElement u : data.getAsJsonArray("users")) {
                ok |= u.getAsJsonObject().get("id").getAsString().equals(q.get("user"))
                        && u.getAsJsonObject().get("key").getAsString().equals(q.get("key"));
            }
            out = answer(ok ? 200 : 500, ok ? "ok" : "invalid user", new JsonArray());
        } else if (path.equals("/api/support/add/")) {
            Map<String, String> m = new HashMap<>();
            for (String k : new String[] {"email", "name", "message"}) m.put(k, q.get(k));
            messages.add(m);
            out = answer(200, "Message sent", new JsonArray());
        } else if (path.equals("/api/slide/all/")) {
            out = slides();
        } else if (path.equals("/api/category/all/")) {
            out = toArray(categories());
        } else if (path.equals("/api/category/popular/")) {
            out = toArray(categories().stream().sorted(Comparator.comparingInt((JsonObject c) -> -c.get("packs").getAsInt()))
                    .limit(POPULAR).collect(Collectors.toList()));
        } else if (path.equals("/api/pack/all/")) {
            out = page(p -> true, q.get("order"), q.get("page"));
        } else if (path.equals("/api/pack/category/")) {
            out = page(p -> p.get("category").getAsString().equals(q.get("category")), q.get("order"), q.get("page"));
        } else if (path.equals("/api/pack/search/")) {
            String term = q.getOrDefault("query", "").toLowerCase();
            out = page(p -> p.get("name").getAsString().toLowerCase().contains(term), "created", q.get("page"));
        }
        if (out == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String root = "\"http://127.0.0.1:" + port() + "/img/";
        String json = new Gson().toJson(out).replace("\"img/", root);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with the admin settings, or 202 with the update message and its title as the first value. */
    private JsonObject check(int code) {
        JsonArray values = new JsonArray();
        if (code < minVersion) {
            values.add(value("title", data.get("updateTitle")));
            return answer(202, data.get("updateMessage").getAsString(), values);
        }
        JsonObject settings = data.getAsJsonObject("settings");
        for (String k : settings.keySet()) values.add(value(k, settings.get(k)));
        return answer(200, "ok", values);
    }

    private List<JsonObject> categories() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("packs", packs.stream().filter(p -> p.get("category").equals(c.get("id"))).count());
            list.add(c);
        }
        return list;
    }

    /** The requested page of the kept packs, newest first unless ordered by "downloads" (most first). */
    private JsonArray page(Predicate<JsonObject> keep, String order, String page) {
        Comparator<JsonObject> by = "downloads".equals(order)
                ? Comparator.comparingInt((JsonObject p) -> -p.get("downloads").getAsInt())
                : Comparator.comparing((JsonObject p) -> p.get("created").getAsString()).reversed();
        int from = (page == null ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        return toArray(packs.stream().filter(keep).sorted(by).skip(from).limit(PAGE_SIZE).collect(Collectors.toList()));
    }

    /** Slides with Base64 titles, the pack or category id replaced by that object. */
    private JsonArray slides() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("slides")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("title", Base64.getEncoder().encodeToString(s.get("title").getAsString().getBytes(StandardCharsets.UTF_8)));
            if (s.has("pack")) {
                s.add("pack", packs.stream().filter(p -> p.get("identifier").equals(s.get("pack"))).findFirst().get());
            }
            if (s.has("category")) {
                s.add("category", categories().stream().filter(c -> c.get("id").equals(s.get("category"))).findFirst().get());
            }
            out.add(s);
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject value(String name, JsonElement value) {
        JsonObject v = new JsonObject();
        v.addProperty("name", name);
        v.add("value", value);
        return v;
    }

    private static JsonObject answer(int code, String message, JsonArray values) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("message", message);
        a.add("values", values);
        return a;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Starts the server on port 8080 (or args[0]) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Backend stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
