// Stand-in for the real backend (not the real one): a small in-process HTTP server on 127.0.0.1 that
// answers the app's endpoints from the records in stubs/data.json.
package com.gartavo.fupin.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One server for every path the app calls (both backend hosts fold into it through fupin.server).
 * Each area's endpoints live in that area's own file with a static register(StubServer); the
 * files named in AREAS that exist are registered, the others skipped.
 * Requests run one at a time on the server's dispatcher thread.
 */
public class StubServer {
    static final String[] AREAS = {"SessionApi", "SysApi", "UserApi", "GanBuApi", "QueryApi", "PoolInfoApi",
            "DataApi", "ZhibiaoApi", "CompanyApi", "EduApi", "ScanApi"};
    public static final String DATA = "stubs/data.json";
    public static final Gson GSON = new Gson();

    public interface Handler {
        /** Returns the reply: an envelope (ok/list/fail), any object gson writes, or a Reply. */
        Object handle(Req r) throws Exception;
    }

    /** A reply with its own HTTP status and body (HTML, images, HTTP errors). */
    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static class Route {
        String method;
        String[] parts;
        boolean auth;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<>();
    private final int port;
    private HttpServer server;
    /** The records: data.json as loaded, changed in memory by the endpoints. */
    public JsonObject data;
    public final Sessions sessions = new Sessions();

    public StubServer(int port) {
        this.port = port;
        reset();
        for (String area : AREAS) {
            try {
                Class.forName(StubServer.class.getPackage().getName() + "." + area)
                        .getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area's endpoints are not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    public StubServer() {
        this(0);
    }

    /** Reloads data.json and drops every session and login-failure count. */
    public void reset() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
    }

    /** Starts on 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:11000". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 11000);
        System.out.println("stand-in backend at " + s.start());
    }

    // ---- routes ----

    /** Path patterns: "{name}" matches one segment (Req.var), a last "*" matches the rest. */
    public void route(String method, String path, boolean auth, Handler h) {
        Route r = new Route();
        r.method = method;
        r.parts = path.replaceAll("/+", "/").split("/");
        r.auth = auth;
        r.handler = h;
        routes.add(r);
    }

    /** A route that needs no token. */
    public void open(String method, String path, Handler h) {
        route(method, path, false, h);
    }

    public void get(String path, Handler h) {
        route("GET", path, true, h);
    }

    public void post(String path, Handler h) {
        route("POST", path, true, h);
    }

    public void put(String path, Handler h) {
        route("PUT", path, true, h);
    }

    public void delete(String path, Handler h) {
        route("DELETE", path, true, h);
    }

    private static Map<String, String> match(String[] parts, String[] path) {
        boolean rest = parts[parts.length - 1].equals("*");
        if (rest ? path.length < parts.length - 1 : path.length != parts.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (rest && i == parts.length - 1) {
                vars.put("*", decode(String.join("/", java.util.Arrays.copyOfRange(path, i, path.length))));
            } else if (p.startsWith("{") && p.endsWith("}")) {
                vars.put(p.substring(1, p.length() - 1), decode(path[i]));
            } else if (!p.equals(path[i])) {
                return null;
            }
        }
        return vars;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            String[] path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").split("/");
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                if (r.method.equals(ex.getRequestMethod()) && (vars = match(r.parts, path)) != null) {
                    route = r;
                    break;
                }
            }
            Req req = new Req(this, ex, vars == null ? new HashMap<String, String>() : vars);
            if (route == null) {
                code = 404;
                out = fail(404, "no stand-in for " + ex.getRequestMethod() + " " + ex.getRequestURI());
            } else if (route.auth && req.username() == null) {
                code = 401;
                out = fail(401, "登录已失效");
            } else {
                out = route.handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(500, String.valueOf(e));
        }
        Reply reply = out instanceof Reply ? (Reply) out
                : new Reply(code, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    // ---- envelopes ----

    /** ResultVO {status 200, message, data, leftTime}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 200);
        m.put("message", "成功");
        m.put("data", data);
        m.put("leftTime", 0);
        return m;
    }

    /** ResultTVO {status 200, message, data:[…]}. */
    public static Map<String, Object> list(Collection<?> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 200);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    /** A business error: HTTP 200 with status != 200. */
    public static Map<String, Object> fail(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    public static Map<String, Object> fail(int status, String message, long leftTime) {
        Map<String, Object> m = fail(status, message);
        m.put("leftTime", leftTime);
        return m;
    }

    /** A plain HTTP status with no body, e.g. http(403). */
    public static Reply http(int code) {
        return new Reply(code, "text/plain", new byte[0]);
    }

    // ---- records ----

    /** The records under data.json's key, as live objects (changes stay in memory). */
    public List<JsonObject> table(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    public void insert(String key, JsonObject record) {
        data.getAsJsonArray(key).add(record);
    }

    /** All records of the table whose field, as a string, equals value. */
    public List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : table(key)) if (value != null && value.equals(str(o, field))) l.add(o);
        return l;
    }

    /** The first record of the table whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        List<JsonObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject user(String username) {
        return find("users", "username", username);
    }

    /** A field as a string; null when absent. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy holding only the named fields (those present). */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) if (o.has(f)) r.add(f, o.get(f).deepCopy());
        return r;
    }

    public static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    // ---- regions: 12-digit codes 52 xx yy zzz www ----

    private static final int[] DIGITS = {2, 4, 6, 9, 12};

    /** 0 province, 1 city, 2 county, 3 town, 4 village (by the trailing zero groups). */
    public static int level(long code) {
        return code % 1000 != 0 ? 4 : code % 1000000 != 0 ? 3 : code % 100000000L != 0 ? 2 : code % 10000000000L != 0 ? 1 : 0;
    }

    /** True when code lies in area (a region of any level covers every code under it, itself included). */
    public static boolean covers(long area, long code) {
        long div = (long) Math.pow(10, 12 - DIGITS[level(area)]);
        return code / div == area / div;
    }

    /** String form; an empty or absent area covers everything, an empty code nothing. */
    public static boolean covers(String area, String code) {
        if (area == null || area.isEmpty()) return true;
        if (code == null || code.isEmpty()) return false;
        return covers(Long.parseLong(area), Long.parseLong(code));
    }

    public String regionName(long code) {
        return str(find("regions", "id", String.valueOf(code)), "name");
    }

    public List<JsonObject> children(long code) {
        return where("regions", "parentid", String.valueOf(code));
    }

    // ---- paging (util.Pager: page from 0, size 20) ----

    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {content: the request's page, count, totalElements, totalPages}, page and size read from the request. */
    public static Map<String, Object> page(List<?> all, Req r) {
        return page(all, r, "content");
    }

    /** The same with another name for the list (the Zhibiao VOs call it "data"). */
    public static Map<String, Object> page(List<?> all, Req r, String key) {
        int size = r.intParam("size", 20);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, slice(all, r.intParam("page", 0), size));
        m.put("count", all.size());
        m.put("totalElements", all.size());
        m.put("totalPages", (all.size() + size - 1) / size);
        return m;
    }
}
