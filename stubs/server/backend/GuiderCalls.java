// Replacement of the app's backend: sign-in, the guider's record and the guider's businesses.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GuiderCalls {
    private final Backend backend;

    GuiderCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("login", this::login);
        backend.register("getGuiderInfo", fields -> record(guider(Backend.number(fields, "guiderId"))));
        backend.register("getBusinessList", this::businessList);
        backend.register("saveGuider", this::saveGuider);
    }

    /** The profile fields a guider edits. */
    private static final String[] PROFILE = {"guiderNick", "guiderSignature", "sex", "province", "city", "district",
            "address", "cardNo", "guiderLogo", "wechatQrCodeUrl", "wechatNumber"};

    private JSONArray guiders() {
        return backend.state.getJSONArray("guiders");
    }

    private JSONObject business(String businessId) {
        for (Object business : backend.state.getJSONArray("businesses")) {
            if (((JSONObject) business).getString("businessId").equals(businessId)) {
                return (JSONObject) business;
            }
        }
        throw new IllegalStateException("no business " + businessId);
    }

    JSONObject guider(int guiderId) throws Backend.Refusal {
        for (Object guider : guiders()) {
            if (((JSONObject) guider).getIntValue("guiderId") == guiderId) {
                return (JSONObject) guider;
            }
        }
        throw new Backend.Refusal("004", "导购不存在");
    }

    /** The guiders that the phone belongs to, in the order of their ids. */
    private List<JSONObject> guidersOf(String phone) {
        List<JSONObject> found = new ArrayList<>();
        for (Object guider : guiders()) {
            if (((JSONObject) guider).getString("mobile").equals(phone)) {
                found.add((JSONObject) guider);
            }
        }
        found.sort((a, b) -> a.getIntValue("guiderId") - b.getIntValue("guiderId"));
        return found;
    }

    /** The guider as the app sees it: its own fields and its business's, never the password. */
    private JSONObject record(JSONObject guider) {
        JSONObject business = business(guider.getString("businessId"));
        JSONObject record = new JSONObject(true);
        for (Map.Entry<String, Object> field : guider.entrySet()) {
            if (!field.getKey().equals("password")) {
                record.put(field.getKey(), field.getValue());
            }
        }
        record.put("mobilePhone", guider.getString("mobile"));
        record.put("businessName", business.getString("name"));
        record.put("businessLogo", business.getString("logo"));
        record.put("appName", business.getString("appName"));
        record.put("appLogo", business.getString("appLogo"));
        record.put("businessInfo", business.getString("info"));
        for (String flag : new String[]{"messageTab", "fcyEnabled", "featuredTabFirst", "newUi", "businessLogoEnabled"}) {
            record.put(flag, business.getBooleanValue(flag));
        }
        record.put("appDownloadUrl", backend.h5BaseUrl() + "/download?businessId=" + business.getString("businessId"));
        for (Object store : backend.state.getJSONArray("stores")) {
            if (((JSONObject) store).getIntValue("storeId") == guider.getIntValue("storeId")) {
                String name = ((JSONObject) store).getString("name");
                // the store's own name, after the business's
                record.put("storeName", name.substring(name.indexOf('·') + 1));
            }
        }
        for (Object inviter : guiders()) {
            if (((JSONObject) inviter).getIntValue("guiderId") == guider.getIntValue("inviterId")) {
                record.put("invitGuiderName", ((JSONObject) inviter).getString("name"));
                record.put("invitWechatQrCodeUrl", ((JSONObject) inviter).getString("wechatQrCodeUrl"));
            }
        }
        return record;
    }

    private Object login(Map<String, String> fields) throws Backend.Refusal {
        String phone = fields.getOrDefault("phone", "");
        String businessId = fields.getOrDefault("businessId", "");
        List<JSONObject> guiders = guidersOf(phone);
        if (guiders.isEmpty()) {
            throw new Backend.Refusal("001", "该手机号未注册");
        }
        JSONObject chosen = guiders.get(0);
        if (!businessId.isEmpty()) {
            chosen = null;
            for (JSONObject guider : guiders) {
                if (guider.getString("businessId").equals(businessId)) {
                    chosen = guider;
                }
            }
            if (chosen == null) {
                throw new Backend.Refusal("003", "您不是该商家的导购");
            }
        }
        if (!chosen.getString("password").equals(fields.getOrDefault("password", ""))) {
            throw new Backend.Refusal("005", "密码错误");
        }
        JSONObject record = record(chosen);
        record.put("businessCount", guiders.size());
        return record;
    }

    /** The businesses of the person behind the phone, or behind the guider id, a page of them. */
    private Object businessList(Map<String, String> fields) throws Backend.Refusal {
        String phone = fields.getOrDefault("phone", "");
        if (phone.isEmpty()) {
            phone = guider(Backend.number(fields, "guiderId")).getString("mobile");
        }
        int pageIndex = Backend.number(fields, "pageIndex");
        int pageSize = Backend.number(fields, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        List<JSONObject> guiders = guidersOf(phone);
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(guiders.size(), pageIndex * pageSize); i++) {
            JSONObject guider = guiders.get(i);
            JSONObject business = business(guider.getString("businessId"));
            JSONObject row = new JSONObject(true);
            row.put("guiderId", guider.getString("guiderId"));
            row.put("guideName", guider.getString("guiderNick"));
            row.put("tmallShopId", business.getString("businessId"));
            row.put("tmallShopIdName", business.getString("name"));
            row.put("tmallShopLogo", business.getString("logo"));
            page.add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("total", guiders.size());
        result.put("businessList", page);
        return result;
    }

    private Object saveGuider(Map<String, String> fields) throws Backend.Refusal {
        JSONObject guider = guider(Backend.number(fields, "guiderId"));
        if (fields.getOrDefault("guiderNick", "").trim().isEmpty()) {
            throw new Backend.Refusal("002", "请输入昵称");
        }
        for (String key : PROFILE) {
            if (fields.containsKey(key)) {
                guider.put(key, fields.get(key));
            }
        }
        return record(guider);
    }
}
