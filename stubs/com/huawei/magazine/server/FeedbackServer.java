// Stand-in for the feedback server: a small working HTTP server on loopback that keeps the feedbacks
// the app sends (their text, pictures and log zips) in a folder and answers the app's list, detail,
// read and rate requests from what it keeps.
package com.huawei.magazine.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps what it receives in a folder:
 * <pre>
 * root/
 *   problems/&lt;problemId&gt;.json   a feedback as the app sent it (problemDesc, srCode, logsId, attachIds, ...)
 *                                with the server's createTime, read and score; an "answer" written into
 *                                it is the reply that the app lists
 *   media/&lt;attachId&gt;.&lt;ext&gt;       a picture's bytes as the app sent them
 *   logs/&lt;logsId&gt;.zip           a log zip as the app sent it
 * </pre>
 * Answers (POST):
 * <ul>
 * <li>{@code /feedback/media} (a picture's bytes): {attachId};</li>
 * <li>{@code /feedback/upload} (a log zip's bytes): {logsId};</li>
 * <li>{@code /feedback/submit} (a feedback): {feedbackId, problemId};</li>
 * <li>{@code /feedback/list}: {dataList: [the kept feedbacks, newest first]};</li>
 * <li>{@code /feedback/detail}, {@code /feedback/read}, {@code /feedback/rate} ({problemId}, {problemId, score}):
 *     the feedback, marked read or rated; HTTP 400 for a problem it does not keep.</li>
 * </ul>
 */
public final class FeedbackServer implements AutoCloseable {
    /** The route service name under which the feedback SDK replacement looks this server up. */
    public static final String ROUTE_SERVICE = "feedback";

    private final File root;

    private final HttpServer server;

    private FeedbackServer(File root, HttpServer server) {
        this.root = root;
        this.server = server;
    }

    /**
     * Starts a server on loopback.
     *
     * @param root the folder it keeps the feedbacks in (made when missing)
     * @param port the port, 0 for any free one
     * @return the started server
     * @throws IOException when the port can't be bound
     */
    public static FeedbackServer start(File root, int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FeedbackServer feedbackServer = new FeedbackServer(root, httpServer);
        httpServer.createContext("/feedback/", feedbackServer::handle);
        httpServer.start();
        return feedbackServer;
    }

    /**
     * @return the base URL, ending with "/"
     */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/";
    }

    /**
     * Points the route service replacement's {@code grs.feedback} setting at this server.
     */
    public void pointRouteServiceHere() {
        System.setProperty("grs." + ROUTE_SERVICE, getBaseUrl());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equals("/feedback/media")) {
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                String ext = type.contains("png") ? "png" : type.contains("jpeg") || type.contains("jpg") ? "jpg" : "bin";
                sendJson(exchange, 200, keep("media", ext, body, "attachId"));
            } else if (path.equals("/feedback/upload")) {
                sendJson(exchange, 200, keep("logs", "zip", body, "logsId"));
            } else if (path.equals("/feedback/submit")) {
                sendJson(exchange, 200, submit(parse(body)));
            } else if (path.equals("/feedback/list")) {
                JsonObject answer = new JsonObject();
                answer.add("dataList", problems());
                sendJson(exchange, 200, answer);
            } else {
                update(exchange, path, parse(body));
            }
        } catch (RuntimeException ex) {
            send(exchange, 500, "text/plain", String.valueOf(ex).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject keep(String folder, String ext, byte[] body, String idName) throws IOException {
        String id = UUID.randomUUID().toString();
        File dir = new File(root, folder);
        dir.mkdirs();
        Files.write(new File(dir, id + "." + ext).toPath(), body);
        JsonObject answer = new JsonObject();
        answer.addProperty(idName, id);
        return answer;
    }

    private JsonObject submit(JsonObject feedback) throws IOException {
        JsonElement given = feedback.get("problemId");
        String id = given == null || given.isJsonNull() ? UUID.randomUUID().toString() : given.getAsString();
        JsonObject problem = problem(id);
        if (problem == null) {
            problem = new JsonObject();
            problem.addProperty("createTime", System.currentTimeMillis());
            problem.addProperty("read", false);
            problem.addProperty("score", 0);
        }
        for (String key : feedback.keySet()) {
            problem.add(key, feedback.get(key));
        }
        problem.addProperty("problemId", id);
        save(problem);
        JsonObject answer = new JsonObject();
        answer.addProperty("feedbackId", id);
        answer.addProperty("problemId", id);
        return answer;
    }

    private void update(HttpExchange exchange, String path, JsonObject request) throws IOException {
        JsonElement id = request.get("problemId");
        JsonObject problem = id == null || id.isJsonNull() ? null : problem(id.getAsString());
        if (!path.equals("/feedback/detail") && !path.equals("/feedback/read") && !path.equals("/feedback/rate")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (problem == null) {
            send(exchange, 400, "text/plain", "no such problem".getBytes(StandardCharsets.UTF_8));
        } else {
            if (path.equals("/feedback/read")) {
                problem.addProperty("read", true);
            } else if (path.equals("/feedback/rate")) {
                problem.add("score", request.get("score"));
            }
            save(problem);
            sendJson(exchange, 200, problem);
        }
    }

    private JsonArray problems() throws IOException {
        File[] files = new File(root, "problems").listFiles((dir, name) -> name.endsWith(".json"));
        List<JsonObject> list = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            list.add(read(file));
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private JsonObject problem(String id) throws IOException {
        File file = new File(new File(root, "problems"), new File(id).getName() + ".json");
        return file.isFile() ? read(file) : null;
    }

    private void save(JsonObject problem) throws IOException {
        File dir = new File(root, "problems");
        dir.mkdirs();
        Files.write(new File(dir, new File(problem.get("problemId").getAsString()).getName() + ".json").toPath(),
                problem.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject read(File file) throws IOException {
        return parse(Files.readAllBytes(file.toPath()));
    }

    private static JsonObject parse(byte[] json) {
        JsonElement element = JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
