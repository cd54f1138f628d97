package app.valrelin.a16133.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.a16133.view.login.LoginActivity;

/** Opens the app's screens from wherever a job needs them. */
public class CustomerNavigator {

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
