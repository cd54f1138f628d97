// Replacement of the app's backend: the short-video settings.
package backend;

import com.alibaba.fastjson.JSONObject;

class ShortVideoCalls {
    private final Backend backend;

    ShortVideoCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getShortVideoSetting", fields -> setting());
    }

    /** The seeded settings; the token and domain are calls of this server, given as whole addresses. */
    private JSONObject setting() {
        JSONObject setting = new JSONObject(true);
        setting.putAll(backend.state.getJSONObject("shortVideoSetting"));
        setting.put("token", backend.apiBaseUrl() + setting.getString("token"));
        setting.put("domain", backend.apiBaseUrl() + setting.getString("domain"));
        return setting;
    }
}
