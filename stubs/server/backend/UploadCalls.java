// Replacement of the app's backend: picture uploads, kept in memory and served under /files/.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

class UploadCalls {
    private final Backend backend;

    UploadCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("uploadImage", this::uploadImage);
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
        String name = "img" + (backend.uploads.size() / 2 + 1);
        JSONObject urls = new JSONObject(true);
        urls.put("all", store(name + ".jpg", bytes));
        urls.put("half", store(name + "_half.jpg", half(bytes)));
        return urls;
    }

    private String store(String name, byte[] bytes) {
        backend.uploads.put(name, bytes);
        return backend.fileUrl(name);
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
}
