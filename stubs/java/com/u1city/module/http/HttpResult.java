// Stand-in for the u1city network module (not served): one reply of the backend.
package com.u1city.module.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * The reply envelope {"code":"000","message":"","data":...}; code "000" is success. The data is
 * kept as JSON text.
 */
public class HttpResult {
    public static final String SUCCESS = "000";

    private final String code;
    private final String message;
    private final String data;

    public HttpResult(String code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    static HttpResult parse(String body) {
        JSONObject envelope = JSON.parseObject(body);
        Object data = envelope.get("data");
        String text = data == null ? "" : data instanceof String ? (String) data : JSON.toJSONString(data);
        return new HttpResult(envelope.getString("code"), envelope.getString("message"), text);
    }

    public String getData() {
        return data;
    }

    /** One field of the data object, as text. */
    public String getString(String key) throws JSONException {
        return new org.json.JSONObject(data).getString(key);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
