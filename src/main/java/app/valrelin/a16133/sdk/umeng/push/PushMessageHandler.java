/*
 * Routes Umeng notification clicks that carry a custom action to a screen. dealWithCustomAction
 * takes the raw message, reads its "extra" object and applies the same decision order as
 * MipushActivity: logged-out users go to login, a non-empty noti_type picks the order-list or
 * guider-tips path, and otherwise the first matching noti_* key opens its screen and returns.
 * Every launch uses the Context passed into dealWithCustomAction, and most launches add
 * FLAG_ACTIVITY_NEW_TASK. The only exception is the main screen on the guider-tips path, which
 * adds that flag only when the context is not an Activity.
 */
package app.valrelin.a16133.sdk.umeng.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the context held from construction; each click is handled independently in
 * dealWithCustomAction.
 */
public class PushMessageHandler extends UmengNotificationClickHandler {

    /**
     * Values of noti_type that select a manual-push route; any other non-empty noti_type launches
     * nothing.
     */
    private static final String sendOrderType = "sendOrder";
    private static final String guiderTipsType = "guiderTips";
    private static final String sendCouponType = "sendCoupon";

    private Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // The raw message JSON is logged whole before any parsing, so malformed pushes still show
        // up in the log.
        JSONObject noticeContent = msg.getRaw();
        LogUtil.d("消息推送内容", "push json:" + noticeContent);

        try {
            // A missing or non-object "extra" throws JSONException, which is caught below, and no
            // screen opens.
            JSONObject noti = noticeContent.getJSONObject("extra");

            // The null default makes an absent noti_type come back as null rather than an empty
            // string.
            String noti_type = noti.optString("noti_type", null);

            // Login is checked first, so logged-out users reach the login screen no matter what
            // the payload targets.
            if (AppSession.isLoggedIn()) {
                if(!StringUtils.isEmpty(noti_type)){//手动推
                    if (AppSession.isLoggedIn()) {

                        //如果是订单推送
                        if (sendOrderType.equals(noti_type)) {
                            Intent messageIntent = new Intent(context, OrdersListActivity.class);
                            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The extra carries noti_type itself, so "messageId" here is always
                            // "sendOrder".
                            messageIntent.putExtra("messageId", noti_type);
                            context.startActivity(messageIntent);

                            //如果是提升消息推送
                        } else if (guiderTipsType.equals(noti_type)) {
                            if (UserSession.hasMessageTab()) {
                                Intent messageIntent = new Intent(context, DgMainActivity.class);
                                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an
                                // activity from a non-Activity context, so the flag is added only
                                // then; the other launches in this method add it unconditionally.
                                if (!(context instanceof Activity)) {
                                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(messageIntent);
                                // GuiderTabEvent carrying 3 is posted right after the launch
                                // request, only on the message-tab path.
                                EventBus.getDefault().post(new GuiderTabEvent(3));
                            } else {
                                Intent messageIntent = new Intent(context, CustomerNotificationsActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                messageIntent.putExtra("isBack", true);
                                context.startActivity(messageIntent);
                            }

                            // Posted for both guider-tips outcomes, after the launch.
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            EventBus.getDefault().post(refreshEvent);
                        }
                    }
                }else {
                    //自动推送

                    //判断消息中心的跳转
                    if (!StringUtils.isEmpty(noti.optString("noti_Transfer"))) {
                        // Only "guiderTips" acts, and this block does not return, so the key
                        // checks below still run and may start a second screen for the same click.
                        if ("guiderTips".equals(noti.optString("noti_Transfer"))) {
                            if (UserSession.hasMessageTab()) {
                                Intent messageIntent = new Intent(context, DgMainActivity.class);
                                if (!(context instanceof Activity)) {
                                    messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(messageIntent);
                                EventBus.getDefault().post(new GuiderTabEvent(3));
                            } else {
                                Intent messageIntent = new Intent(context, CustomerNotificationsActivity.class);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                messageIntent.putExtra("isBack", true);
                                context.startActivity(messageIntent);
                            }

                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            EventBus.getDefault().post(refreshEvent);
                        }
                    }

                    //判断文章推送
                    String noti_article = noti.optString("notiArticle", null);
                    // From here the checks run in a fixed order, and the first match launches and
                    // returns, so earlier keys take priority over later ones.
                    if (!StringUtils.isEmpty(noti_article)) {
                        LogUtil.d("文章", noti_article);
                        // Only the part before the first comma is the article id; "123,456" opens
                        // article "123".
                        CustomerNavigator.openArticleDetail(context, noti_article.split(",")[0], "0", true);
                        return;
                    }

                    //判断优惠券推送
                    String sendCouponStr = noti.optString("noti_sendCoupon", null);
                    if(!StringUtils.isEmpty(sendCouponStr)){
                        // The coupon value is a JSON string parsed again with fastjson; only the
                        // first CouponInfo entry is used, and getIntValue gives 0 for a missing
                        // CouponType.
                        JSONArray couponArray = JSON.parseObject(sendCouponStr).getJSONArray("CouponInfo");

                        if (couponArray != null && couponArray.size() > 0) {
                            com.alibaba.fastjson.JSONObject couponObject = couponArray.getJSONObject(0);
                            String CouponId = couponObject.getString("CouponId");

                            int CouponType = couponObject.getIntValue("CouponType");

                            Intent messageIntent = new Intent(context, VoucherDetailNewActivity.class);
                            messageIntent.putExtra("recordId", CouponId);
                            messageIntent.putExtra("CouponType", CouponType);
                            // Voucher detail opened from a push always gets list type 1.
                            messageIntent.putExtra("VOUCHER_LIST_TYPE", 1);
                            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(messageIntent);
                        }
                        // Returns even when CouponInfo is empty or missing, so such a push opens
                        // nothing and skips all later keys.
                        return;
                    }

                    //本店客户的订单通知
                    if(!StringUtils.isEmpty(noti.optString("noti_CustomerOrder"))){
                        CustomerNavigator.openOrderDetail(context, noti.optString("noti_CustomerOrder"), true);
                        return;
                    }

                    //跳转到文章详情
                    if(!StringUtils.isEmpty(noti.optString("noti_msgArticleDetail"))){
                        // The whole value is passed as the article id, with no comma splitting.
                        CustomerNavigator.openArticleDetail(context, noti.optString("noti_msgArticleDetail"), "0",  true);
                        return;
                    }

                    //跳转到商品详情
                    if(!StringUtils.isEmpty(noti.optString("noti_msgItemDetail"))){
                        CustomerNavigator.openGoodsDetail(context, noti.optString("noti_msgItemDetail"), true);
                        return;
                    }

                    //跳转到全部导购
                    if(noti.toString().contains("noti_allGuider")){
                        // This and the next four checks search the serialized extra text for the
                        // key name, so they match with an empty value or when the name appears
                        // anywhere in the text.
                        context.startActivity(new Intent(context, DgMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }

                    //跳转到文章列表
                    if(noti.toString().contains("noti_msgArticleList")){
                        CustomerNavigator.openArticleList(context, true);
                        return;
                    }

                    //跳转到直播任务
                    if(noti.toString().contains("noti_liveTask")){
                        Intent liveTaskIntent = new Intent(context, LiveShowTaskActivity.class);
                        liveTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(liveTaskIntent);
                        return;
                    }

                    //跳转到过期直播任务
                    if(noti.toString().contains("noti_cancleLiveTask")){
                        Intent expiredTaskIntent = new Intent(context, LiveShowExpiredListActivity.class);
                        expiredTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(expiredTaskIntent);
                        return;
                    }

                    //确认收货通知
                    if(noti.toString().contains("noti_confirmOrder")){
                        // Found by text search but read with optString, so the order id passed on
                        // may be an empty string.
                        CustomerNavigator.openOrderDetail(context, noti.optString("noti_confirmOrder"), true);
                        return;
                    }

                    //取消订单通知(退款成功)
                    if(!StringUtils.isEmpty(noti.optString("noti_refundMoney"))){
                        // Refund-success and agreed-return pushes, the latter below, both open the
                        // refund detail with the key's value as its id.
                        CustomerNavigator.openRefundDetail(context, noti.optString("noti_refundMoney"));
                        return;
                    }

                    //是否去发货通知
                    if(!StringUtils.isEmpty(noti.optString("noti_sendGoods"))){
                        CustomerNavigator.openSendGoods(context, noti.optString("noti_sendGoods"));
                        return;
                    }

                    //同意退货通知
                    if(!StringUtils.isEmpty(noti.optString("noti_returnGoods"))){
                        CustomerNavigator.openRefundDetail(context, noti.optString("noti_returnGoods"));
                        return;
                    }

                    //佣金提现成功通知
                    if(!StringUtils.isEmpty(noti.optString("noti_withdrawCommission"))){
                        // The value only has to be non-empty; the log screen gets no extras.
                        context.startActivity(new Intent(context, WithdrawDepositLogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }

                    //微导购下线发的离线消息
                    if(!StringUtils.isEmpty(noti.optString("noti_guiderOffilineMsg"))){
                        // The chat id is the value prefixed with "ldy_"; "42" becomes "ldy_42".
                        ChatManager.getInstance().startChat(context, "ldy_" + noti.optString("noti_guiderOffilineMsg"), true);
                        // If no key matches, the click launches nothing.
                        return;
                    }
                }
            } else {
                //未登录直接跳转到登录页面
                Intent messageIntent = new Intent(context, LoginActivity.class);
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The login screen opens without the payload, so the pushed target is not reopened
                // after login.
                context.startActivity(messageIntent);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the click then opens nothing.
            e.printStackTrace();
        }
    }

}
