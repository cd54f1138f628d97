// Replacement of the app's backend: the guiders' dynamics (text, pictures, products), their list
// beside the short videos, and pictures sent to customers.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DynamicCalls {
    private final Backend backend;
    private final GuiderCalls guiders;

    DynamicCalls(Backend backend, GuiderCalls guiders) {
        this.backend = backend;
        this.guiders = guiders;
    }

    void register() {
        backend.register("publishDynamic", this::publishDynamic);
        backend.register("sendPictureToCustomers", this::sendPicture);
        backend.register("getGuiderDynamicList", this::list);
        backend.register("setDynamicTop", this::setTop);
        backend.register("deleteDynamic", this::delete);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Stores the dynamic as the guider's newest and answers its id; this server's pictures are kept by file name. */
    private Object publishDynamic(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId");
        String content = fields.getOrDefault("content", "").trim();
        if (content.isEmpty() || content.length() > 1000) {
            throw new Backend.Refusal("002", "动态内容须为1至1000字");
        }
        JSONArray pictures = new JSONArray();
        String served = backend.fileUrl("");
        for (String url : fields.getOrDefault("picUrls", "").split(",")) {
            if (!url.isEmpty()) {
                pictures.add(new JSONObject().fluentPut("url", url.startsWith(served) ? url.substring(served.length()) : url));
            }
        }
        if (pictures.isEmpty() || pictures.size() > 9) {
            throw new Backend.Refusal("002", "动态须有1至9张图片");
        }
        List<JSONObject> products = new ProductCalls(backend).productsOf(fields);
        JSONArray itemIds = new JSONArray();
        for (String itemId : fields.getOrDefault("itemIds", "").split(",")) {
            if (!itemId.isEmpty() && products.stream().noneMatch(p -> p.getString("localItemId").equals(itemId))) {
                throw new Backend.Refusal("002", "商品不存在：" + itemId);
            } else if (!itemId.isEmpty()) {
                itemIds.add(itemId);
            }
        }
        JSONArray dynamics = backend.state.getJSONArray("dynamics");
        int id = 3001;
        for (Object dynamic : dynamics) {
            id = Math.max(id, ((JSONObject) dynamic).getIntValue("themeId") + 1);
        }
        JSONObject dynamic = new JSONObject(true);
        dynamic.put("themeId", String.valueOf(id));
        dynamic.put("guiderId", guiderId);
        dynamic.put("dynamicTitle", content);
        dynamic.put("dynamicTypes", "2");
        dynamic.put("picUrlList", pictures);
        dynamic.put("itemIds", itemIds);
        dynamic.put("isTop", "0");
        dynamic.put("praiseNum", 0);
        dynamic.put("commentNum", 0);
        dynamic.put("createTime", now());
        dynamics.add(0, dynamic);
        return new JSONObject().fluentPut("dynamicId", String.valueOf(id));
    }

    /** Records the picture as sent to the guider's customers with one of the tags or in the group; answers how many. */
    private Object sendPicture(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId");
        String picUrl = fields.getOrDefault("picUrl", "");
        if (picUrl.isEmpty()) {
            throw new Backend.Refusal("002", "图片不能为空");
        }
        // customers' tags are known by their names here
        List<String> tags = Arrays.asList(fields.getOrDefault("tagIds", "").split(","));
        String groupId = fields.getOrDefault("groupId", "");
        Set<String> members = new HashSet<>();
        for (Object item : backend.state.getJSONArray("customerGroups")) {
            JSONObject group = (JSONObject) item;
            if (group.getIntValue("guiderId") == guiderId && group.getString("groupId").equals(groupId)) {
                members.addAll(group.getJSONArray("customerIds").toJavaList(String.class));
            }
        }
        JSONArray to = new JSONArray();
        for (Object item : backend.state.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) item;
            JSONArray customerTags = customer.getJSONArray("tags");
            if (customer.getIntValue("guiderId") == guiderId && (members.contains(customer.getString("customerId"))
                    || customerTags != null && customerTags.stream().anyMatch(tags::contains))) {
                to.add(customer.getString("customerId"));
            }
        }
        if (to.isEmpty()) {
            throw new Backend.Refusal("002", "没有可发送的顾客");
        }
        JSONObject send = new JSONObject(true).fluentPut("guiderId", guiderId).fluentPut("picUrl", picUrl)
                .fluentPut("customerIds", to).fluentPut("time", now());
        backend.state.getJSONArray("pictureSends").add(send);
        return new JSONObject().fluentPut("customerNum", to.size());
    }

    /** The guider's dynamics (type 2) and short videos (type 4) as list rows, pinned first, then the newest. */
    private Object list(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId");
        int pageIndex = Math.max(1, Backend.number(fields, "pageIndex"));
        int pageSize = Math.max(1, Backend.number(fields, "pageSize"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : backend.state.getJSONArray("dynamics")) {
            JSONObject dynamic = (JSONObject) item;
            if (dynamic.getIntValue("guiderId") == guiderId) {
                JSONObject row = new JSONObject(true);
                row.putAll(dynamic);
                JSONArray pictures = new JSONArray();
                for (Object picture : dynamic.getJSONArray("picUrlList")) {
                    pictures.add(new JSONObject().fluentPut("url", address(((JSONObject) picture).getString("url"))));
                }
                row.put("picUrlList", pictures);
                rows.add(row);
            }
        }
        for (Object item : videos()) {
            JSONObject video = (JSONObject) item;
            if (video.getIntValue("guiderId") == guiderId) {
                JSONObject row = new JSONObject(true);
                row.put("themeId", video.getString("shortVideoId"));
                row.put("guiderId", guiderId);
                row.put("dynamicTitle", video.getString("title"));
                row.put("dynamicTypes", "4");
                row.put("picUrlList", new JSONArray().fluentAdd(new JSONObject().fluentPut("url", address(video.getString("picUrl")))));
                row.put("isTop", video.getString("isTop") == null ? "0" : video.getString("isTop"));
                row.put("praiseNum", 0);
                row.put("commentNum", 0);
                row.put("createTime", video.getString("createTime"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("isTop")).thenComparing(row -> String.valueOf(row.getString("createTime"))).reversed());
        int from = Math.min(rows.size(), (pageIndex - 1) * pageSize);
        return new JSONObject(true).fluentPut("total", rows.size())
                .fluentPut("records", rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** A file of this server named in the state becomes its address. */
    private String address(String url) {
        return url == null || url.contains("://") ? url : backend.fileUrl(url);
    }

    private JSONArray videos() {
        return backend.state.getJSONArray("shortVideos");
    }

    /** The guider's dynamic (type 2) or short video (type 4) of that id. */
    private JSONObject find(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId");
        boolean video = "4".equals(fields.get("type"));
        for (Object item : video ? videos() : backend.state.getJSONArray("dynamics")) {
            JSONObject row = (JSONObject) item;
            if (row.getIntValue("guiderId") == guiderId
                    && row.getString(video ? "shortVideoId" : "themeId").equals(fields.get("dynamicId"))) {
                return row;
            }
        }
        throw new Backend.Refusal("006", "动态不存在");
    }

    /** Pins (isTop 1) or unpins (0) the row. */
    private Object setTop(Map<String, String> fields) throws Backend.Refusal {
        int isTop = Backend.number(fields, "isTop");
        if (isTop != 0 && isTop != 1) {
            throw new Backend.Refusal("002", "参数错误：isTop");
        }
        find(fields).put("isTop", String.valueOf(isTop));
        return new JSONObject().fluentPut("isTop", String.valueOf(isTop));
    }

    private Object delete(Map<String, String> fields) throws Backend.Refusal {
        JSONObject row = find(fields);
        ("4".equals(fields.get("type")) ? videos() : backend.state.getJSONArray("dynamics")).remove(row);
        return new JSONObject().fluentPut("dynamicId", fields.get("dynamicId"));
    }
}
