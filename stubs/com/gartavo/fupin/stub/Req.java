// Stand-in for the real backend (not the real one): one request as the handlers see it.
package com.gartavo.fupin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    /** The path's {name} segments, decoded ("*" for a trailing wildcard). */
    public final Map<String, String> vars;
    /** The query string, decoded. */
    public final Map<String, String> query = new HashMap<>();
    public final byte[] body;
    private final StubServer server;
    private final HttpExchange ex;
    private JsonObject json;

    Req(StubServer server, HttpExchange ex, Map<String, String> vars) throws IOException {
        this.server = server;
        this.ex = ex;
        this.vars = vars;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        }
        body = b.toByteArray();
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String contentType() {
        return header("Content-Type");
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (put() sends JSON as text/plain, so the type is not checked); empty if it is none. */
    public JsonObject json() {
        if (json == null) {
            JsonElement e = null;
            try {
                e = JsonParser.parseString(text());
            } catch (RuntimeException ignored) {
            }
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** The body read into a class with gson. */
    public <T> T body(Class<T> type) {
        return StubServer.GSON.fromJson(text(), type);
    }

    /** A request field: path variable, then query parameter, then JSON body member; null if none. */
    public String param(String name) {
        if (vars.containsKey(name)) return vars.get(name);
        if (query.containsKey(name)) return query.get(name);
        return StubServer.str(json(), name);
    }

    public int intParam(String name, int def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    public String token() {
        return header("token");
    }

    /** The user the token belongs to; null for a missing or unknown token. */
    public String username() {
        return server.sessions.userOf(token());
    }

    /** The current user's record in data.json. */
    public JsonObject user() {
        return server.user(username());
    }
}
