// Replacement of the app's backend: the promotion tab's share home (the guider's shop, its figures,
// the things to share) and a goods' share card.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class PromotionCalls {
    /** The guider's commission on a goods, a share of its price. */
    private static final double COMMISSION_RATE = 0.05;
    private final Backend backend;
    private final GuiderCalls guiders;

    PromotionCalls(Backend backend, GuiderCalls guiders) {
        this.backend = backend;
        this.guiders = guiders;
    }

    void register() {
        backend.register("getShareHome", this::shareHome);
        backend.register("getShareConfig", this::shareConfig);
        backend.register("getItemShareInfo", this::itemShareInfo);
    }

    /** The first record of the state's list whose key holds the value, or null. */
    JSONObject find(String list, String key, Object value) {
        for (Object o : backend.state.getJSONArray(list) == null ? new JSONArray() : backend.state.getJSONArray(list)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private Object shareHome(Map<String, String> fields) throws Backend.Refusal {
        JSONObject guider = guiders.guider(Backend.number(fields, "guiderId"));
        int pageIndex = Backend.number(fields, "pageIndex");
        int pageSize = Backend.number(fields, "pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new Backend.Refusal("002", "参数错误：分页");
        }
        int guiderId = guider.getIntValue("guiderId");
        String businessId = guider.getString("businessId");
        JSONObject business = find("businesses", "businessId", businessId);
        JSONObject home = new JSONObject(true);
        home.put("shareTitle", business.getString("name") + "官方商城");
        home.put("shareSubTitle", business.getString("info"));
        home.put("shareIconUrl", business.getString("logo"));
        home.put("sharePicUrl", backend.fileUrl("share_default.png"));
        home.put("shopName", guider.getString("guiderNick") + "的小店");
        home.put("shopBack", backend.fileUrl("share_default.png"));
        home.put("shopNotice", guider.getString("guiderSignature"));
        JSONObject mini = find("miniPrograms", "businessId", businessId);
        if (mini != null) {
            home.put("wxMiniProgramUserName", mini.getString("userName"));
            home.put("wxMiniProgramQrCode", mini.getString("page") + "?type=shop&guideId=" + guiderId);
            home.put("shopCodeUrl", backend.fileUrl(mini.getString("card")));
            home.put("shopPosterUrl", backend.fileUrl(mini.getString("code")));
        }

        // the figures: "this week" is today and the six days before, "yesterday" one day ago
        int weekVisitors = 0, yesterdayVisitors = 0, weekMembers = 0, yesterdayMembers = 0;
        double weekSales = 0, yesterdaySales = 0;
        for (Object o : backend.state.getJSONArray("promotionDays")) {
            JSONObject day = (JSONObject) o;
            if (day.getIntValue("guiderId") == guiderId && day.getIntValue("daysAgo") < 7) {
                boolean yesterday = day.getIntValue("daysAgo") == 1;
                weekVisitors += day.getIntValue("visitors");
                weekSales += day.getDoubleValue("sales");
                yesterdayVisitors += yesterday ? day.getIntValue("visitors") : 0;
                yesterdaySales += yesterday ? day.getDoubleValue("sales") : 0;
            }
        }
        for (Object o : backend.state.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) o;
            int daysAgo = customer.getIntValue("joinedHoursAgo") / 24;
            if (customer.getIntValue("guiderId") == guiderId && daysAgo < 7) {
                weekMembers++;
                yesterdayMembers += daysAgo == 1 ? 1 : 0;
            }
        }
        home.put("thisWeekVisitorNum", String.valueOf(weekVisitors));
        home.put("thisWeekRegisterNum", String.valueOf(weekMembers));
        home.put("thisWeekSaleAmount", String.format("%.2f", weekSales));
        home.put("yesterdayVisitorNum", String.valueOf(yesterdayVisitors));
        home.put("yesterdayRegisterNum", String.valueOf(yesterdayMembers));
        home.put("yesterdaySaleAmount", String.format("%.2f", yesterdaySales));

        // what the guider can share: the store, the business's goods and articles, the guider's
        // short videos and dynamics
        JSONArray choices = new JSONArray();
        JSONObject store = find("stores", "storeId", guider.getIntValue("storeId"));
        choices.add(choice(2, store.getString("storeId"), store.getString("name"), "进店逛逛", ""));
        JSONArray itemPics = new JSONArray();
        for (Object o : backend.state.getJSONArray("products")) {
            JSONObject product = (JSONObject) o;
            if (product.getString("businessId").equals(businessId)) {
                double price = product.getDoubleValue("price");
                JSONObject goods = choice(1, product.getString("localItemId"), product.getString("title"), null, product.getString("picUrl"));
                goods.put("price", String.format("%.2f", price));
                goods.put("commission", String.format("%.2f", price * COMMISSION_RATE));
                goods.put("itemPicUrlList", new JSONArray().fluentAdd(product.getString("picUrl")));
                choices.add(goods);
                itemPics.add(product.getString("picUrl"));
            }
        }
        home.put("itemPicUrlList", itemPics);
        for (Object o : backend.state.getJSONArray("articles")) {
            JSONObject article = (JSONObject) o;
            if (article.getString("businessId").equals(businessId)) {
                choices.add(choice(5, article.getString("articleId"), article.getString("title"), article.getString("subTitle"),
                        url(article.getString("picUrl"))));
            }
        }
        for (Object o : backend.state.getJSONArray("shortVideos") == null ? new JSONArray() : backend.state.getJSONArray("shortVideos")) {
            JSONObject video = (JSONObject) o;
            if (video.getIntValue("guiderId") == guiderId) {
                choices.add(choice(3, video.getString("shortVideoId"), video.getString("title"), "短视频", url(video.getString("picUrl"))));
            }
        }
        for (Object o : backend.state.getJSONArray("dynamics")) {
            JSONObject dynamic = (JSONObject) o;
            if (dynamic.getIntValue("guiderId") == guiderId) {
                JSONArray pictures = new JSONArray();
                for (Object picture : dynamic.getJSONArray("picUrlList")) {
                    pictures.add(url(((JSONObject) picture).getString("url")));
                }
                JSONObject row = choice(6, dynamic.getString("themeId"), dynamic.getString("dynamicTitle"), dynamic.getString("createTime"),
                        pictures.isEmpty() ? "" : pictures.getString(0));
                row.put("itemPicUrlList", pictures);
                choices.add(row);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(choices.size(), pageIndex * pageSize); i++) {
            page.add(choices.get(i));
        }
        home.put("total", String.valueOf(choices.size()));
        home.put("choiceShareList", page);
        return home;
    }

    /** A picture of this server's (kept by file name) as its address; others as they are. */
    private String url(String picture) {
        return picture == null || picture.isEmpty() || picture.startsWith("http") ? picture : backend.fileUrl(picture);
    }

    private static JSONObject choice(int type, String id, String title, String subTitle, String picUrl) {
        return new JSONObject(true).fluentPut("itemType", type).fluentPut("localItemId", id).fluentPut("title", title)
                .fluentPut("subTitle", subTitle).fluentPut("picUrl", picUrl);
    }

    /** The business's mini program for the mini shop's poster; refused where there is none. */
    private Object shareConfig(Map<String, String> fields) throws Backend.Refusal {
        JSONObject guider = guiders.guider(Backend.number(fields, "guiderId"));
        JSONObject mini = find("miniPrograms", "businessId", guider.getString("businessId"));
        if (mini == null) {
            throw new Backend.Refusal("008", "商家尚未绑定小程序，暂不能分享小店");
        }
        return new JSONObject(true).fluentPut("wxMiniShareTitle", find("businesses", "businessId", guider.getString("businessId")).getString("name"))
                .fluentPut("wxMiniShareSubTitle", guider.getString("guiderNick") + "的小店，长按识别进店")
                .fluentPut("wxMiniPosterPicUrl", backend.fileUrl(mini.getString("code")));
    }

    /** A goods of the guider's business as a mini-program card (empty where the business has no program). */
    private Object itemShareInfo(Map<String, String> fields) throws Backend.Refusal {
        JSONObject guider = guiders.guider(Backend.number(fields, "guiderId"));
        JSONObject product = find("products", "localItemId", fields.getOrDefault("itemId", ""));
        if (product == null || !product.getString("businessId").equals(guider.getString("businessId"))) {
            throw new Backend.Refusal("007", "商品不存在");
        }
        JSONObject mini = find("miniPrograms", "businessId", guider.getString("businessId"));
        return new JSONObject(true).fluentPut("wxMiniProgramUserName", mini == null ? "" : mini.getString("userName"))
                .fluentPut("wxMiniProgramQrCode", mini == null ? "" : mini.getString("page") + "?type=" + fields.getOrDefault("type", "")
                        + "&id=" + product.getString("localItemId") + "&guideId=" + guider.getIntValue("guiderId"))
                .fluentPut("shareCodeUrl", mini == null ? "" : backend.fileUrl(mini.getString("card")));
    }
}
