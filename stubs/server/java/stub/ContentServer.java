// Stands in for the app's content server (ApiPaths.baseUrl, /mmdapi.php/v2...): a small server on
// 127.0.0.1 that answers from the data file stubs/server/data.json (run from the project root).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
    private static final String API = "/mmdapi.php/v2.";
    private static final String DIR = "stubs/server/";
    private final HttpServer server;
    private final JsonObject db;

    private ContentServer(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
    }

    /** Port 0 takes any free port. */
    public static ContentServer start(int port) throws IOException {
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8)).getAsJsonObject();
        ContentServer cs = new ContentServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), db);
        cs.server.createContext("/", cs::handle);
        cs.server.start();
        return cs;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        if (path.startsWith("/pic/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "pic.png")));
        } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", Files.readAllBytes(Paths.get(DIR + "sample.mp4")));
        } else if (path.startsWith("/h5")) {
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>短视频</title></head><body><ul>");
            for (JsonElement id : db.getAsJsonArray("shorts")) {
                b.append("<li>").append(s(find("vods", "vod_id", id.getAsString()), "vod_name")).append("</li>");
            }
            send(ex, 200, "text/html; charset=utf-8", b.append("</ul></body></html>").toString().getBytes(UTF_8));
        } else {
            JsonObject answer = path.startsWith(API) ? api(path.substring(API.length()), q) : null;
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
            }
        }
    }

    /** The answer to one API path, null when the path is unknown. */
    private JsonObject api(String p, Map<String, String> q) {
        switch (p) {
            case "vod":
                return ok(page(vods(q), q));
            case "vod/detail":
                return detail(q);
            case "vod/types":
                return ok(list(all("types", false)));
            case "vod/type":
                JsonObject type = find("types", "type_id", q.get("type_id"));
                return type == null ? fail("no such type") : ok(type);
            case "vod/vodPhbAll":
                return ok(list(all("recommends", true)));
            case "main/category":
                List<JsonObject> cards = new ArrayList<>();
                for (JsonElement e : db.getAsJsonArray("types")) {
                    JsonObject t = e.getAsJsonObject(), c = new JsonObject();
                    c.add("type_id", t.get("type_id"));
                    c.add("type_name", t.get("type_name"));
                    if ("true".equals(q.get("need_vod"))) {
                        Map<String, String> byType = new HashMap<>();
                        byType.put("type", s(t, "type_id"));
                        c.add("vod_list", array(vods(byType)));
                    }
                    cards.add(c);
                }
                return ok(list(cards));
            case "main/startup":
                return empty(q.get("pkg")) ? fail("pkg missing") : ok(db.get("startup"));
            case "topic/topicList":
                return ok(list(all("topics", false)));
            case "topic/topicDetail":
                JsonObject topic = find("topics", "id", q.get("topic_id"));
                return topic == null ? fail("no such topic") : ok(rec(topic, true));
            case "youxi/index":
                return ok(page(all("games", false), q));
            case "zhibo":
                return ok(page(all("lives", false), q));
            case "user/viewLog":
                return ok(page(all("viewlogs", false), q));
            case "comment":
                List<JsonObject> comments = new ArrayList<>();
                for (JsonObject c : all("comments", false)) {
                    if (is(q, "rid", c, "comment_rid", false) && is(q, "mid", c, "comment_mid", false)) comments.add(c);
                }
                return ok(page(comments, q));
            default:
                return null;
        }
    }

    /**
     * Vods matching each filter sent. request_type "hot" orders by hits and "new" by time; other
     * values keep the data file's order. by sorts descending by vod_&lt;by&gt;.
     */
    private List<JsonObject> vods(Map<String, String> q) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("vods")) {
            JsonObject v = e.getAsJsonObject();
            if (("0".equals(q.get("type")) || is(q, "type", v, "type_id", false)) && is(q, "level", v, "vod_level", false)
                    && is(q, "class", v, "vod_class", true) && is(q, "area", v, "vod_area", false) && is(q, "year", v, "vod_year", false)
                    && is(q, "lang", v, "vod_lang", false) && is(q, "actor", v, "vod_actor", true)) {
                r.add(vod(v));
            }
        }
        String rt = q.get("request_type"), by = "hot".equals(rt) ? "hits" : "new".equals(rt) ? "time" : q.getOrDefault("by", "");
        if (!by.isEmpty()) {
            String f = "vod_" + by;
            r.sort(Comparator.comparingDouble((JsonObject v) -> v.has(f) ? v.get(f).getAsDouble() : 0).reversed());
        }
        return r;
    }

    private JsonObject detail(Map<String, String> q) {
        JsonObject v = find("vods", "vod_id", q.get("vod_id"));
        if (v == null) return fail("no such vod");
        JsonObject d = vod(v);
        d.addProperty("vod_play_url", baseUrl() + "/video/" + s(v, "vod_id") + ".mp4");
        JsonArray rel = new JsonArray();
        int n = num(q, "rel_limit", 0);
        for (JsonElement e : db.getAsJsonArray("vods")) {
            JsonObject o = e.getAsJsonObject();
            if (rel.size() < n && o != v && s(o, "type_id").equals(s(v, "type_id"))) rel.add(vod(o));
        }
        d.add("rel_vods", rel);
        return ok(d);
    }

    /** A vod as answered: its type attached, its pictures absolute. */
    private JsonObject vod(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.add("type", find("types", "type_id", s(v, "type_id")));
        abs(o, "vod_pic");
        abs(o, "vod_pic_thumb");
        return o;
    }

    /** A copy of a record: pictures absolute, its vod ids resolved into vod_list or left out. */
    private JsonObject rec(JsonObject r, boolean withVods) {
        JsonObject o = r.deepCopy();
        abs(o, "pic");
        abs(o, "icon");
        JsonElement ids = o.remove("vods");
        if (withVods && ids != null) {
            JsonArray list = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) list.add(vod(find("vods", "vod_id", id.getAsString())));
            o.add("vod_list", list);
        }
        return o;
    }

    private List<JsonObject> all(String table, boolean withVods) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) r.add(rec(e.getAsJsonObject(), withVods));
        return r;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page 1-based; page size from limit (else size, else 20). */
    private JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int p = num(q, "page", 1), l = num(q, "limit", num(q, "size", 20)), from = Math.min((p - 1) * l, items.size());
        JsonObject d = list(items.subList(from, Math.min(from + l, items.size())));
        d.addProperty("page", p);
        d.addProperty("limit", l);
        d.addProperty("total", items.size());
        return d;
    }

    /** True when parameter k is not sent, or field f equals (or, with part, contains) it. */
    private static boolean is(Map<String, String> q, String k, JsonObject o, String f, boolean part) {
        String want = q.get(k);
        return empty(want) || (part ? s(o, f).contains(want) : s(o, f).equals(want));
    }

    private void abs(JsonObject o, String k) {
        if (o.has(k)) o.addProperty(k, baseUrl() + "/pic/" + s(o, k) + ".png");
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static int num(Map<String, String> q, String k, int def) {
        return empty(q.get(k)) ? def : Integer.parseInt(q.get(k));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject d = new JsonObject();
        d.add("list", array(items));
        return d;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("msg", "ok");
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("msg", msg);
        r.add("data", JsonNull.INSTANCE);
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
