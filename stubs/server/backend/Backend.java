// Replacement of the app's backend (the real one can't be had): a small HTTP server over the
// state in seed.json, started in-process by the tests and by the start command.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers POST /api/<call> with form fields in the envelope {"code","message","data"}; code
 * "000" is success. Each call is registered by name and works on the state it holds.
 */
public class Backend {
    /** What a call computes from the request's fields; it throws Refusal for a business error. */
    public interface Call {
        Object answer(Map<String, String> fields) throws Refusal;
    }

    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JSONObject state;
    private final Map<String, Call> calls = new HashMap<>();
    /** Files uploaded to the server, served under /files/ beside those of stubs/server/files. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    private Backend(JSONObject state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/files/", this::file);
        GuiderCalls guiderCalls = new GuiderCalls(this);
        guiderCalls.register();
        new CustomerCalls(this).register();
        new ShortVideoCalls(this).register();
        new ShareCalls(this).register();
        new UploadCalls(this).register();
        new OrderCalls(this).register();
        new ProductCalls(this).register();
        new InviteCalls(this, guiderCalls).register();
        new LiveCalls(this).register();
        new DynamicCalls(this, guiderCalls).register();
        PromotionCalls promotionCalls = new PromotionCalls(this, guiderCalls);
        promotionCalls.register();
        server.createContext("/h5/", new H5Pages(this, promotionCalls)::serve);
        server.start();
    }

    /** Starts a server on a free port of this machine, with the state of stubs/server/seed.json. */
    public static Backend start() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        return new Backend(JSON.parseObject(seed));
    }

    public String apiBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The H5 pages' base URL (AppSession.getBaseUrl). */
    public String h5BaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/h5";
    }

    /** Where the named file (uploaded, or one of stubs/server/files) is served. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** The state the calls work on, for tests to read what a call stored. */
    public JSONObject state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    void register(String name, Call call) {
        calls.put(name, call);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        JSONObject envelope = new JSONObject(true);
        Call call = calls.get(name);
        int status = 200;
        if (call == null) {
            status = 404;
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = call.answer(form(exchange.getRequestBody()));
                }
                envelope.put("code", "000");
                envelope.put("message", "");
                envelope.put("data", data);
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("message", refusal.getMessage());
                envelope.put("data", null);
            } catch (RuntimeException e) {
                status = 500;
            }
        }
        byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        synchronized (this) {
            body = uploads.get(name);
        }
        if (body == null && name.matches("[\\w.-]+") && Files.isRegularFile(Paths.get("stubs/server/files", name))) {
            body = Files.readAllBytes(Paths.get("stubs/server/files", name));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** A whole-number field; a missing or malformed one is refused. */
    static int number(Map<String, String> fields, String key) throws Refusal {
        try {
            return Integer.parseInt(fields.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("002", "参数错误：" + key);
        }
    }
}
