/*
 * Each method makes one or two ApiManager calls and reports success to the TaskDetailView,
 * checking getView() since the reply may come after the view is gone. Network failures are given
 * empty handlers, so only success reaches the view. uploadCover chains two requests, the second
 * using the URL that the first returns.
 */
package app.valrelin.a16133.view.liveShow.detail;

import android.content.Context;
import android.graphics.Bitmap;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

/** Loads the live task, uploads its cover, accepts or refuses it on the server. */
public class TaskDetailPresenter extends BasePresenter<TaskDetailContract.TaskDetailView> {

    public TaskDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
    }

    public void loadTaskDetail(int liveId) {
        ApiManager.getInstance().getLiveTaskDetail(liveId, new HttpCallback(mContext) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    // The reply is parsed into a LiveTaskBean and shown as is.
                    getView().showTaskDetail(JsonHelper.getInstance().fromJson(result.getData(), LiveTaskBean.class));
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    /** Uploads the picture, then makes it the task's cover. */
    public void uploadCover(Bitmap bitmap, final int liveId) {
        // The picture is sent as a Base64 string from BitmapUtils; the callback is the first
        // argument.
        ApiManager.getInstance().uploadImage(new HttpCallback(mContext, true) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // The uploaded picture's URL is read from the result's "all" field. It is used
                // twice: sent as the cover, then shown.
                final String url = result.getString("all");
                // This starts only after the upload succeeds. showCover runs only when both
                // requests succeed, and a failure at either step leaves the view unchanged.
                ApiManager.getInstance().saveLiveTaskCover(liveId, url, new HttpCallback(mContext, true) {
                    @Override
                    public void onResult(HttpResult result) {
                        if (getView() != null) {
                            getView().showCover(url);
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                    }
                });
            }

            @Override
            public void onError(int statusCode) {
            }
        }, BitmapUtils.toBase64(bitmap), "0");
    }

    /** action: 1 accept, 2 refuse for the reason. */
    public void operateTask(int liveId, final int action, String reason) {
        // action is handed back to the view on success, so the view can tell an acceptance from a
        // refusal.
        ApiManager.getInstance().operateLiveTask(liveId, action, reason, new HttpCallback(mContext, true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onActionResult(action);
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
