package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend, whose hosts in the code are reserved ".example" names: a small
 * HTTP server on this machine that works from a data folder. It lists and pages the community
 * emojis (uploads included) and the sticker packs, counts likes and downloads, serves the part
 * catalogue, the files (images, part-pack zips) and keeps uploads. The app reaches it through
 * com.zalrara.network.BackendHost (system property emojidiy.backend = this server's base URL).
 *
 * <p>Data folder: emojis.json (community emojis: id, image, upName, star, num, type), packs.json
 * (sticker packs with a type), components.json (the part catalogue), files/ (served under /files/),
 * adconfig.json (the ad config, when there is one). A value starting with "files/" is sent as a URL
 * on this server. An empty folder is first filled with the starting data bundled in the jar.
 *
 * <p>Run: java -cp backend.jar:gson.jar backend.Backend [--port 8765] [--data backend-data]
 */
public final class Backend {
    public static final int DEFAULT_PORT = 8765;
    /** The host of the ad config service (AdConfigManager); its requests get the ad config. */
    static final String AD_CONFIG_HOST = "config.service.example";

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private JsonArray emojis;

    private Backend(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        if (!Files.exists(dataDir.resolve("emojis.json"))) {
            seed(dataDir);
        }
        emojis = JsonParser.parseString(Files.readString(dataDir.resolve("emojis.json"))).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on the port (0 picks a free one) for the data folder. */
    public static Backend start(Path dataDir, int port) throws IOException {
        Backend backend = new Backend(dataDir, port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        Path data = Paths.get("backend-data");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--data")) {
                data = Paths.get(args[i + 1]);
            }
        }
        Backend backend = start(data, port);
        System.out.println("Backend stand-in at " + backend.baseUrl() + " with data in " + data.toAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = queryParams(exchange.getRequestURI().getRawQuery());
            if (AD_CONFIG_HOST.equals(exchange.getRequestHeaders().getFirst("X-Forwarded-Host"))) {
                // The ad config's path lives in the app's adconfig.ShareHelper; any path of its host
                // gets the ad config.
                sendFile(exchange, dataDir.resolve("adconfig.json"));
            } else if (path.equals("/v1/emojiMaker/list")) {
                sendData(exchange, 200, page(emojisOfType(params.get("type")), params), "data");
            } else if (path.equals("/v1/emojiMaker/addNumOrStar")) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    params.putAll(queryParams(new String(readBody(exchange), StandardCharsets.UTF_8)));
                }
                addNumOrStar(exchange, params);
            } else if (path.equals("/v1/sticker/list")) {
                JsonArray packs = JsonParser.parseString(Files.readString(dataDir.resolve("packs.json"))).getAsJsonArray();
                sendData(exchange, 200, page(ofType(packs, params.get("type")), params), "resourceList");
            } else if (path.equals("/v1/component/data")) {
                JsonElement catalogue = JsonParser.parseString(Files.readString(dataDir.resolve("components.json")));
                send(exchange, 200, "application/json", gson.toJson(withUrls(catalogue, base(exchange))).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v1/upload") && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange);
            } else if (path.startsWith("/files/")) {
                Path file = dataDir.resolve(path.substring(1)).normalize();
                sendFile(exchange, file.startsWith(dataDir.resolve("files").normalize()) ? file : dataDir.resolve("none"));
            } else {
                sendError(exchange, 404, "no such service");
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** type 1 counts a like (star), any other type a download (num). */
    private synchronized void addNumOrStar(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject emoji = null;
        for (JsonElement element : emojis) {
            if (element.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                emoji = element.getAsJsonObject();
            }
        }
        if (emoji == null) {
            sendError(exchange, 404, "no such emoji");
            return;
        }
        String field = "1".equals(params.get("type")) ? "star" : "num";
        emoji.addProperty(field, emoji.get(field).getAsInt() + 1);
        saveEmojis();
        sendData(exchange, 200, emoji, null);
    }

    /** Keeps the emojiFile part under files/uploads and lists it first among the emojis of its type. */
    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        List<Multipart.Part> parts = Multipart.parse(readBody(exchange), contentType);
        Map<String, String> fields = new HashMap<>();
        Multipart.Part file = null;
        for (Multipart.Part part : parts) {
            if (part.filename != null) {
                if (part.name.equals("emojiFile")) {
                    file = part;
                }
            } else {
                fields.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            }
        }
        if (file == null || file.body.length == 0) {
            sendError(exchange, 400, "emojiFile is missing");
            return;
        }
        String name = file.filename;
        String extension = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".png";
        JsonObject emoji = new JsonObject();
        synchronized (this) {
            int id = 0;
            for (JsonElement element : emojis) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            String image = "files/uploads/" + (id + 1) + extension;
            Files.createDirectories(dataDir.resolve("files/uploads"));
            Files.write(dataDir.resolve(image), file.body);
            emoji.addProperty("id", String.valueOf(id + 1));
            emoji.addProperty("image", image);
            emoji.addProperty("upName", fields.getOrDefault("uploaderName", ""));
            emoji.addProperty("tags", fields.getOrDefault("tags", ""));
            emoji.addProperty("type", fields.getOrDefault("type", "Static Emojis"));
            emoji.addProperty("star", 0);
            emoji.addProperty("num", 0);
            JsonArray updated = new JsonArray();
            updated.add(emoji);
            updated.addAll(emojis);
            emojis = updated;
            saveEmojis();
        }
        sendData(exchange, 200, emoji, null);
    }

    private synchronized JsonArray emojisOfType(String type) {
        return ofType(emojis.deepCopy(), type);
    }

    private static JsonArray ofType(JsonArray items, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (type == null || type.equals(item.getAsJsonObject().get("type").getAsString())) {
                out.add(item);
            }
        }
        return out;
    }

    /** Page numbers start at 1; a page past the end is empty. */
    private static JsonArray page(JsonArray items, Map<String, String> params) {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("size", "20")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private void saveEmojis() throws IOException {
        Path temp = dataDir.resolve("emojis.json.tmp");
        Files.writeString(temp, gson.toJson(emojis));
        Files.move(temp, dataDir.resolve("emojis.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** A copy with every "files/..." value made a URL on this server. */
    private static JsonElement withUrls(JsonElement element, String base) {
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                out.add(withUrls(item, base));
            }
            return out;
        }
        if (element.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), withUrls(entry.getValue(), base));
            }
            return out;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("files/")) {
            return new com.google.gson.JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
    }

    /** {"code":0,"msg":"success","data":...}; with a key, data is {key: list}. */
    private void sendData(HttpExchange exchange, int status, JsonElement data, String key) throws IOException {
        JsonElement payload = withUrls(data, base(exchange));
        if (key != null) {
            JsonObject wrapped = new JsonObject();
            wrapped.add(key, payload);
            payload = wrapped;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "success");
        body.add("data", payload);
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("msg", message);
        send(exchange, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            sendError(exchange, 404, "no such file");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> queryParams(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Copies the starting data bundled under backend-data/ into the folder. */
    private static void seed(Path dataDir) throws IOException {
        try {
            URI uri = Backend.class.getResource("/backend-data").toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(uri, Collections.emptyMap());
                } catch (FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(uri);
                }
                copyTree(fs.getPath("/backend-data"), dataDir);
            } else {
                copyTree(Paths.get(uri), dataDir);
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path source : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
