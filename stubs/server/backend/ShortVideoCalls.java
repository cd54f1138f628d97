// Replacement of the app's backend: the short-video settings, video uploads and published videos.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.List;
import java.util.Map;

class ShortVideoCalls {
    private final Backend backend;

    ShortVideoCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getShortVideoSetting", fields -> setting());
        backend.register("uploadShortVideo", this::upload);
        backend.register("publishShortVideo", this::publish);
        backend.register("getShortVideoDetail", this::detail);
        backend.register("getShortVideoShare", this::share);
    }

    /** The seeded settings; the token and domain paths become whole addresses on this server. */
    private JSONObject setting() {
        String root = backend.apiBaseUrl().substring(0, backend.apiBaseUrl().length() - "api/".length());
        JSONObject setting = new JSONObject(true);
        setting.putAll(backend.state.getJSONObject("shortVideoSetting"));
        setting.put("token", root + setting.getString("token"));
        setting.put("domain", root + setting.getString("domain"));
        return setting;
    }

    /** Keeps the video's bytes (Base64 field "file"), served under /files/; answers its key. */
    private Object upload(Map<String, String> fields) throws Backend.Refusal {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(fields.getOrDefault("file", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new Backend.Refusal("002", "视频数据错误");
        }
        String name = fields.getOrDefault("name", "");
        String key = "video" + (backend.uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4");
        backend.uploads.put(key, bytes);
        return new JSONObject(true).fluentPut("key", key).fluentPut("fsize", bytes.length);
    }

    private JSONArray videos() {
        if (backend.state.getJSONArray("shortVideos") == null) {
            backend.state.put("shortVideos", new JSONArray());
        }
        return backend.state.getJSONArray("shortVideos");
    }

    /** Stores the video as the guider's, with its text, cover, address and the linked products. */
    private Object publish(Map<String, String> fields) throws Backend.Refusal {
        List<JSONObject> products = new ProductCalls(backend).productsOf(fields);
        String title = fields.getOrDefault("title", "").trim();
        if (title.isEmpty() || fields.getOrDefault("videoUrl", "").isEmpty()) {
            throw new Backend.Refusal("002", "视频或描述为空");
        }
        JSONArray items = new JSONArray();
        String itemIds = fields.getOrDefault("itemIds", "");
        try {
            for (Object o : itemIds.isEmpty() ? new JSONArray() : JSON.parseObject(itemIds).getJSONArray("itemIds")) {
                String itemId = ((JSONObject) o).getString("itemId");
                items.add(products.stream().filter(p -> p.getString("localItemId").equals(itemId)).findFirst()
                        .orElseThrow(() -> new Backend.Refusal("007", "商品不存在")));
            }
        } catch (JSONException | ClassCastException | NullPointerException e) {
            throw new Backend.Refusal("002", "参数错误：itemIds");
        }
        JSONObject video = new JSONObject(true);
        video.put("shortVideoId", String.valueOf(9000 + videos().size() + 1));
        for (String key : new String[]{"guiderId", "title", "picUrl", "videoUrl", "videoWidth", "videoHeight"}) {
            video.put(key, key.equals("title") ? title : fields.getOrDefault(key, ""));
        }
        video.put("itemList", items);
        video.put("isTop", "0");
        video.put("createTime", DynamicCalls.now());
        videos().add(video);
        return new JSONObject().fluentPut("shortVideoId", video.getString("shortVideoId"));
    }

    /** The video; files of this server named in the state (the seeded ones) as their addresses. */
    private JSONObject detail(Map<String, String> fields) throws Backend.Refusal {
        for (Object o : videos()) {
            if (((JSONObject) o).getString("shortVideoId").equals(fields.get("shortVideoId"))) {
                JSONObject video = new JSONObject(true);
                video.putAll((JSONObject) o);
                for (String key : new String[]{"picUrl", "videoUrl"}) {
                    if (!video.getString(key).contains("://")) {
                        video.put(key, backend.fileUrl(video.getString(key)));
                    }
                }
                return video;
            }
        }
        throw new Backend.Refusal("006", "视频不存在");
    }

    /** How the video is shared: its text and cover, its H5 page, the mini program of its guider's business. */
    private Object share(Map<String, String> fields) throws Backend.Refusal {
        JSONObject video = detail(fields);
        JSONObject guider = null;
        for (Object o : backend.state.getJSONArray("guiders")) {
            if (((JSONObject) o).getString("guiderId").equals(video.getString("guiderId"))) {
                guider = (JSONObject) o;
            }
        }
        if (guider == null) {
            throw new Backend.Refusal("004", "导购不存在");
        }
        JSONObject share = new JSONObject(true);
        share.put("title", video.getString("title"));
        share.put("content", "来自" + guider.getString("guiderNick") + "的短视频");
        share.put("picUrl", video.getString("picUrl"));
        share.put("shareUrl", backend.h5BaseUrl() + "/shortVideoDetail?id=" + video.getString("shortVideoId") + "&guideId=" + guider.getString("guiderId"));
        share.put("wxMiniProgramUserName", "");
        share.put("wxMiniProgramQrCode", "");
        for (Object o : backend.state.getJSONArray("miniPrograms")) {
            JSONObject mini = (JSONObject) o;
            if (mini.getString("businessId").equals(guider.getString("businessId"))) {
                share.put("wxMiniProgramUserName", mini.getString("userName"));
                share.put("wxMiniProgramQrCode", mini.getString("page") + "?type=4&id=" + video.getString("shortVideoId") + "&guideId=" + guider.getString("guiderId"));
            }
        }
        return share;
    }
}
