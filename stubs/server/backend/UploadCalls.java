// Replacement of the app's backend: picture uploads, kept in memory and served back.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class UploadCalls {
    private final Backend backend;
    private final Map<String, byte[]> files = new HashMap<>();

    UploadCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("uploadImage", this::uploadImage);
        backend.serve("/files/", this::serveFile);
    }

    /** Keeps the picture and a copy of half its size; answers their addresses, "all" and "half". */
    private Object uploadImage(Map<String, String> fields) throws Backend.Refusal {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(fields.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new Backend.Refusal("002", "图片数据错误");
        }
        String name = "img" + (files.size() / 2 + 1);
        JSONObject urls = new JSONObject(true);
        urls.put("all", store(name + ".jpg", bytes));
        urls.put("half", store(name + "_half.jpg", half(bytes)));
        return urls;
    }

    private String store(String name, byte[] bytes) {
        files.put(name, bytes);
        return backend.apiBaseUrl().replace("/api/", "/files/") + name;
    }

    /** The picture scaled to half its width and height; bytes that are no picture stay as they are. */
    private static byte[] half(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return bytes;
            }
            BufferedImage small = new BufferedImage(Math.max(1, image.getWidth() / 2), Math.max(1, image.getHeight() / 2), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = small.createGraphics();
            graphics.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return bytes;
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (backend) {
            bytes = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
