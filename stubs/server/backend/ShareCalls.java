// Replacement of the app's backend: what shares need, the business's WeChat mini-program config.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class ShareCalls {
    private final Backend backend;

    ShareCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getDynamicWechatConfig", this::dynamicWechatConfig);
    }

    /** The mini program of the guider's business, opening the shared thing; empty fields without one. */
    private Object dynamicWechatConfig(Map<String, String> fields) throws Backend.Refusal {
        String dynamicId = fields.getOrDefault("dynamicId", "");
        if (dynamicId.isEmpty()) {
            throw new Backend.Refusal("002", "参数错误：dynamicId");
        }
        int guiderId = fields.getOrDefault("guiderId", "").isEmpty() ? owner(dynamicId, fields.get("type")) : Backend.number(fields, "guiderId");
        String businessId = null;
        for (Object guider : backend.state.getJSONArray("guiders")) {
            if (((JSONObject) guider).getIntValue("guiderId") == guiderId) {
                businessId = ((JSONObject) guider).getString("businessId");
            }
        }
        if (businessId == null) {
            throw new Backend.Refusal("004", "导购不存在");
        }
        JSONObject config = new JSONObject(true);
        config.put("wxMiniProgramUserName", "");
        config.put("wxMiniProgramQrCode", "");
        config.put("shopCodeUrl", "");
        config.put("wxMiniAppQrCodePicUrl", "");
        for (Object item : backend.state.getJSONArray("miniPrograms")) {
            JSONObject mini = (JSONObject) item;
            if (mini.getString("businessId").equals(businessId)) {
                config.put("wxMiniProgramUserName", mini.getString("userName"));
                config.put("wxMiniProgramQrCode", mini.getString("page") + "?type=" + fields.getOrDefault("type", "")
                        + "&id=" + dynamicId + "&guideId=" + guiderId);
                config.put("shopCodeUrl", backend.fileUrl(mini.getString("card")));
                config.put("wxMiniAppQrCodePicUrl", backend.fileUrl(mini.getString("code")));
            }
        }
        return config;
    }

    /** The guider of the dynamic, or of the short video (type 4). */
    private int owner(String dynamicId, String type) throws Backend.Refusal {
        boolean video = "4".equals(type);
        for (Object item : backend.state.getJSONArray(video ? "shortVideos" : "dynamics")) {
            if (((JSONObject) item).getString(video ? "shortVideoId" : "themeId").equals(dynamicId)) {
                return ((JSONObject) item).getIntValue("guiderId");
            }
        }
        throw new Backend.Refusal("006", "动态不存在");
    }
}
