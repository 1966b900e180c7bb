// Stand-in for the app's outside servers: the API (update check, feedback) and the speed-test target, as one small
// local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1. Used by the start command and by tests;
// main(String[]) serves on a given port until killed, for a manual run.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final Gson gson = new Gson();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private volatile String versionId;
    private volatile String versionBody;
    private volatile String downloadUrl;
    private volatile String mustUpdate;

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/speed/ping", ex -> answer(ex, 200, "text/plain", "pong".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/speed/download", this::download);
        server.createContext("/api/update", this::update);
        server.createContext("/api/feedback", this::feedback);
        server.createContext("/files/", this::file);
        server.createContext("/", ex -> answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The update offered by /api/update; a null versionId offers none (status 0). */
    public void setOfferedVersion(String versionId, String versionBody, String downloadUrl, String mustUpdate) {
        this.versionBody = versionBody;
        this.downloadUrl = downloadUrl;
        this.mustUpdate = mustUpdate;
        this.versionId = versionId;
    }

    /** An optional update (mustUpdate "false") with empty notes. */
    public void setOfferedVersion(String versionId, String downloadUrl) {
        setOfferedVersion(versionId, "", downloadUrl, "false");
    }

    /** A file served at files/NAME. */
    public void setFile(String name, byte[] content) {
        files.put(name, content.clone());
    }

    /** The request bodies /api/feedback received, oldest first. */
    public List<String> getFeedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    private void download(HttpExchange ex) throws IOException {
        long bytes;
        try {
            bytes = Long.parseLong(query(ex, "bytes"));
        } catch (NumberFormatException e) {
            answer(ex, 400, "text/plain", "bytes=N wanted".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
        byte[] chunk = new byte[16 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = bytes; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    private void update(HttpExchange ex) throws IOException {
        JsonObject request = jsonBody(ex);
        JsonObject result = new JsonObject();
        if (request == null || !request.has("configKey") || request.get("configKey").isJsonNull()) {
            result.addProperty("code", 400);
            result.addProperty("message", "configKey missing");
            json(ex, result);
            return;
        }
        JsonObject data = new JsonObject();
        String id = versionId;
        if (id != null) {
            JsonObject info = new JsonObject();
            info.addProperty("versionId", id);
            info.addProperty("versionBody", versionBody);
            info.addProperty("downloadUrl", downloadUrl);
            info.addProperty("mustUpdate", mustUpdate);
            data.addProperty("status", 1);
            data.addProperty("configValue", gson.toJson(info));
        } else {
            data.addProperty("status", 0);
        }
        result.addProperty("code", 200);
        result.addProperty("message", "ok");
        result.add("data", data);
        json(ex, result);
    }

    private void feedback(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (feedback) {
            feedback.add(body);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("message", "ok");
        result.addProperty("data", "提交成功");
        json(ex, result);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] content = files.get(name);
        if (content == null) {
            answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(ex, 200, "application/octet-stream", content);
        }
    }

    private JsonObject jsonBody(HttpExchange ex) throws IOException {
        try {
            JsonElement element = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void json(HttpExchange ex, JsonObject body) throws IOException {
        answer(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith(name + "=")) {
                    return part.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Manual run: java stub.server.StubServer [port [versionId]] (port 8765 by default; a versionId offers that update); serves until killed. */
    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer();
        String url = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        if (args.length > 1) {
            stub.setOfferedVersion(args[1], url + "files/app.apk");
        }
        System.out.println("stub server: " + url);
        new CountDownLatch(1).await();
    }
}
