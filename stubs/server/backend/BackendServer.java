/*
 * Stand-in for the app's own REST backend and for Google's web APIs (Places, Geocoding,
 * Directions), which can't be had here. A small HTTP server on 127.0.0.1 built on the JDK's
 * com.sun.net.httpserver, answering from in-memory state loaded from stubs/server/seed.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The replacement server: starts on a port of 127.0.0.1, routes each request to {@link Api} or
 * {@link Google} and writes their JSON (or raw bytes) back.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static BackendServer shared;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    State state;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        new Api(this).register(routes);
        new Google(this).register(routes);
        server.createContext("/", this::handle);
        server.start();
        try {
            reset();
        } catch (RuntimeException e) {
            stop();
            throw e;
        }
    }

    /** Starts the server once per JVM on a free port and returns it. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            try {
                shared = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads all state from the seed file (system property backend.seed, else stubs/server/seed.json). */
    public synchronized void reset() {
        state = new State(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")), url());
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        JsonObject user = s.state.users.get(0);
        System.out.println("Backend stand-in at " + s.url());
        System.out.println("Seed account: " + user.get("email").getAsString() + " / " + user.get("password").getAsString());
    }

    /** One endpoint: answers a JsonElement (sent as JSON) or a {@link Raw}. */
    interface Route {
        Object answer(Req req) throws Exception;
    }

    /** Raw bytes with their content type, e.g. a stored file. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A failed call: answered as the envelope {success:false, err_code, message}. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One parsed request: path, query, and the body as JSON, form fields or multipart parts. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** A value from the body, else the query; "" when absent or null. */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }

        /** An int from a number or numeric text; -1 when absent or not a number. */
        int integer(String key) {
            try {
                return (int) Double.parseDouble(str(key).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            Req req = parse(ex);
            Route route = routes.get(req.method + " " + req.path);
            if (route == null && req.path.startsWith("/uploads/")) {
                route = routes.get("GET /uploads/");
            }
            if (route == null && req.path.matches("/(documents/\\w+|addon_invoice)/\\d+(/pdf)?")) {
                route = routes.get("GET /documents/");
            }
            if (route == null) {
                status = 404;
                answer = error("ERR_405", "Unknown endpoint " + req.method + " " + req.path);
            } else {
                synchronized (this) {
                    answer = route.answer(req);
                }
            }
        } catch (ApiError e) {
            answer = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = error("ERR_500", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (answer instanceof Raw) {
            bytes = ((Raw) answer).bytes;
            type = ((Raw) answer).type;
        } else {
            bytes = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        if (bytes == null) {
            status = 404;
            bytes = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("err_code", code);
        o.addProperty("message", message);
        return o;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        req.path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
        if (req.path.isEmpty()) {
            req.path = "/";
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8);
            try {
                JsonElement json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    req.body = json.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                Map<String, String> form = new HashMap<>();
                parseForm(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) {
                    req.body.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        return req;
    }

    /** Splits a query or form string; values that are not valid URL-encoding are kept as sent. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(decode(key), decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Text fields go into the body; file parts into files, with their file names. */
    private static void parseMultipart(byte[] raw, String boundary, Req req) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                req.body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
