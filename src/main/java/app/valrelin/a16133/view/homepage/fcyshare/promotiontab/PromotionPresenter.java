/*
 * Fetches the promotion tab's data through ApiManager and hands the parsed beans to the attached
 * PromotionTabView. It checks getView() every time, since a reply can arrive after the view has
 * gone. The share home is paged with the presenter's inherited page counter. Goods and short-video
 * shares each make a request whose result the view turns into the share. requestUserInfo and
 * requestShortVideoSet write into AppSession, UserSession and the ShortVideoConfig singleton
 * rather than the view. Every request goes through the inner Callback, whose error handling
 * applies wherever a request doesn't override it.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.content.Context;

import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.dalrovex.pldroidshortvideo.bean.ShortVideoSetBean;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;
import app.valrelin.a16133.model.javabean.homepage.WechatMiniAppConfigInfo;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.model.javabean.store.GuiderItemBean;

/** Loads the promotion tab's share home a page at a time, and what its shares need. */
public class PromotionPresenter extends BasePresenter<PromotionTabContract.PromotionTabView> {

    public PromotionPresenter(Context context) {
        super(context);
    }

    /**
     * A refresh resets the page counter before the request is built, so getIndexPage gives the
     * first page; otherwise the current page is asked for.
     */
    public void requestShareHome(final boolean refresh) {
        if (refresh) {
            resetPage();
        }
        ApiManager.getInstance().getShareHome(guiderId(), getIndexPage(), getPageSize(), new Callback() {
            @Override
            public void onResult(HttpResult result) {
                // The counter advances only on success, so after a failure the next load asks for
                // the same page again.
                addPage();
                if (getView() != null) {
                    getView().showShareHome(refresh, JsonHelper.getInstance().fromJson(result.getData(), ShareMainHomeBean.class));
                }
            }

            // Both errors are overridden here, so share-home failures go to showError rather than
            // through the Callback's defaults. A network failure carries only its status code: 500
            // gives "share home failed: 500".
            @Override
            public void onError(int statusCode) {
                if (getView() != null) {
                    getView().showError("share home failed: " + statusCode);
                }
            }

            @Override
            public void onError(HttpResult result) {
                if (getView() != null) {
                    getView().showError(result.getMessage());
                }
            }
        });
    }

    /** The business's mini program; a business without one is refused with the reason. */
    public void requestShareConfig() {
        // Success stores the config and marks it bound, and a business error passes the server's
        // message on as the hint. A network failure falls to the Callback, which only hides
        // loading.
        ApiManager.getInstance().getShareConfig(guiderId(), new Callback() {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().setMiniAppConfig(JsonHelper.getInstance().fromJson(result.getData(), WechatMiniAppConfigInfo.class));
                    getView().markMiniAppBound();
                }
            }

            @Override
            public void onError(HttpResult result) {
                if (getView() != null) {
                    getView().setMiniAppHint(result.getMessage());
                }
            }
        });
    }

    /** Renews the signed-in guider's record, which the shares read, unless another guider has signed in meanwhile. */
    public void requestUserInfo() {
        // The id is taken before the request, so the reply can be checked against whoever is
        // signed in when it comes back.
        final int guiderId = guiderId();
        ApiManager.getInstance().getGuiderInfo(guiderId, new Callback() {
            @Override
            public void onResult(HttpResult result) {
                // A reply is dropped if the guider has changed, or if the request went out signed
                // out with id 0. The same data is parsed twice: once as the session's GuiderBean
                // and once for the verified flag.
                if (guiderId() == guiderId && guiderId != 0) {
                    AppSession.setGuider(JsonHelper.getInstance().fromJson(result.getData(), GuiderBean.class));
                    UserSession.setGuiderVerified(JsonHelper.getInstance().fromJson(result.getData(), GuiderDetailInfoBean.class).isVerified());
                }
            }
        });
    }

    public void requestShortVideoSet() {
        // No view check is needed, because the reply is written only to ShortVideoConfig; the
        // setting is stored even when signed out.
        ApiManager.getInstance().getShortVideoSetting(new Callback() {
            @Override
            public void onResult(HttpResult result) {
                ShortVideoConfig.getInstance().setShortVideoSetBean(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoSetBean.class));
                // The config URL reads the session guider, so it is set only while signed in.
                if (AppSession.isLoggedIn()) {
                    ShortVideoConfig.getInstance().setConfigUrl(AppSession.getGuider().getBusinessId() + AppSession.getGuider().getGuiderId());
                }
            }
        });
    }

    /** The short video of a row, for the view's shareShortVideo. */
    public void requestShareById(String shortVideoId) {
        // Only success is handled here; failures get the Callback's defaults.
        ApiManager.getInstance().getShortVideoDetail(shortVideoId, new Callback() {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().shareShortVideo(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoBean.class));
                }
            }
        });
    }

    /**
     * The bean is carried through untouched, so onShortVideoShareReady gets it together with the
     * share data and the view need not keep it.
     */
    public void requestVideoShare(String shortVideoId, final ShortVideoBean bean) {
        ApiManager.getInstance().getShortVideoShare(shortVideoId, new Callback() {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().onShortVideoShareReady(JsonHelper.getInstance().fromJson(result.getData(), ShortVideoShareBean.class), bean);
                }
            }
        });
    }

    /** Asks for the goods' mini-program card, then hands the share on (without a card when refused). */
    public void shareGoods(final ShareMainHomeBean.ChooseShareBean bean, int type) {
        // type is passed straight to getItemShareInfo. Both failure paths still call
        // shareGuiderItem with a null GuiderItemBean, so the share goes on without the card.
        ApiManager.getInstance().getItemShareInfo(guiderId(), bean.getLocalItemId(), type, new Callback() {
            @Override
            public void onResult(HttpResult result) {
                if (getView() != null) {
                    getView().shareGuiderItem(JsonHelper.getInstance().fromJson(result.getData(), GuiderItemBean.class), bean);
                }
            }

            @Override
            public void onError(HttpResult result) {
                if (getView() != null) {
                    getView().shareGuiderItem(null, bean);
                }
            }

            // A network failure is routed into the business-error override with null. That
            // override never reads its argument, so the null is never dereferenced and both
            // failures act alike.
            @Override
            public void onError(int statusCode) {
                onError((HttpResult) null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    /** The signed-in guider's id; 0, which the server knows no guider by, when signed out. */
    private int guiderId() {
        // This is called on every request, so each request uses the guider signed in at that
        // moment.
        return AppSession.isLoggedIn() ? AppSession.getGuider().getGuiderId() : 0;
    }

    /** Errors end the loading a call may have shown; a business error is also logged to the view. */
    private class Callback extends HttpCallback {
        Callback() {
            super(mContext);
        }

        /**
         * Left empty so each request overrides only the outcomes it needs. A request that leaves
         * errors alone still gets the view's loading hidden.
         */
        @Override
        public void onResult(HttpResult result) throws Exception {
        }

        @Override
        public void onError(HttpResult result) {
            // Both error paths check getView(), since the reply can land after the view has gone.
            if (getView() != null) {
                getView().hideLoading();
                getView().showMessage(result.getMessage());
            }
        }

        @Override
        public void onError(int statusCode) {
            if (getView() != null) {
                getView().hideLoading();
            }
        }
    }
}
