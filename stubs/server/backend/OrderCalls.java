// Replacement of the app's backend: the guider's orders, refunds and offline records, and the
// ways to pay an order.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderCalls {
    private static final String[] ORDER_STATES = {"", "待付款", "待发货", "已发货"};
    private static final String[] REFUND_STATES = {"待退款", "退款成功", "退款关闭", "退款中"};
    private static final int TYPE_ALL = 0;
    private static final int TYPE_REFUND = 9;
    private static final int TYPE_OFFLINE = 10;

    private final Backend backend;

    OrderCalls(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.register("getOrderList", this::orderList);
        backend.register("getRefundOrderDetail", fields -> refund(find("refunds", "moneyId", fields.get("moneyId"), guiderId(fields), "退款单不存在")));
        backend.register("getOfflineOrderDetail", fields -> offline(find("offlineRecords", "recordId", fields.get("recordId"), guiderId(fields), "消费记录不存在")));
        backend.register("getSupportPayMethodList", this::payMethods);
    }

    private static int guiderId(Map<String, String> fields) throws Backend.Refusal {
        return Backend.number(fields, "guiderId");
    }

    /**
     * The record whose key field has the value, of the guider (any with a negative id); a refund's
     * guider is its order's.
     */
    private JSONObject find(String list, String key, String value, int guiderId, String missing) throws Backend.Refusal {
        for (Object item : backend.state.getJSONArray(list)) {
            JSONObject record = (JSONObject) item;
            if (record.getString(key).equals(value) && (guiderId < 0 || guiderOf(record) == guiderId)) {
                return record;
            }
        }
        throw new Backend.Refusal("007", missing);
    }

    private int guiderOf(JSONObject record) throws Backend.Refusal {
        if (record.containsKey("guiderId")) {
            return record.getIntValue("guiderId");
        }
        return guiderOf(find("orders", "tid", record.getString("tid"), -1, null));
    }

    /** An order as the app sees it: its status text, item count and amount computed from its lines. */
    private JSONObject order(JSONObject seeded) {
        JSONObject order = (JSONObject) seeded.clone();
        int count = 0;
        double payment = 0;
        for (Object line : seeded.getJSONArray("itemList")) {
            count += ((JSONObject) line).getIntValue("num");
            payment += ((JSONObject) line).getIntValue("num") * ((JSONObject) line).getDoubleValue("productPrice");
        }
        order.put("status", ORDER_STATES[seeded.getIntValue("state")]);
        order.put("totalItemNum", count);
        order.put("payment", payment);
        return order;
    }

    /** A refund: its order's customer and the returned line, the amount of what goes back. */
    private JSONObject refund(JSONObject seeded) throws Backend.Refusal {
        JSONObject order = find("orders", "tid", seeded.getString("tid"), -1, null);
        JSONObject line = (JSONObject) order.getJSONArray("itemList").getJSONObject(seeded.getIntValue("line")).clone();
        line.put("returnNum", seeded.getIntValue("returnNum"));
        double money = line.getDoubleValue("productPrice") * seeded.getIntValue("returnNum");
        JSONObject refund = (JSONObject) seeded.clone();
        refund.putIfAbsent("backExplain", "");
        refund.put("customerName", order.getString("customerName"));
        refund.put("itemTradeType", order.getIntValue("itemTradeType"));
        JSONArray lines = new JSONArray();
        lines.add(line);
        refund.put("itemList", lines);
        refund.put("status", REFUND_STATES[seeded.getIntValue("refundStatus")]);
        refund.put("refundMoney", money);
        refund.put("backMoney", money);
        return refund;
    }

    private JSONObject offline(JSONObject seeded) {
        JSONObject record = (JSONObject) seeded.clone();
        for (Object store : backend.state.getJSONArray("stores")) {
            if (((JSONObject) store).getIntValue("storeId") == seeded.getIntValue("storeId")) {
                record.put("storeName", ((JSONObject) store).getString("name"));
            }
        }
        return record;
    }

    /** A page of one type of the guider's records, the latest first. */
    private Object orderList(Map<String, String> fields) throws Backend.Refusal {
        int guiderId = guiderId(fields);
        int type = Backend.number(fields, "orderType");
        int pageIndex = Backend.number(fields, "pageIndex");
        int pageSize = Backend.number(fields, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        List<JSONObject> rows = new ArrayList<>();
        if (type == TYPE_OFFLINE) {
            for (Object record : backend.state.getJSONArray("offlineRecords")) {
                if (guiderOf((JSONObject) record) == guiderId) {
                    rows.add(offline((JSONObject) record));
                }
            }
        } else if (type == TYPE_REFUND) {
            for (Object refund : backend.state.getJSONArray("refunds")) {
                if (guiderOf((JSONObject) refund) == guiderId) {
                    rows.add(refund((JSONObject) refund));
                }
            }
        } else if (type >= TYPE_ALL && type < ORDER_STATES.length) {
            for (Object order : backend.state.getJSONArray("orders")) {
                JSONObject seeded = (JSONObject) order;
                if (guiderOf(seeded) == guiderId && (type == TYPE_ALL || seeded.getIntValue("state") == type)) {
                    rows.add(order(seeded));
                }
            }
        } else {
            throw new Backend.Refusal("002", "参数错误：orderType");
        }
        String timeKey = type == TYPE_OFFLINE ? "time" : "applyTime";
        rows.sort((a, b) -> b.getString(timeKey).compareTo(a.getString(timeKey)));
        JSONObject result = new JSONObject(true);
        result.put("total", rows.size());
        result.put(type == TYPE_OFFLINE ? "offlineList" : "orderList",
                rows.subList(Math.min(rows.size(), (pageIndex - 1) * pageSize), Math.min(rows.size(), pageIndex * pageSize)));
        return result;
    }

    /** The ways to pay the guider's order while it waits for payment. */
    private Object payMethods(Map<String, String> fields) throws Backend.Refusal {
        JSONObject order = find("orders", "tid", fields.get("orderNo"), guiderId(fields), "订单不存在");
        if (order.getIntValue("state") != 1) {
            throw new Backend.Refusal("008", "订单" + ORDER_STATES[order.getIntValue("state")] + "，无需支付");
        }
        JSONObject result = new JSONObject(true);
        result.put("supportPayMethodList", backend.state.getJSONArray("payMethods"));
        return result;
    }
}
