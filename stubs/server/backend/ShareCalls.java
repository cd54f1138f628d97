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
        int guiderId = Backend.number(fields, "guiderId");
        if (dynamicId.isEmpty()) {
            throw new Backend.Refusal("002", "参数错误：dynamicId");
        }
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
}
