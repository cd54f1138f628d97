/*
 * startLive asks the server through ApiManager to start the task, with a loading indicator. Only
 * on success does it open LiveRoomActivity with the same liveId.
 */
package app.valrelin.a16133.presenter.live;

import android.content.Context;
import android.content.Intent;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.view.liveShow.LiveRoomActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

/** Starts a live task's show: marks it live on the server, then opens the live screen. */
public class LiveTaskOperatePresenter {
    private final Context context;

    public LiveTaskOperatePresenter(Context context) {
        this.context = context;
    }

    public void startLive(final String liveId) {
        ApiManager.getInstance().startLiveTask(liveId, new HttpCallback(context, true) {
            @Override
            public void onResult(HttpResult result) {
                // The liveId given to startLive is forwarded unchanged under the "liveId" extra.
                context.startActivity(new Intent(context, LiveRoomActivity.class).putExtra("liveId", liveId));
            }

            // On failure no screen opens and nothing reaches the caller.
            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
