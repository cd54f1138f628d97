// Stand-in for the u1city Android framework (not served): JSON to beans, over fastjson.
package com.u1city.androidframe.utils.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /** The bean in json, null for empty text. */
    public <T> T fromJson(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, type);
    }

    public <T> List<T> fromJsonList(String json, Class<T> type) {
        return json == null || json.isEmpty() ? null : JSON.parseArray(json, type);
    }
}
