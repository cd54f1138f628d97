// Replacement of the app's backend: the H5 pages that the app's links open (GET /h5/<page>?...),
// plain HTML made from the state.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class H5Pages {
    private final Backend backend;
    private final PromotionCalls records;

    H5Pages(Backend backend, PromotionCalls records) {
        this.backend = backend;
        this.records = records;
    }

    void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String html;
        synchronized (backend) {
            html = page(exchange.getRequestURI().getPath().substring("/h5/".length()), query);
        }
        byte[] body = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, html == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page's HTML, or null where the page or what it names is not there. */
    private String page(String name, Map<String, String> query) {
        JSONObject record;
        switch (name) {
            case "businessItemDetail":
            case "goodsPromotion":
                record = records.find("products", "localItemId", query.get(name.equals("goodsPromotion") ? "id" : "businessItemId"));
                return record == null ? null : html(record.getString("title"), "¥" + record.getString("price"));
            case "articleDetail":
                record = records.find("articles", "articleId", query.get("id"));
                return record == null ? null : html(record.getString("title"), record.getString("subTitle"));
            case "shopDetail":
                record = records.find("stores", "storeId", query.get("storeId"));
                return record == null ? null : html(record.getString("name"), "进店逛逛");
            case "shortVideoDetail":
                record = records.find("shortVideos", "shortVideoId", query.get("id"));
                return record == null ? null : html(record.getString("title"), "短视频");
            case "home":
            case "infoCenter":
                record = records.find("businesses", "businessId", query.get("tmallShopId"));
                if (record == null) {
                    return null;
                }
                StringBuilder articles = new StringBuilder();
                for (Object o : backend.state.getJSONArray("articles")) {
                    if (((JSONObject) o).getString("businessId").equals(record.getString("businessId"))) {
                        articles.append(((JSONObject) o).getString("title")).append("<br>");
                    }
                }
                return html(record.getString("name") + (name.equals("home") ? "官方商城" : "资讯中心"), articles.toString());
            case "dgShopHomeCustom":
            case "shopSetup":
            case "posterMaking":
                record = records.find("guiders", "guiderId", query.get("guideId"));
                String title = name.equals("posterMaking") ? "海报制作" : name.equals("shopSetup") ? "小店设置" : "小店";
                return record == null ? null : html(record.getString("guiderNick") + "的" + title, record.getString("guiderSignature"));
            default:
                return null;
        }
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + (text == null ? "" : text) + "</p></body></html>";
    }
}
