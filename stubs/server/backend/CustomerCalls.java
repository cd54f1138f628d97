// Replacement of the app's backend: the guiders' customers, their stars and groups.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CustomerCalls {
    private static final long HOUR = 3600_000L;
    private final Backend backend;

    CustomerCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getNewCustomerList", fields -> page(fields, customersOf(fields, ""), "customerList"));
        backend.register("searchCustomers", fields -> page(fields, customersOf(fields, fields.getOrDefault("keyword", "")), "guiderCustomerList"));
        backend.register("updateCustomerStar", this::star);
        backend.register("getGuiderCustomers", fields -> page(fields, customersOf(fields, fields.getOrDefault("keyword", "")), "guiderCustomerList"));
        backend.register("getGroupCustomers", this::groupCustomers);
        backend.register("saveGroupCustomers", this::saveGroupCustomers);
        backend.register("saveCustomerGroup", this::saveCustomerGroup);
        backend.register("getCustomerByCode", this::byCode);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The guider's customers whose name or phone holds the keyword, the newest first. */
    private List<JSONObject> customersOf(Map<String, String> fields, String keyword) throws Backend.Refusal {
        int guiderId = Backend.number(fields, "guiderId");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : backend.state.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("guiderId") == guiderId && (customer.getString("customerName").contains(keyword)
                    || customer.getString("mobile").contains(keyword))) {
                found.add(customer);
            }
        }
        found.sort((a, b) -> a.getIntValue("joinedHoursAgo") - b.getIntValue("joinedHoursAgo"));
        return found;
    }

    private JSONObject customer(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = Backend.number(fields, "guiderId");
        for (Object o : backend.state.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("guiderId") == guiderId && customer.getString("customerId").equals(fields.get("customerId"))) {
                return customer;
            }
        }
        throw new Backend.Refusal("006", "顾客不存在");
    }

    /** A customer as the app sees it; the join time counts back from now. */
    private static JSONObject row(JSONObject customer, long now) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"customerId", "customerName", "picUrl", "isStar", "svipLabel"}) {
            row.put(key, customer.getOrDefault(key, ""));
        }
        row.put("serviceTime", time(now - customer.getIntValue("joinedHoursAgo") * HOUR));
        JSONArray tags = new JSONArray();
        for (Object tag : customer.getJSONArray("tags") == null ? tags : customer.getJSONArray("tags")) {
            tags.add(new JSONObject().fluentPut("tagName", tag));
        }
        row.put("tagList", tags);
        return row;
    }

    /** A page of the customers, or all of them when no page is asked for. */
    private Object page(Map<String, String> fields, List<JSONObject> customers, String listKey) throws Backend.Refusal {
        boolean paged = fields.containsKey("pageIndex");
        int pageIndex = paged ? Backend.number(fields, "pageIndex") : 1;
        int pageSize = paged ? Backend.number(fields, "pageSize") : Math.max(1, customers.size());
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        long now = System.currentTimeMillis();
        JSONArray rows = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(customers.size(), pageIndex * pageSize); i++) {
            rows.add(row(customers.get(i), now));
        }
        return new JSONObject(true).fluentPut("total", customers.size()).fluentPut("serverTime", time(now)).fluentPut(listKey, rows);
    }

    private Object star(Map<String, String> fields) throws Backend.Refusal {
        JSONObject customer = customer(fields);
        customer.put("isStar", Backend.number(fields, "isStar") == 1 ? "1" : "0");
        return new JSONObject(true).fluentPut("customerId", customer.getString("customerId")).fluentPut("isStar", customer.get("isStar"));
    }

    /** The guider's group with this id. */
    private JSONObject group(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = Backend.number(fields, "guiderId");
        int groupId = Backend.number(fields, "groupId");
        for (Object o : backend.state.getJSONArray("customerGroups")) {
            JSONObject group = (JSONObject) o;
            if (group.getIntValue("guiderId") == guiderId && group.getIntValue("groupId") == groupId) {
                return group;
            }
        }
        throw new Backend.Refusal("007", "分组不存在");
    }

    private Object groupCustomers(Map<String, String> fields) throws Backend.Refusal {
        List<JSONObject> customers = customersOf(fields, fields.getOrDefault("keyword", ""));
        if (!fields.getOrDefault("groupId", "").isEmpty()) {
            JSONArray members = group(fields).getJSONArray("customerIds");
            customers.removeIf(customer -> !members.contains(customer.getString("customerId")));
        }
        return page(fields, customers, "guiderCustomerList");
    }

    /** A new group (groupId 0) of the guider, with this name. */
    JSONObject newGroup(Map<String, String> fields) throws Backend.Refusal {
        String name = fields.getOrDefault("groupName", "").trim();
        if (name.isEmpty()) {
            throw new Backend.Refusal("002", "请输入分组名称");
        }
        JSONArray groups = backend.state.getJSONArray("customerGroups");
        int groupId = 1;
        for (Object o : groups) {
            groupId = Math.max(groupId, ((JSONObject) o).getIntValue("groupId") + 1);
        }
        JSONObject group = new JSONObject(true).fluentPut("groupId", groupId).fluentPut("guiderId", Backend.number(fields, "guiderId"))
                .fluentPut("groupName", name).fluentPut("customerIds", new JSONArray());
        groups.add(group);
        return group;
    }

    /** Adds the guider's customers named by customerIds to the group, or to a new one. */
    private Object saveGroupCustomers(Map<String, String> fields) throws Backend.Refusal {
        List<String> ids = new ArrayList<>();
        for (String id : fields.getOrDefault("customerIds", "").split(",")) {
            if (!id.trim().isEmpty()) {
                fields.put("customerId", id.trim());
                ids.add(customer(fields).getString("customerId"));
            }
        }
        JSONObject group = "0".equals(fields.get("groupId")) ? newGroup(fields) : group(fields);
        JSONArray members = group.getJSONArray("customerIds");
        for (String id : ids) {
            if (!members.contains(id)) {
                members.add(id);
            }
        }
        return new JSONObject(true).fluentPut("groupId", group.get("groupId")).fluentPut("customerCount", members.size());
    }

    /** A number field; -1 leaves its condition out. */
    private static double condition(Map<String, String> fields, String key) throws Backend.Refusal {
        try {
            return Double.parseDouble(fields.getOrDefault(key, "-1"));
        } catch (NumberFormatException e) {
            throw new Backend.Refusal("002", "参数错误：" + key);
        }
    }

    /** Whether value lies between the two bounds of the condition (an absent bound is open). */
    private static boolean within(double value, Map<String, String> fields, String start, String end) throws Backend.Refusal {
        return (condition(fields, start) < 0 || value >= condition(fields, start)) && (condition(fields, end) < 0 || value <= condition(fields, end));
    }

    /** A new group of the guider's customers who meet every condition given. */
    private Object saveCustomerGroup(Map<String, String> fields) throws Backend.Refusal {
        JSONObject group = newGroup(fields);
        for (JSONObject customer : customersOf(fields, "")) {
            int daysAgo = customer.getIntValue("lastTradeDaysAgo");
            double level = condition(fields, "level");
            if ((level < 0 || customer.getIntValue("level") == level)
                    && within(customer.getIntValue("tradeTimes"), fields, "startTimes", "endTimes")
                    && within(customer.getDoubleValue("payment"), fields, "startPayment", "endPayment")
                    && (condition(fields, "noTradeTimes") < 0 || daysAgo < 0 || daysAgo > condition(fields, "noTradeTimes"))
                    && (condition(fields, "tradeTimes") < 0 || daysAgo >= 0 && daysAgo <= condition(fields, "tradeTimes"))) {
                group.getJSONArray("customerIds").add(customer.getString("customerId"));
            }
        }
        return new JSONObject(true).fluentPut("groupId", group.get("groupId")).fluentPut("customerCount", group.getJSONArray("customerIds").size());
    }

    /** The guider's customer whose id or phone the scanned code is. */
    private Object byCode(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = Backend.number(fields, "guiderId");
        String code = fields.getOrDefault("code", "").trim();
        for (Object o : backend.state.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) o;
            if (customer.getIntValue("guiderId") == guiderId && (code.equals(customer.getString("customerId")) || code.equals(customer.getString("mobile")))) {
                return customer;
            }
        }
        throw new Backend.Refusal("006", "顾客不存在");
    }
}
