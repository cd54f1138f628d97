/*
 * Builds an intent for WebPageActivity that carries the page's address under the "url" extra, and
 * starts it from the context the presenter was built with.
 */
package app.valrelin.a16133.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.a16133.model.javabean.H5.WebPageBean;
import app.valrelin.a16133.view.web.WebPageActivity;

/** Opens H5 pages in the app's one WebView screen. */
public class WebPagePresenter {
    private final Context context;

    public WebPagePresenter(Context context) {
        this.context = context;
    }

    public void openWebPage(WebPageBean page) {
        Intent intent = new Intent(context, WebPageActivity.class)
                .putExtra("url", page.getWebPageUrl());
        // A context that is not an activity has no task to start into, so Android needs NEW_TASK
        // before it will start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
