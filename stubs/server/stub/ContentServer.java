/*
 * Stand-in for the app's content server (the server AdamClient talks to): a small HTTP server on
 * this machine. It serves the files under stubs/data (app definitions, dictionaries, tab services,
 * images), checks logins, and the user an app is asked for with, against stubs/data/users.json, and records registered push tokens. In the
 * JSON it serves, ${base} stands for its own address. Run: ContentServer [port] (8089, the port of
 * R.string.adam_server_url, by default).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ContentServer {
    public static final int PORT = 8089;
    private static final File DATA = new File("stubs/data");
    private static ContentServer running;

    private final HttpServer server;
    private final String base;
    private final List<String> tokens = new ArrayList<>();

    public ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + port + "/";
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /**
     * The server on PORT, started at the first call.
     */
    public static synchronized ContentServer startOnce() throws IOException {
        if (running == null) {
            try {
                running = new ContentServer(PORT);
            } catch (BindException e) {
                throw new IOException("port " + PORT + " is taken: is another content server running?", e);
            }
        }
        return running;
    }

    /**
     * Stops the server that startOnce started: the app then finds no server.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("content server stand-in on port " + (args.length > 0 ? args[0] : PORT) + ", serving " + DATA.getAbsolutePath());
    }

    /**
     * The push tokens registered so far, oldest first.
     */
    public synchronized List<String> tokens() {
        return new ArrayList<>(tokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            switch (path) {
                case "client/login":
                    send(exchange, 200, login(params));
                    break;
                case "push/register":
                    send(exchange, 200, register(params));
                    break;
                case "push/topics":
                    sendFile(exchange, new File(DATA, "topics/" + params.get("app_id") + ".json"));
                    break;
                case "translate.export/dictionary":
                    sendFile(exchange, new File(DATA, "dictionary/" + params.get("language_id") + ".json"));
                    break;
                default:
                    if (path.startsWith("apps/") && !new File(DATA, path).isFile()) {
                        send(exchange, 200, error("Unknown app " + path.substring(5)));
                    } else if (path.startsWith("apps/") && params.containsKey("user_id") && !isUser(params)) {
                        send(exchange, 200, error("Unknown user"));
                    } else {
                        sendFile(exchange, new File(DATA, path));
                    }
            }
        } catch (JSONException e) {
            send(exchange, 500, error(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private static JSONArray users() throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(new File(DATA, "users.json").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Whether user_id and user_access_token name a user of the users file.
     */
    private static boolean isUser(Map<String, String> params) throws IOException, JSONException {
        JSONArray users = users();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("id").equals(params.get("user_id")) && user.getString("access_token").equals(params.get("user_access_token"))) {
                return true;
            }
        }
        return false;
    }

    private String login(Map<String, String> params) throws IOException, JSONException {
        String email = params.getOrDefault("email", "");
        String password = params.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return error("Fill in your e-mail and password.");
        }
        JSONArray users = users();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("email").equalsIgnoreCase(email) && user.getString("password").equals(password)) {
                return new JSONObject().put("status", "ok").put("message", "Welcome back.")
                        .put("user", new JSONObject().put("id", user.getString("id")).put("access_token", user.getString("access_token"))).toString();
            }
        }
        return error("Wrong e-mail or password.");
    }

    private synchronized String register(Map<String, String> params) throws JSONException {
        String token = params.getOrDefault("token", "");
        if (token.isEmpty()) {
            return error("No push token.");
        }
        tokens.add(token);
        return new JSONObject().put("status", "ok").put("message", "Token registered for app " + params.get("app_id")).toString();
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("status", "error").put("error", new JSONObject().put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            send(exchange, 404, error("Not found"));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            send(exchange, 200, new String(body, StandardCharsets.UTF_8).replace("${base}", base));
        } else {
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
