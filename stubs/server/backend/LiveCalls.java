// Replacement of the app's backend: the guiders' live tasks, their covers and goods.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class LiveCalls {
    private static final long HOUR = 3600_000L;
    private final Backend backend;

    LiveCalls(Backend backend) {
        this.backend = backend;
        // the seed gives each start in hours from now
        for (Object o : backend.state.getJSONArray("liveTasks")) {
            JSONObject task = (JSONObject) o;
            task.put("startTime", format().format(new Date(System.currentTimeMillis() + task.getIntValue("startsInHours") * HOUR)));
        }
    }

    void register() {
        backend.register("getLiveTaskDetail", this::detail);
        backend.register("operateLiveTask", this::operate);
        backend.register("saveLiveTaskCover", this::cover);
        backend.register("startLiveTask", this::start);
        backend.register("getLiveTaskGoods", fields -> goods(task(fields)));
        backend.register("saveLiveTaskGoodsSort", this::sort);
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private JSONObject task(Map<String, String> fields) throws Backend.Refusal {
        int liveId = Backend.number(fields, "liveId");
        for (Object o : backend.state.getJSONArray("liveTasks")) {
            if (((JSONObject) o).getIntValue("liveId") == liveId) {
                return (JSONObject) o;
            }
        }
        throw new Backend.Refusal("007", "直播任务不存在");
    }

    /** Whether the live show may start: from half an hour before its start on. */
    private static boolean timeToLive(JSONObject task) {
        try {
            return System.currentTimeMillis() >= format().parse(task.getString("startTime")).getTime() - HOUR / 2;
        } catch (ParseException e) {
            return false;
        }
    }

    private Object detail(Map<String, String> fields) throws Backend.Refusal {
        JSONObject task = task(fields);
        String pic = task.getString("livePicUrl");
        JSONObject answer = new JSONObject(true);
        for (String key : Arrays.asList("liveId", "liveTitle", "startTime", "liveHour", "liveTaskDescription", "liveTaskStatus")) {
            answer.put(key, task.get(key));
        }
        answer.put("livePicUrl", pic.isEmpty() || pic.startsWith("http") ? pic : backend.fileUrl(pic));
        answer.put("itemNum", task.getJSONArray("itemIds").size());
        answer.put("isTimeToLive", timeToLive(task) ? 1 : 0);
        answer.put("shareTitle", task.getString("liveTitle"));
        answer.put("shareSummary", task.getString("liveTaskDescription"));
        answer.put("shareUrl", backend.h5BaseUrl() + "/liveTask?liveId=" + task.getIntValue("liveId"));
        return answer;
    }

    /** action 1 accepts a waiting task, 2 refuses it for the reason. */
    private Object operate(Map<String, String> fields) throws Backend.Refusal {
        JSONObject task = task(fields);
        int action = Backend.number(fields, "action");
        String reason = fields.getOrDefault("reason", "").trim();
        if (action != 1 && (action != 2 || reason.isEmpty())) {
            throw new Backend.Refusal("002", action == 2 ? "请输入原因" : "参数错误：action");
        }
        if (task.getIntValue("liveTaskStatus") != 1) {
            throw new Backend.Refusal("008", "该任务已处理");
        }
        task.put("liveTaskStatus", action == 1 ? 2 : 4);
        task.put("refuseReason", reason);
        return new JSONObject(true).fluentPut("liveId", task.get("liveId")).fluentPut("liveTaskStatus", task.get("liveTaskStatus"));
    }

    private Object cover(Map<String, String> fields) throws Backend.Refusal {
        JSONObject task = task(fields);
        String picUrl = fields.getOrDefault("picUrl", "");
        if (picUrl.isEmpty()) {
            throw new Backend.Refusal("002", "参数错误：picUrl");
        }
        task.put("livePicUrl", picUrl);
        return new JSONObject(true).fluentPut("livePicUrl", picUrl);
    }

    /** An accepted task goes live once it is time. */
    private Object start(Map<String, String> fields) throws Backend.Refusal {
        JSONObject task = task(fields);
        int status = task.getIntValue("liveTaskStatus");
        if (status != 2 && status != 3) {
            throw new Backend.Refusal("008", "该任务不能开播");
        }
        if (!timeToLive(task)) {
            throw new Backend.Refusal("009", "还未到开播时间");
        }
        task.put("liveTaskStatus", 3);
        return new JSONObject(true).fluentPut("liveId", task.get("liveId")).fluentPut("liveTaskStatus", 3);
    }

    private JSONArray goods(JSONObject task) {
        JSONArray goods = new JSONArray();
        for (Object id : task.getJSONArray("itemIds")) {
            for (Object o : backend.state.getJSONArray("products")) {
                if (id.equals(((JSONObject) o).getString("localItemId"))) {
                    goods.add(o);
                }
            }
        }
        return goods;
    }

    /** The task's goods in the order of the ids given, which must be the same goods. */
    private Object sort(Map<String, String> fields) throws Backend.Refusal {
        JSONObject task = task(fields);
        List<String> ids = new ArrayList<>(Arrays.asList(fields.getOrDefault("itemIds", "").split(",")));
        List<Object> sorted = new ArrayList<>(ids);
        List<Object> current = new ArrayList<>(task.getJSONArray("itemIds"));
        sorted.sort(null);
        current.sort(null);
        if (!sorted.equals(current)) {
            throw new Backend.Refusal("002", "参数错误：itemIds");
        }
        task.put("itemIds", new JSONArray(new ArrayList<Object>(ids)));
        return goods(task);
    }
}
