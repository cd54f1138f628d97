package app.valrelin.a16133.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.customerGroup.RequirementBean;
import app.valrelin.a16133.view.customer.CustomerDetailActivity;
import app.valrelin.a16133.view.customerGroup.CustomerGroupEditActivity;
import app.valrelin.a16133.view.login.LoginActivity;
import app.valrelin.a16133.view.order.OrderDetailActivity;
import app.valrelin.a16133.view.order.RefundGoodsDetailActivity;
import app.valrelin.a16133.view.order.RefundOrderDetailActivity;

/**
 * Opens the app's screens from wherever they are reached.
 */
public class CustomerNavigator {

    public static void startCustomerDetail(Context context, int customerId, String customerName) {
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
        context.startActivity(new Intent(context, RefundOrderDetailActivity.class).putExtra("MONEY_ID", moneyId));
    }

    public static void openRefundGoodsDetail(Activity activity, OrderBean order) {
        activity.startActivity(new Intent(activity, RefundGoodsDetailActivity.class).putExtra("order", order));
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
