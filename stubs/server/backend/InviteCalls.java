// Replacement of the app's backend: SMS invitations of customers and the registered check.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

class InviteCalls {
    private final Backend backend;
    private final GuiderCalls guiders;

    InviteCalls(Backend backend, GuiderCalls guiders) {
        this.backend = backend;
        this.guiders = guiders;
    }

    void register() {
        backend.register("queryPhoneExist", this::queryPhoneExist);
        backend.register("recordSmsInvite", this::recordSmsInvite);
        backend.register("getSmsInviteList", this::smsInviteList);
    }

    private static String phone(Map<String, String> fields) throws Backend.Refusal {
        String phone = fields.getOrDefault("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Backend.Refusal("002", "手机号码格式错误");
        }
        return phone;
    }

    /** isExist 1 when the phone is registered with the guider's business. */
    private Object queryPhoneExist(Map<String, String> fields) throws Backend.Refusal {
        JSONObject guider = guiders.guider(Backend.number(fields, "guiderId"));
        JSONArray registered = backend.state.getJSONObject("registeredPhones").getJSONArray(guider.getString("businessId"));
        JSONObject answer = new JSONObject();
        answer.put("isExist", registered != null && registered.contains(phone(fields)) ? 1 : 0);
        return answer;
    }

    private Object recordSmsInvite(Map<String, String> fields) throws Backend.Refusal {
        JSONObject invite = new JSONObject(true);
        invite.put("guiderId", guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId"));
        invite.put("phone", phone(fields));
        invite.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        backend.state.getJSONArray("smsInvites").add(invite);
        return invite;
    }

    /** The guider's invitations, newest first, a page of them. */
    private Object smsInviteList(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiders.guider(Backend.number(fields, "guiderId")).getIntValue("guiderId");
        int pageIndex = Backend.number(fields, "pageIndex");
        int pageSize = Backend.number(fields, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        JSONArray mine = new JSONArray();
        JSONArray all = backend.state.getJSONArray("smsInvites");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getIntValue("guiderId") == guiderId) {
                mine.add(all.getJSONObject(i));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("total", mine.size());
        result.put("list", mine.subList(Math.min(mine.size(), (pageIndex - 1) * pageSize), Math.min(mine.size(), pageIndex * pageSize)));
        return result;
    }
}
