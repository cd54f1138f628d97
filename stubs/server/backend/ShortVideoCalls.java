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

    /** The seeded settings; the token and domain paths become whole addresses on this server. */
    private JSONObject setting() {
        String root = backend.apiBaseUrl().substring(0, backend.apiBaseUrl().length() - "api/".length());
        JSONObject setting = new JSONObject(true);
        setting.putAll(backend.state.getJSONObject("shortVideoSetting"));
        setting.put("token", root + setting.getString("token"));
        setting.put("domain", root + setting.getString("domain"));
        return setting;
    }
}
