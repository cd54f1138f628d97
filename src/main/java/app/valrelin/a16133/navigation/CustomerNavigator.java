/*
 * Builds Intents for the app's screens and starts them from any Context. Web pages go through
 * openWebPage, which joins AppSession's base url to a path and hands a fixed title to
 * WebPageActivity; some paths first gain the guider's ids through UrlBuilder. start adds
 * FLAG_ACTIVITY_NEW_TASK when asked or when the Context is not an Activity, as Android requires.
 * The player receives its list through a sticky EventBus event.
 */
package app.valrelin.a16133.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.ShortVideoListEvent;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.model.remote.url.UrlBuilder;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.customerGroup.RequirementBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.view.article.ArticleListActivity;
import app.valrelin.a16133.view.customer.CustomerDetailActivity;
import app.valrelin.a16133.view.customerGroup.CustomerGroupEditActivity;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.order.OrderDetailActivity;
import app.valrelin.a16133.view.order.RefundGoodsDetailActivity;
import app.valrelin.a16133.view.order.RefundOrderDetailActivity;
import app.valrelin.a16133.view.order.SendGoodsActivity;
import app.valrelin.a16133.view.product.ProductSelectActivity;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoPlayActivity;
import app.valrelin.a16133.view.web.WebPageActivity;

/**
 * Opens the app's screens from wherever they are reached.
 */
public class CustomerNavigator {

    public static void startCustomerDetail(Context context, int customerId, String customerName) {
        // The extra keys customerId (an int) and customerName are the same pair that
        // navigateToCustomer sends, so the detail screen reads one shape either way.
        context.startActivity(new Intent(context, CustomerDetailActivity.class)
                .putExtra("customerId", customerId).putExtra("customerName", customerName));
    }

    /** The group editor with the conditions chosen so far, for the group groupId (0: a new one). */
    public static void openGroupEditor(Activity activity, RequirementBean requirement, int groupId, String groupName) {
        activity.startActivity(new Intent(activity, CustomerGroupEditActivity.class).putExtra("requirement", requirement)
                .putExtra("groupId", groupId).putExtra("groupName", groupName));
    }

    public static void openOrderDetail(Context context, String tid) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("tid", tid));
    }

    public static void openRefundDetail(Context context, String moneyId) {
        // The key is MONEY_ID in capitals, unlike the lower-case keys used elsewhere here; the
        // refund screen must read exactly that spelling.
        start(context, new Intent(context, RefundOrderDetailActivity.class).putExtra("MONEY_ID", moneyId), false);
    }

    public static void openRefundGoodsDetail(Activity activity, OrderBean order) {
        // The whole OrderBean, with its OrderGoodsBean array, is serialized into the Intent, which
        // is why both classes implement Serializable.
        activity.startActivity(new Intent(activity, RefundGoodsDetailActivity.class).putExtra("order", order));
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A Context that is not an Activity has no task to join, so the login screen needs a new
        // one. From an Activity, it opens in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Each open… with newTask starts its screen in a task of its own (opened from outside the app's screens). */
    public static void openOrderDetail(Context context, String tid, boolean newTask) {
        start(context, new Intent(context, OrderDetailActivity.class).putExtra("tid", tid), newTask);
    }

    public static void openGoodsDetail(Context context, String itemId, boolean newTask) {
        // The id goes into the path as given, and no guider ids are appended, unlike the paths
        // that pass through UrlBuilder.
        openWebPage(context, "商品详情", "/businessItemDetail?businessItemId=" + itemId, newTask);
    }

    /** The goods page, telling the page which list it was opened from (source). */
    public static void openGoodsDetail(Context context, String itemId, boolean newTask, int source) {
        // For example, itemId 88 and source 2 give /businessItemDetail?businessItemId=88&source=2
        // before the base url is prefixed.
        openWebPage(context, "商品详情", "/businessItemDetail?businessItemId=" + itemId + "&source=" + source, newTask);
    }

    /** The shop page of the store (type "0": the store's own page). */
    public static void openShopDetail(Context context, String storeId, String type, boolean newTask) {
        openWebPage(context, "店铺详情", "/shopDetail?storeId=" + storeId + "&type=" + type, newTask);
    }

    /** A goods promotion's page; fromPush and fromShare say how it was reached. */
    public static void openGoodsPromotion(Context context, String promotionId, boolean newTask, boolean fromPush, boolean fromShare) {
        openWebPage(context, "商品推广", "/goodsPromotion?id=" + promotionId, newTask);
    }

    public static void openInfoCenter(Activity activity, boolean newTask) {
        // UrlBuilder adds the guider's ids to the path before openWebPage prefixes the base url,
        // so the ? check inside build sees only the path.
        openWebPage(activity, "资讯中心", UrlBuilder.build("/infoCenter", false), newTask);
    }

    public static void openPosterMaking(Activity activity) {
        openWebPage(activity, "海报制作", UrlBuilder.build("/posterMaking", false), false);
    }

    public static void openShopSetup(Context context) {
        openWebPage(context, "小店设置", UrlBuilder.build("/shopSetup", false), false);
    }

    public static void openArticleDetail(Context context, String articleId, String type, boolean newTask) {
        openWebPage(context, "文章详情", "/articleDetail?id=" + articleId + "&type=" + type, newTask);
    }

    public static void openArticleList(Context context, boolean newTask) {
        start(context, new Intent(context, ArticleListActivity.class), newTask);
    }

    public static void openSendGoods(Context context, String tid) {
        start(context, new Intent(context, SendGoodsActivity.class).putExtra("tid", tid), false);
    }

    private static void openWebPage(Context context, String title, String path, boolean newTask) {
        // Every caller passes a path that begins with /, and it is appended straight after
        // AppSession.getBaseUrl().
        start(context, new Intent(context, WebPageActivity.class).putExtra("title", title)
                .putExtra("url", AppSession.getBaseUrl() + path), newTask);
    }

    /** Starts the screen; from a context that is no screen, always in a task of its own. */
    private static void start(Context context, Intent intent, boolean newTask) {
        // Either condition alone adds the flag. An Activity with newTask false opens the screen in
        // the caller's task; anything else opens it in a new task.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The product picker, with the current pick; it returns the new one as extra "product". */
    public static void startProductSelect(Activity activity, ProductInfoBean product, int requestCode) {
        // The answer reaches the calling activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, ProductSelectActivity.class).putExtra("product", product), requestCode);
    }

    /** The player screen on a one-video list (the list goes there as a sticky event), opened from the source type. */
    public static void startShortVideoPlayer(Context context, List<ShortVideoBean> videos, int sourceType) {
        // The event carries the list, the source type and the single-video mark together, so the
        // player reads all three from one object.
        ShortVideoListEvent event = new ShortVideoListEvent();
        event.setVideoList(videos);
        event.setSourceType(sourceType);
        event.setSingleVideo(true);
        // Posted before startActivity. EventBus keeps the latest sticky event of each type, so the
        // player receives this one when it registers, and a later post replaces it.
        EventBus.getDefault().postSticky(event);
        context.startActivity(new Intent(context, ShortVideoPlayActivity.class));
    }

    /** The detail of the guider's customer whose id or phone the scanned code is (asked of the server). */
    public static void navigateToCustomer(Context context, String code, final boolean newTask) {
        // The callback may run after the calling screen has closed, so only the application
        // context is held. That context is never an Activity, so start always adds a new task
        // here, whatever newTask says.
        final Context app = context.getApplicationContext();
        // A signed-out user sends guider id 0, and the code goes to the server unchanged.
        ApiManager.getInstance().getCustomerByCode(AppSession.isLoggedIn() ? AppSession.getGuider().getGuiderId() : 0, code, new HttpCallback(app) {
            @Override
            public void onResult(HttpResult result) {
                // The answer's data is parsed as a JSON object. fastjson's getIntValue gives 0
                // when customerId is missing, and getString gives null for a missing customerName.
                JSONObject customer = JSON.parseObject(result.getData());
                start(app, new Intent(app, CustomerDetailActivity.class).putExtra("customerId", customer.getIntValue("customerId"))
                        .putExtra("customerName", customer.getString("customerName")), newTask);
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
