/*
 * Each public method makes one ApiManager call and hands the parsed answer to the attached
 * GuiderTalkingView. Answers arrive after the request, so every callback first checks that a view
 * is still attached. The paging state lives in BasePresenter: loadDynamicList resets it on
 * refresh, reads the page index and size for the request, and advances it only when an answer
 * arrives. Every call uses the inner Callback, so any failure ends in the view's onLoadFailed.
 * Only the list load runs without a loading indicator.
 */
package app.valrelin.a16133.presenter.guiderTalking;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicWechatMiniAppConfigBean;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.view.guiderTalking.GuiderTalkingViewKt;

/** Loads the guider's dynamics a page at a time, and pins, deletes and shares them. */
public class GuiderTalkingPresenter extends BasePresenter<GuiderTalkingViewKt.GuiderTalkingView> {

    public GuiderTalkingPresenter(Context context) {
        super(context);
    }

    /**
     * With refresh true the list starts again from the first page; with false it asks for the page
     * after the last one loaded. The same flag goes to the view with the answer, so the view can
     * replace the list or append to it.
     */
    public void loadDynamicList(final boolean refresh) {
        if (refresh) {
            resetPage();
        }
        // Callback(false) means no loading indicator for list paging, unlike the single-item
        // actions below, which pass true.
        ApiManager.getInstance().getGuiderDynamicList(getIndexPage(), getPageSize(), new Callback(false) {
            @Override
            public void onResult(HttpResult result) {
                // The page advances before the view is checked, so a page that arrives after the
                // view has gone still counts. A failed request never advances the page, so the
                // next load asks for the same page again.
                addPage();
                if (getView() != null) {
                    getView().onDynamicListLoaded(refresh, JsonHelper.getInstance().fromJson(result.getData(), GuiderTalkingDynamicBean.class));
                }
            }
        });
    }

    /** A short video's detail, as its player or share needs it. */
    public void loadDynamicDetail(String themeId) {
        ApiManager.getInstance().getShortVideoDetail(themeId, new Callback(true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onShortVideoLoaded(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoBean.class));
                }
            }
        });
    }

    /**
     * themeId and types are passed to the server unchanged; the answer is parsed as the mini-app
     * share configuration.
     */
    public void loadShareConfig(String themeId, String types) {
        ApiManager.getInstance().getDynamicWechatConfig(themeId, types, new Callback(true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onShareConfigLoaded(JsonHelper.getInstance().fromJson(result.getData(), DynamicWechatMiniAppConfigBean.class));
                }
            }
        });
    }

    /** Pins (1) or unpins (0), then lists again from the first page. */
    public void toggleTop(String themeId, final int isTop, String types) {
        ApiManager.getInstance().setDynamicTop(themeId, isTop, types, new Callback(true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().showToast(isTop == 1 ? "置顶成功" : "已取消置顶");
                    // The reload runs only while a view is attached, since its answer would have
                    // nowhere to go otherwise; a pin answered after the screen closed just ends
                    // here.
                    loadDynamicList(true);
                }
            }
        });
    }

    /**
     * This method does not reload or trim the list; what follows a deletion is left to the view's
     * onDynamicDeleted.
     */
    public void deleteDynamic(String themeId, String types) {
        ApiManager.getInstance().deleteDynamic(themeId, types, new Callback(true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onDynamicDeleted();
                }
            }
        });
    }

    /**
     * bean is not sent to the server; it is carried through the callback and handed back with the
     * share answer, so the view gets the two together.
     */
    public void loadShortVideoShare(String videoId, final ShortVideoBean bean) {
        ApiManager.getInstance().getShortVideoShare(videoId, new Callback(true) {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onShortVideoShareLoaded(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoShareBean.class), bean);
                }
            }
        });
    }

    /**
     * Releases nothing; each callback checks getView() for itself when its answer arrives.
     */
    @Override
    public void destroy() {
    }

    /** A failed call (its message shown) tells the view. */
    private abstract class Callback extends HttpCallback {
        /**
         * The loading flag goes to HttpCallback together with the presenter's mContext.
         */
        Callback(boolean showLoading) {
            super(mContext, showLoading);
        }

        @Override
        public void onError(HttpResult result) {
            // The HttpResult overload keeps the base class's handling, then funnels into the
            // status-code overload, so both failure paths reach the view the same way; that
            // overload ignores the 0 it is given.
            super.onError(result);
            onError(0);
        }

        @Override
        public void onError(int statusCode) {
            if (getView() != null) {
                getView().onLoadFailed();
            }
        }
    }
}
