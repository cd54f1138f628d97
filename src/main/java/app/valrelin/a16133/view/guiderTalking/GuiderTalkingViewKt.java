/*
 * Holds the view interface that the guider-talking presenter calls back with the results of list
 * loads, the share configuration, deletions, a short video and its share data, plus a single
 * failure path. The outer class only holds the interface and cannot be instantiated.
 */
package app.valrelin.a16133.view.guiderTalking;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import app.valrelin.a16133.model.javabean.guiderTalking.DynamicWechatMiniAppConfigBean;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;

/** The contract of the guider's list of dynamics and short videos. */
public final class GuiderTalkingViewKt {
    private GuiderTalkingViewKt() {
    }

    public interface GuiderTalkingView extends BaseView {
        void onDynamicListLoaded(boolean isRefresh, GuiderTalkingDynamicBean response);

        void onShareConfigLoaded(DynamicWechatMiniAppConfigBean bean);

        void onDynamicDeleted();

        void onShortVideoLoaded(ShortVideoBean response);

        /**
         * The share data arrives together with the video it belongs to.
         */
        void onShortVideoShareLoaded(ShortVideoShareBean shortVideoShareBean, ShortVideoBean shortVideoBean);

        /** A call failed (the server's message was shown, if it gave one). */
        void onLoadFailed();
    }
}
