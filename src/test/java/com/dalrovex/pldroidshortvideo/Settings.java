/*
 * Blocks until ShortVideoConfig holds the short-video settings that ApiManager fetches, parsed
 * from the result's data into a ShortVideoSetBean.
 */
package com.dalrovex.pldroidshortvideo;

import static app.valrelin.a16133.support.ServerRule.waitFor;

import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import org.robolectric.RuntimeEnvironment;

import app.valrelin.a16133.api.ApiManager;

/** Loads the server's short-video settings into ShortVideoConfig through the app's call. */
public class Settings {
    public static void load() throws InterruptedException {
        // Cleared first so the wait below cannot end on a bean left over from an earlier call.
        ShortVideoConfig.getInstance().setShortVideoSetBean(null);
        ApiManager.getInstance().getShortVideoSetting(new HttpCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResult(HttpResult result) {
                ShortVideoConfig.getInstance().setShortVideoSetBean(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoSetBean.class));
            }

            // An error sets nothing, so the bean stays null and the wait below does not end
            // through this callback.
            @Override
            public void onError(int statusCode) {
            }
        });
        waitFor(() -> ShortVideoConfig.getInstance().getShortVideoSetBean() != null);
    }
}
