/*
 * Declares the calls PromotionPresenter makes on its view. Each one answers a presenter request
 * and is made from that request's callback. hideLoading and showMessage come from the presenter's
 * shared error handling rather than from any one request.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;
import app.valrelin.a16133.model.javabean.homepage.WechatMiniAppConfigInfo;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.model.javabean.store.GuiderItemBean;

public interface PromotionTabContract {

    interface PromotionTabView extends BaseView {
        /** A page of the share home: the first one on refresh, else the next. */
        void showShareHome(boolean isRefresh, ShareMainHomeBean shareHomeBean);

        /**
         * Share-home failures: the server's message, or "share home failed: " followed by the
         * status code.
         */
        void showError(String error);

        /** The goods' mini-program card has come (null when it could not be had). */
        void shareGuiderItem(GuiderItemBean guiderItemBean, ShareMainHomeBean.ChooseShareBean chooseShareBean);

        /**
         * A server message from any request that leaves business errors to the presenter's shared
         * handling.
         */
        void showMessage(String message);

        void setMiniAppConfig(WechatMiniAppConfigInfo info);

        /** The business has its mini program. */
        void markMiniAppBound();

        /** The business has no mini program: why, as the server says. */
        void setMiniAppHint(String msg);

        /** The short video a row names has come. */
        void shareShortVideo(ShortVideoBean bean);

        /**
         * Brings back the ShortVideoBean given to requestVideoShare, together with its share data.
         */
        void onShortVideoShareReady(ShortVideoShareBean shareBean, ShortVideoBean bean);

        /**
         * Called on any error that the presenter's shared callback handles.
         */
        void hideLoading();
    }
}
