/*
 * Picks the screen a launch opens and starts it from the given activity, carrying over the
 * launching intent's data URI. The caller sets the source, main and login intents first, and
 * dispatch then reads AppSession to choose between the guide, main and login targets.
 */
package app.valrelin.a16133.core;

import android.app.Activity;
import android.content.Intent;

import app.valrelin.a16133.view.login.GuideActivity;

/**
 * Sends the launch on: the first run to the onboarding guide, a signed-out user to the login
 * intent, a signed-in one to the main intent. The data of the launching intent (a deep link)
 * goes with it.
 */
public class DeepLinkRouter {
    private volatile Intent sourceIntent;
    private volatile Intent mainIntent;
    private volatile Intent loginIntent;

    public void setSourceIntent(Intent sourceIntent) {
        this.sourceIntent = sourceIntent;
    }

    public void setMainIntent(Intent mainIntent) {
        this.mainIntent = mainIntent;
    }

    public void setLoginIntent(Intent loginIntent) {
        this.loginIntent = loginIntent;
    }

    public void dispatch(Activity activity) {
        Intent target;
        if (AppSession.isFirstRun()) {
            // The first-run flag is cleared before the guide starts, so the next launch goes to
            // login or main.
            AppSession.setFirstRunDone();
            target = new Intent(activity, GuideActivity.class);
        } else if (AppSession.isLoggedIn()) {
            target = mainIntent;
        } else {
            target = loginIntent;
        }
        // The data is written into the stored main or login intent itself, so that intent keeps it
        // for later dispatches.
        if (sourceIntent != null && sourceIntent.getData() != null) {
            target.setData(sourceIntent.getData());
        }
        activity.startActivity(target);
    }
}
