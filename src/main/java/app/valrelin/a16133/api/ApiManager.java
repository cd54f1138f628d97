/*
 * Turns every backend call into one method that packs its arguments as ordered form fields and
 * posts them through HttpClient. The public methods only fix the call's name and its field list,
 * and the private post() helper builds the map, turns each value into text and sends it. The
 * answer goes straight to the caller's HttpCallback and is not read here. The base address is read
 * from AppConfig on every call, so a changed base applies from the next request on. Several calls
 * take the guider id from AppSession instead of a parameter, and these need a signed-in guider.
 */
package app.valrelin.a16133.api;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.customerGroup.RequirementBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * One method per call the app makes to its backend. Each posts its parameters as form fields to
 * the api base URL followed by the method's name.
 */
public class ApiManager {
    /**
     * Created once when the class loads. The manager keeps no state of its own, so every caller
     * shares this one object.
     */
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keys and values alternate in keysAndValues: each even index holds a field name and the next
     * index holds its value. A key that is not a String fails the cast. The loop runs while i + 1
     * < length, so a trailing key with no value is dropped. A null value is sent as an empty field
     * and any other value as String.valueOf, so ints go as their digits. LinkedHashMap keeps the
     * fields in the order given, and a repeated key keeps its first place but takes the last
     * value. Example: ("a", 1, "b", null) gives a=1 and an empty b.
     */
    private void post(String method, HttpCallback callback, Object... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            params.put((String) keysAndValues[i], value == null ? "" : String.valueOf(value));
        }
        // The call's name is appended to the base as it stands, so the base must end with a slash.
        // Example: a base ending in "api/" and the name "login" give a path ending in "api/login".
        HttpClient.post(AppConfig.getApiBaseUrl() + method, params, callback);
    }

    /** Signs in with phone and password; with a business id, as the guider of that business. */
    public void login(String phone, String password, String businessId, HttpCallback callback) {
        // A null businessId is sent as an empty field, by the rule in post().
        post("login", callback, "phone", phone, "password", password, "businessId", businessId);
    }

    public void getGuiderInfo(int guiderId, HttpCallback callback) {
        post("getGuiderInfo", callback, "guiderId", guiderId);
    }

    /** The businesses where the person behind the guider id, or the phone, is a guider. */
    public void getBusinessList(String guiderId, String phone, int pageIndex, int pageSize, HttpCallback callback) {
        // Here guiderId is text, not an int as in most calls. Either guiderId or phone may be
        // null, and a null one goes as an empty field.
        post("getBusinessList", callback, "guiderId", guiderId, "phone", phone, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The guider's customers, the newest first, a page of them. */
    public void getNewCustomerList(int guiderId, int pageIndex, int pageSize, HttpCallback callback) {
        post("getNewCustomerList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The guider's customers whose name or phone holds the keyword, a page of them. */
    public void searchCustomers(int guiderId, String keyword, int pageIndex, int pageSize, HttpCallback callback) {
        post("searchCustomers", callback, "guiderId", guiderId, "keyword", keyword, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void updateCustomerStar(int guiderId, String customerId, int isStar, HttpCallback callback) {
        post("updateCustomerStar", callback, "guiderId", guiderId, "customerId", customerId, "isStar", isStar);
    }

    /** The short-video settings: longest video, size, frame rate, bit rate, upload addresses. */
    public void getShortVideoSetting(HttpCallback callback) {
        // Sends no fields: the loop in post() never runs, and an empty map is posted.
        post("getShortVideoSetting", callback);
    }

    /** The mini-program config for sharing the dynamic (type 2) as the signed-in guider (signed out: as its own guider). */
    public void getDynamicWechatConfig(String dynamicId, String type, HttpCallback callback) {
        // isLoggedIn() is checked before getGuider() is used, so this call also works signed out
        // and then sends an empty guiderId. Signed in, post() turns the int id into text.
        post("getDynamicWechatConfig", callback, "dynamicId", dynamicId, "type", type, "guiderId", AppSession.isLoggedIn() ? AppSession.getGuider().getGuiderId() : "");
    }

    /** Uploads a picture (Base64 of its bytes); the answer gives its address as "all" and "half". */
    public void uploadImage(HttpCallback callback, String base64, String type) {
        // Unlike the other calls, this one takes the callback as its first parameter.
        post("uploadImage", callback, "image", base64, "type", type);
    }

    /** Saves the guider's profile. */
    public void saveGuider(GuiderBean guider, HttpCallback callback) {
        // Every profile field is read from the bean and sent in one request, so guider must not be
        // null. A getter that returns null sends that field empty.
        post("saveGuider", callback, "guiderId", guider.getGuiderId(), "guiderNick", guider.getGuiderNick(),
                "guiderSignature", guider.getGuiderSignature(), "sex", guider.getGender(), "province", guider.getProvice(),
                "city", guider.getCity(), "district", guider.getDistrict(), "address", guider.getAddress(),
                "cardNo", guider.getCardNo(), "guiderLogo", guider.getGuiderLogo(),
                "wechatQrCodeUrl", guider.getWechatQrCodeUrl(), "wechatNumber", guider.getWechatNumber());
    }

    /** A page of the guider's orders of one type (the offline records have a type of their own). */
    public void getOrderList(int guiderId, int pageSize, int pageIndex, int orderType, String fasciaType, HttpCallback callback) {
        // The parameters take pageSize before pageIndex, the reverse of the other paged calls, so
        // callers must pass them in this order. Both ints go as decimal text.
        post("getOrderList", callback, "guiderId", guiderId, "pageSize", pageSize, "pageIndex", pageIndex, "orderType", orderType, "fasciaType", fasciaType);
    }

    public void getRefundOrderDetail(int guiderId, String moneyId, HttpCallback callback) {
        post("getRefundOrderDetail", callback, "guiderId", guiderId, "moneyId", moneyId);
    }

    public void getOfflineOrderDetail(int guiderId, String recordId, HttpCallback callback) {
        post("getOfflineOrderDetail", callback, "guiderId", guiderId, "recordId", recordId);
    }

    /** The ways the order can be paid, for the guider (its id as text). */
    public void getSupportPayMethodList(String guiderId, String orderNo, HttpCallback callback) {
        post("getSupportPayMethodList", callback, "guiderId", guiderId, "orderNo", orderNo);
    }

    /** A page of the products of the guider's business. */
    public void getProductList(int guiderId, int pageIndex, int pageSize, HttpCallback callback) {
        post("getProductList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /**
     * Publishes an uploaded video as the signed-in guider: its cover's and its own address, its
     * text, size and linked products ({"itemIds":[{"itemId":..}]}, or empty); answers shortVideoId.
     */
    public void publishShortVideo(String picUrl, String videoUrl, String title, String videoWidth, String videoHeight,
                                  String itemIds, HttpCallback callback) {
        // Takes the guider id from AppSession, so it requires a signed-in guider: getGuider() is
        // null otherwise and the call fails before anything is posted. The width and height arrive
        // as text and are sent as given.
        post("publishShortVideo", callback, "guiderId", AppSession.getGuider().getGuiderId(), "picUrl", picUrl,
                "videoUrl", videoUrl, "title", title, "videoWidth", videoWidth, "videoHeight", videoHeight, "itemIds", itemIds);
    }

    public void getShortVideoDetail(String shortVideoId, HttpCallback callback) {
        post("getShortVideoDetail", callback, "shortVideoId", shortVideoId);
    }

    /** All the guider's customers whose name or phone holds the keyword. */
    public void getGuiderCustomers(int guiderId, String keyword, HttpCallback callback) {
        post("getGuiderCustomers", callback, "guiderId", guiderId, "keyword", keyword);
    }

    /** The customers of the group (all the guider's when groupId is empty) the keyword finds. */
    public void getGroupCustomers(int guiderId, String groupId, String keyword, HttpCallback callback) {
        post("getGroupCustomers", callback, "guiderId", guiderId, "groupId", groupId, "keyword", keyword);
    }

    /** Adds the customers (ids joined by commas) to the group; groupId "0" makes a new group. */
    public void saveGroupCustomers(int guiderId, String groupId, String groupName, String customerIds, HttpCallback callback) {
        // customerIds is sent exactly as built by the caller. Nothing here joins or checks the
        // ids.
        post("saveGroupCustomers", callback, "guiderId", guiderId, "groupId", groupId, "groupName", groupName, "customerIds", customerIds);
    }

    /** Whether the phone is already registered with the guider's business ("isExist" 1). */
    public void queryPhoneExist(int guiderId, String phone, HttpCallback callback) {
        post("queryPhoneExist", callback, "guiderId", guiderId, "phone", phone);
    }

    /** Records an SMS invitation the guider sent to the phone. */
    public void recordSmsInvite(int guiderId, String phone, HttpCallback callback) {
        post("recordSmsInvite", callback, "guiderId", guiderId, "phone", phone);
    }

    /** A page of the guider's SMS invitations, newest first: "total" and "list". */
    public void getSmsInviteList(int guiderId, int pageIndex, int pageSize, HttpCallback callback) {
        post("getSmsInviteList", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** Publishes a dynamic of the signed-in guider: its text, picture addresses and product ids (comma-separated). */
    public void publishDynamic(String content, String picUrls, String itemIds, HttpCallback callback) {
        // Needs a signed-in guider, for the same reason as publishShortVideo.
        post("publishDynamic", callback, "guiderId", AppSession.getGuider().getGuiderId(), "content", content, "picUrls", picUrls, "itemIds", itemIds);
    }

    /** Sends a picture to the signed-in guider's customers with one of the tags (comma-separated) or in the group. */
    public void sendPictureToCustomers(String tagIds, String groupId, String picUrl, HttpCallback callback) {
        // Needs a signed-in guider. Both tagIds and groupId are sent, and a null one goes as an
        // empty field.
        post("sendPictureToCustomers", callback, "guiderId", AppSession.getGuider().getGuiderId(), "tagIds", tagIds, "groupId", groupId, "picUrl", picUrl);
    }

    /** Saves a new group of the guider's customers who meet all the conditions (-1: left out). */
    public void saveCustomerGroup(int guiderId, String groupName, RequirementBean requirement, HttpCallback callback) {
        // Each condition is read from the RequirementBean getter of the same meaning, so
        // requirement must not be null. Each range is sent as a separate start field and end
        // field.
        post("saveCustomerGroup", callback, "guiderId", guiderId, "groupName", groupName, "level", requirement.getLevel(),
                "startTimes", requirement.getStartTimes(), "endTimes", requirement.getEndTimes(),
                "startPayment", requirement.getStartPayment(), "endPayment", requirement.getEndPayment(),
                "noTradeTimes", requirement.getNoTradeTimes(), "tradeTimes", requirement.getTradeTimes());
    }

    /** The promotion tab's share home: the guider's shop, this week's and yesterday's figures, a page of things to share. */
    public void getShareHome(int guiderId, int pageIndex, int pageSize, HttpCallback callback) {
        post("getShareHome", callback, "guiderId", guiderId, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The mini program of the guider's business, for the mini shop's share. */
    public void getShareConfig(int guiderId, HttpCallback callback) {
        post("getShareConfig", callback, "guiderId", guiderId);
    }

    /** A goods' mini-program card (type 4: goods) as the guider shares it. */
    public void getItemShareInfo(int guiderId, String itemId, int type, HttpCallback callback) {
        // Unlike getDynamicWechatConfig, type is an int here and is sent as its digits.
        post("getItemShareInfo", callback, "guiderId", guiderId, "itemId", itemId, "type", type);
    }

    /** The signed-in guider's dynamics (type 2) and short videos (type 4), pinned and newest first, a page of them. */
    public void getGuiderDynamicList(int pageIndex, int pageSize, HttpCallback callback) {
        // Needs a signed-in guider, because the id is read from AppSession.
        post("getGuiderDynamicList", callback, "guiderId", AppSession.getGuider().getGuiderId(), "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** Pins (1) or unpins (0) the guider's dynamic or short video (type 4). */
    public void setDynamicTop(String dynamicId, int isTop, String type, HttpCallback callback) {
        // Needs a signed-in guider. isTop goes as "1" or "0" when the caller passes 1 or 0.
        post("setDynamicTop", callback, "guiderId", AppSession.getGuider().getGuiderId(), "dynamicId", dynamicId, "isTop", isTop, "type", type);
    }

    public void deleteDynamic(String dynamicId, String type, HttpCallback callback) {
        // Needs a signed-in guider, because the id is read from AppSession.
        post("deleteDynamic", callback, "guiderId", AppSession.getGuider().getGuiderId(), "dynamicId", dynamicId, "type", type);
    }

    /** How the short video is shared (ShortVideoShareBean). */
    public void getShortVideoShare(String shortVideoId, HttpCallback callback) {
        post("getShortVideoShare", callback, "shortVideoId", shortVideoId);
    }

    public void getLiveTaskDetail(int liveId, HttpCallback callback) {
        post("getLiveTaskDetail", callback, "liveId", liveId);
    }

    /** Accepts (action 1) or refuses (action 2, for the reason) the live task. */
    public void operateLiveTask(int liveId, int action, String reason, HttpCallback callback) {
        // reason is sent even when accepting, and a null reason goes as an empty field.
        post("operateLiveTask", callback, "liveId", liveId, "action", action, "reason", reason);
    }

    public void saveLiveTaskCover(int liveId, String picUrl, HttpCallback callback) {
        post("saveLiveTaskCover", callback, "liveId", liveId, "picUrl", picUrl);
    }

    /** Marks the live task as live. */
    public void startLiveTask(String liveId, HttpCallback callback) {
        // liveId is text here, while the other live-task calls take an int. post() sends both
        // forms the same way.
        post("startLiveTask", callback, "liveId", liveId);
    }

    /** The goods the live task shows, in their order. */
    public void getLiveTaskGoods(int liveId, HttpCallback callback) {
        post("getLiveTaskGoods", callback, "liveId", liveId);
    }

    /** Saves the order of the live task's goods: their ids, comma-separated. */
    public void saveLiveTaskGoodsSort(int liveId, String itemIds, HttpCallback callback) {
        // The order of the ids in the text is the order being saved.
        post("saveLiveTaskGoodsSort", callback, "liveId", liveId, "itemIds", itemIds);
    }

    /** The guider's customer whose id or phone the code is. */
    public void getCustomerByCode(int guiderId, String code, HttpCallback callback) {
        post("getCustomerByCode", callback, "guiderId", guiderId, "code", code);
    }
}
