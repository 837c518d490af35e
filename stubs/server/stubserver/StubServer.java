package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 with
 * its data in memory. It takes the requests as the app sends them (a JSON body to /api, form or
 * multipart fields to /index.php?ac=... and /upload), dispatches on "ac" and "op", and answers
 * {"result": boolean, "message": ...} as the app's parsers read it.
 */
public final class StubServer {

    /** One server action: the request's fields in, the reply out. */
    public interface Action {
        JsonObject handle(Request request);
    }

    /** A request's fields (query, JSON, form or multipart) and uploaded files. */
    public static final class Request {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public long getLong(String key) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static StubServer running;

    private final HttpServer server;
    private final Map<String, Action> actions = new HashMap<String, Action>();
    /** Uploaded files by name, served back under /files/. */
    final Map<String, byte[]> storedFiles = new ConcurrentHashMap<String, byte[]>();
    final SchoolData data = new SchoolData(this);

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        data.register(actions);
        LoginActions.register(actions, data);
        AccountActions.register(actions, data);
        MainActions.register(actions, data);
        ClassActions.register(actions, data);
        OverturnActions.register(actions, data);
        SocialActions.register(actions, data);
        ChatActions.register(actions, data);
        ForumActions.register(actions, data);
        EventActions.register(actions, data);
    }

    /**
     * Starts the server once (for each class loader Robolectric loads it in), on the port the
     * app's AppConfig reads: system property weixiao.port, 8642 by default. Where that port is
     * taken (another run, or another Robolectric sandbox of this run), it takes a free port and
     * sets the property to it, before the app's AppConfig reads it.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                try {
                    running = new StubServer(Integer.parseInt(System.getProperty("weixiao.port", "8642")));
                } catch (java.net.BindException e) {
                    running = new StubServer(0);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("weixiao.port", "" + running.server.getAddress().getPort());
            running.server.start();
        }
        return running;
    }

    public SchoolData data() {
        return data;
    }

    /** Keeps an uploaded file; its public address is fileUrl(name). */
    public void storeFile(String name, byte[] bytes) {
        storedFiles.put(name, bytes);
    }

    /** The public address of a stored file. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    static JsonObject ok(Object message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        put(reply, "message", message);
        return reply;
    }

    static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("message", message);
        return reply;
    }

    static void put(JsonObject object, String key, Object value) {
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else {
            object.addProperty(key, value == null ? "" : value.toString());
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/") || path.equals("/avatar")) {
            Request request = new Request();
            parseQuery(exchange.getRequestURI().getRawQuery(), request);
            String name = path.startsWith("/files/") ? path.substring(7) : data.avatarFile(request.getLong("uid"));
            byte[] file = name == null ? null : storedFiles.get(name);
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        Request request = new Request();
        parseQuery(exchange.getRequestURI().getRawQuery(), request);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request);
        }
        JsonObject reply;
        Action action = actions.get((request.get("ac") + "/" + request.get("op")).toLowerCase());
        if (action == null) {
            action = actions.get(request.get("ac").toLowerCase() + "/" + request.get("view").toLowerCase());
        }
        if (action == null) {
            reply = fail("unknown request " + request.get("ac") + "/" + request.get("op"));
        } else {
            synchronized (data) {
                reply = action.handle(request);
            }
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Request request) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart body into its text fields and its files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            // a file part: named, or sent as binary (httpmime's FileBody without a name)
            if (headers.contains("filename=\"") || headers.contains("Content-Transfer-Encoding: binary")) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static JsonArray array() {
        return new JsonArray();
    }
}
