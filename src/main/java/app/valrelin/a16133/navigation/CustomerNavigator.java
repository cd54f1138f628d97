package app.valrelin.a16133.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.a16133.view.customer.CustomerDetailActivity;

/** Opens the app's screens from wherever a job needs them. */
public class CustomerNavigator {

    public static void startCustomerDetail(Context context, int customerId, String customerName) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerName", customerName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
