/*
 * Turns a clicked push into a screen launch. onMessage reads the "body" extra, parses it as JSON
 * and pulls out its "extra" object. When logged out, it always goes to LoginActivity and ignores
 * the payload. When logged in, a non-empty noti_type picks the order-list or guider-tips path;
 * otherwise a fixed sequence of noti_* keys is checked, and the first match opens its screen and
 * returns. The routing largely mirrors PushMessageHandler, but uses this activity as the launch
 * context and finishes it after each launch.
 */
package app.valrelin.a16133.sdk.umeng.push;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.event.GuiderTabEvent;
import app.valrelin.a16133.model.event.RefreshEvent;
import app.valrelin.a16133.sdk.rongyun.ChatManager;
import app.valrelin.a16133.view.commission.WithdrawDepositLogActivity;
import app.valrelin.a16133.view.coupon.VoucherDetailNewActivity;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;
import app.valrelin.a16133.view.liveShow.LiveShowExpiredListActivity;
import app.valrelin.a16133.view.liveShow.LiveShowTaskActivity;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.message.CustomerNotificationsActivity;
import app.valrelin.a16133.view.order.orderList.OrdersListActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.log.LogUtil;
import com.umeng.message.UmengNotifyClickActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a clicked push through onMessage and routes it to one screen. It finishes whether or not
 * a screen was started, so it does not stay on the back stack.
 */
public class MipushActivity extends UmengNotifyClickActivity {

    /**
     * Values of noti_type that select a manual-push route; a non-empty noti_type matching neither
     * launches nothing, and the automatic key checks below are skipped.
     */
    private static final String sendOrderType = "sendOrder";
    private static final String guiderTipsType = "guiderTips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    /**
     * Entry point for the clicked message; the superclass runs first, then the payload is routed.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        try {
            String body = intent.getStringExtra("body");
            
            // Without a body there is nothing to route.
            if (body == null) {
                // The return still runs the finally block below, so the activity finishes even
                // with no body.
                return;
            }
            // A malformed body throws JSONException here, which is caught below, so no screen is
            // opened.
            JSONObject message = new JSONObject(body);

            // getJSONObject throws JSONException when "extra" is missing or is not an object,
            // which ends routing before any launch.
            JSONObject json = message.getJSONObject("extra");

            // The null default makes a missing noti_type come back as null rather than an empty
            // string.
            String noti_type = json.optString("noti_type", null);

            // Login state is checked before the payload is read further, so a logged-out user
            // reaches the login screen whatever the push carried.
            if (AppSession.isLoggedIn()) {
                if(!StringUtils.isEmpty(noti_type)){//手动推
                    if (AppSession.isLoggedIn()) {

                        //如果是订单推送
                        if (sendOrderType.equals(noti_type)) {
                            Intent messageIntent = new Intent(this, OrdersListActivity.class);
                            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The extra carries noti_type itself, so here "messageId" is always
                            // "sendOrder".
                            messageIntent.putExtra("messageId", noti_type);
                            startActivity(messageIntent);
                            finish();

                            //如果是提升消息推送
                        } else if (guiderTipsType.equals(noti_type)) {
                            // With a message tab, the main screen opens and a GuiderTabEvent
                            // carrying 3 is posted right after the launch request; otherwise the
                            // notifications screen opens with isBack set to true.
                            if (UserSession.hasMessageTab()) {
                                Intent messageIntent = new Intent(this, DgMainActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(messageIntent);
                                EventBus.getDefault().post(new GuiderTabEvent(3));
                                finish();
                            } else {
                                Intent messageIntent = new Intent(this, CustomerNotificationsActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                messageIntent.putExtra("isBack", true);
                                startActivity(messageIntent);
                                finish();
                            }

                            // finish() does not stop this method, so the RefreshEvent is posted in
                            // both guider-tips cases after the launch.
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            EventBus.getDefault().post(refreshEvent);
                        }
                    }
                }else {
                    //自动推送
                    if (!StringUtils.isEmpty(json.optString("noti_Transfer"))) {
                        // Only the value "guiderTips" acts here, and this block does not return. A
                        // payload that also carries, say, notiArticle therefore goes on to the
                        // checks below and launches a second screen.
                        if ("guiderTips".equals(json.optString("noti_Transfer"))) {
                            if (UserSession.hasMessageTab()) {
                                Intent messageIntent = new Intent(this, DgMainActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(messageIntent);
                                EventBus.getDefault().post(new GuiderTabEvent(3));
                                finish();
                            } else {
                                Intent messageIntent = new Intent(this, CustomerNotificationsActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                messageIntent.putExtra("isBack", true);
                                startActivity(messageIntent);
                                finish();
                            }

                            // The refresh is posted in both sub-cases, after the launch and finish
                            // calls.
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            EventBus.getDefault().post(refreshEvent);
                        }
                    }

                    //判断文章推送
                    String noti_article = json.optString("notiArticle", null);
                    // From here on, order decides priority: the first key that passes its check
                    // launches and returns, so later keys in the same payload are ignored.
                    if (!StringUtils.isEmpty(noti_article)) {
                        LogUtil.d("文章", noti_article);
                        // Only the text before the first comma is used as the article id; for
                        // "123,456" that is "123". A value with no comma is passed whole.
                        CustomerNavigator.openArticleDetail(this, noti_article.split(",")[0], "0", true);
                        finish();
                        return;
                    }

                    //判断优惠券推送
                    String sendCouponStr = json.optString("noti_sendCoupon", null);
                    if(!StringUtils.isEmpty(sendCouponStr)){
                        // The coupon value is itself a JSON string, parsed again with fastjson;
                        // only the first entry of its CouponInfo array is used.
                        JSONArray couponArray = JSON.parseObject(sendCouponStr).getJSONArray("CouponInfo");

                        if (couponArray != null && couponArray.size() > 0) {
                            com.alibaba.fastjson.JSONObject couponObject = couponArray.getJSONObject(0);
                            String CouponId = couponObject.getString("CouponId");

                            // getIntValue yields 0 when CouponType is absent, so the detail screen
                            // then receives 0.
                            int CouponType = couponObject.getIntValue("CouponType");

                            Intent messageIntent = new Intent(this, VoucherDetailNewActivity.class);
                            messageIntent.putExtra("recordId", CouponId);
                            messageIntent.putExtra("CouponType", CouponType);
                            // The detail screen always receives list type 1 from a push.
                            messageIntent.putExtra("VOUCHER_LIST_TYPE", 1);
                            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(messageIntent);
                            finish();
                        }
                        // This returns whether or not an entry was found, so a coupon push with an
                        // empty or missing CouponInfo launches nothing and skips every later key.
                        return;
                    }

                    //本店客户的订单通知
                    if(!StringUtils.isEmpty(json.optString("noti_CustomerOrder"))){
                        // The key's value is passed as the order id.
                        CustomerNavigator.openOrderDetail(this, json.optString("noti_CustomerOrder"), true);
                        finish();
                        return;
                    }

                    //跳转到文章详情
                    if(!StringUtils.isEmpty(json.optString("noti_msgArticleDetail"))){
                        // Unlike notiArticle, this value is passed whole, without splitting on
                        // commas.
                        CustomerNavigator.openArticleDetail(this, json.optString("noti_msgArticleDetail"), "0",  true);
                        finish();
                        return;
                    }

                    //跳转到商品详情
                    if(!StringUtils.isEmpty(json.optString("noti_msgItemDetail"))){
                        CustomerNavigator.openGoodsDetail(this, json.optString("noti_msgItemDetail"), true);
                        finish();
                        return;
                    }
                    //跳转到全部导购
                    if(json.toString().contains("noti_allGuider")){
                        // This check and the next four search the whole serialized extra text for
                        // the key name, so they match even when its value is empty, or when the
                        // name appears inside a value or another key.
                        startActivity(new Intent(this, DgMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                        return;
                    }

                    //跳转到文章列表
                    if(json.toString().contains("noti_msgArticleList")){
                        // Reached only when none of the earlier checks matched.
                        CustomerNavigator.openArticleList(this, true);
                        finish();
                        return;
                    }

                    //跳转到直播任务
                    if(json.toString().contains("noti_liveTask")){
                        Intent liveTaskIntent = new Intent(this, LiveShowTaskActivity.class);
                        liveTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The task screen receives no extras; the push only selects the screen.
                        startActivity(liveTaskIntent);
                        finish();
                        return;
                    }

                    //跳转到过期直播任务
                    if(json.toString().contains("noti_cancleLiveTask")){
                        Intent expiredTaskIntent = new Intent(this, LiveShowExpiredListActivity.class);
                        expiredTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(expiredTaskIntent);
                        finish();
                        return;
                    }

                    //确认收货通知
                    if(json.toString().contains("noti_confirmOrder")){
                        // The key is found by text search, but its value is read with optString,
                        // so an absent or non-string value can reach the order detail as an empty
                        // string.
                        CustomerNavigator.openOrderDetail(this, json.optString("noti_confirmOrder"), true);
                        finish();
                        return;
                    }

                    //取消订单通知(退款成功)
                    if(!StringUtils.isEmpty(json.optString("noti_refundMoney"))){
                        // Refund-success and agreed-return pushes, the latter below, both open the
                        // refund detail with the key's value as its id.
                        CustomerNavigator.openRefundDetail(this, json.optString("noti_refundMoney"));
                        finish();
                        return;
                    }

                    //是否去发货通知
                    if(!StringUtils.isEmpty(json.optString("noti_sendGoods"))){
                        // The value is handed on unchanged to open the send-goods screen.
                        CustomerNavigator.openSendGoods(this, json.optString("noti_sendGoods"));
                        finish();
                        return;
                    }

                    //同意退货通知
                    if(!StringUtils.isEmpty(json.optString("noti_returnGoods"))){
                        CustomerNavigator.openRefundDetail(this, json.optString("noti_returnGoods"));
                        finish();
                        return;
                    }

                    //佣金提现成功通知
                    if(!StringUtils.isEmpty(json.optString("noti_withdrawCommission"))){
                        // The withdrawal log opens without extras; the value only has to be
                        // non-empty.
                        Intent withdrawLogIntent = new Intent(this, WithdrawDepositLogActivity.class);
                        withdrawLogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(withdrawLogIntent);
                        finish();
                        return;
                    }

                    //微导购下线发的离线消息
                    if(!StringUtils.isEmpty(json.optString("noti_guiderOffilineMsg"))){
                        // The chat target is the value with "ldy_" prepended; for "42" it is
                        // "ldy_42".
                        ChatManager.getInstance().startChat(this, "ldy_" + json.optString("noti_guiderOffilineMsg"), true);
                        finish();
                        // When no key matches, nothing is launched and the finally block still
                        // finishes the activity.
                        return;
                    }
                }
            } else {
                //未登录直接跳转到登录页面
                Intent messageIntent = new Intent(this, LoginActivity.class);
                // Logged-out pushes always land on the login screen; the payload's target is not
                // kept for after login.
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(messageIntent);
                finish();
            }
        }catch (JSONException e){
            // Parse failures are only printed; the finally block then finishes the activity, so
            // the click opens nothing.
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns and the caught exception, so the
            // activity never stays open after routing.
            finish();
        }

    }
}
