/*
 * Shows a page after a new dynamic post is published, where the guide can share it as a poster or
 * through WeChat. initData first fills one ShareInfo from the intent extras and the session. If
 * the post id is missing, the page closes. Otherwise it sets up the toolbar and requests the
 * WeChat config for the post. showWechatEntries adds the config's QR code and mini-program data to
 * the same ShareInfo and makes the matching entries visible. A click on either entry shares that
 * ShareInfo, but only when the user is logged in.
 */
package app.valrelin.a16133.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicWechatMiniAppConfigBean;
import app.valrelin.a16133.view.poster.PosterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpResult;
import com.u1city.module.http.HttpCallback;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;

import rx.Observable;
import rx.Subscriber;

/**
 * 功能：分享新动态成功后页，分享渠道分为（1、海报；2、微信小程序）
 */
public class DynamicSubmitSuccessActivity extends BaseActivity {
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.poster_ll)
    LinearLayout mPosterLl;
    @Bind(R.id.wechat_ll)
    LinearLayout mWechatLl;

    /**
     * Set only from the "dynamicId" intent extra in initShareParams. When it is empty, initData
     * closes the page.
     */
    private String dynamicId;
    /**
     * Built up in steps: initShareParams sets the title, content, image and link, and
     * showWechatEntries adds the QR code and mini-program params. Both share branches in
     * onViewClicked read this same object.
     */
    private ShareInfo shareInfo = new ShareInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_submit_success;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        // Must run before the check below, because that check reads the dynamicId this call
        // assigns.
        initShareParams();

        if (StringUtils.isEmpty(dynamicId)) {
            showToast("动态id为空");
            finish();
        } else {
            initToolbar();
            // Removes the navigation icon, so the visible way out in the toolbar is the right-side
            // text, which calls finish when clicked.
            mToolbar.setNavigationIcon(null);
            setToolbarTitle(mToolbar, "发布成功");
            mToolbarRightTv.setText("完成");
            mToolbarRightTv.setVisibility(View.VISIBLE);

            loadWechatConfig();
        }
    }

    /**
     * 加载合成海报相关的参数
     */
    private void initShareParams() {
        Intent intent = getIntent();
        dynamicId = intent.getStringExtra("dynamicId");
        String intentTitle = intent.getStringExtra("title");
        String intentPicUrl = intent.getStringExtra("picUrl");

        String shopName = AppSession.getShopName(mContext);
        // When the session has no shop name, the fixed fallback word goes into the title in its
        // place.
        String tempMallName = StringUtils.isEmpty(shopName) ? "导购" : shopName;


        shareInfo.setTitle("快来看看专属" + tempMallName + "的推荐吧~");
        // When there is no title extra, the content stays unset. When there is no picture extra,
        // the session's default share image is used.
        if (!StringUtils.isEmpty(intentTitle)) {
            shareInfo.setContent(intentTitle);
        }
        if (!StringUtils.isEmpty(intentPicUrl)) {
            shareInfo.setImageUrl(intentPicUrl);
        } else {
            shareInfo.setImageUrl(AppSession.getDefaultShareImageUrl());
        }
        // With an id of "42", the link becomes the base URL + "/dynamicDetail?id=42&guideId=" +
        // the current guider's id. Without an id, no link is set.
        if (!StringUtils.isEmpty(dynamicId)) {
            shareInfo.setLink(AppSession.getBaseUrl() + "/dynamicDetail?id=" + dynamicId + "&guideId=" + AppSession.getGuider().getGuiderId());
        }
    }

    @OnClick({R.id.toolbar_right_tv,R.id.poster_ll, R.id.wechat_ll})
    public void onViewClicked(View view) {
        // Both share branches check login first. If the user is not logged in, they open the login
        // screen and do not share, so the user has to click again afterwards.
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                finish();
                break;
            case R.id.wechat_ll:
                if (!AppSession.isLoggedIn()) {
                    CustomerNavigator.openLogin(DynamicSubmitSuccessActivity.this);
                } else {
                    ShareManager.getInstance().share(mContext, Platform.WEIXIN, shareInfo,
                            null);
                }

                break;
            case R.id.poster_ll:
                if (!AppSession.isLoggedIn()) {
                    CustomerNavigator.openLogin(DynamicSubmitSuccessActivity.this);
                } else {
                    // Uses the shared ShareInfo. It carries a mini-program QR code only if
                    // showWechatEntries has already received one.
                    new PosterDialog(mContext).show(shareInfo, 8);
                }

                break;
        }
    }

    private void loadWechatConfig() {
        if (!StringUtils.isEmpty(dynamicId)) {
            // Wraps the callback-style request in an Observable. A result is parsed into the bean,
            // then emitted and completed. A failure is emitted as an error. Both casts of mContext
            // require it to be this activity, which is both an RxAppCompatActivity and a BaseView.
            Observable.unsafeCreate(new Observable.OnSubscribe<DynamicWechatMiniAppConfigBean>() {
                @Override
                public void call(Subscriber<? super DynamicWechatMiniAppConfigBean> subscriber) {
                    requestWechatConfig(subscriber);
                }

                public void requestWechatConfig(final Subscriber<? super DynamicWechatMiniAppConfigBean> subscriber) {
                    ApiManager.getInstance().getDynamicWechatConfig(dynamicId, "2", new HttpCallback(mContext, true) {
                        @Override
                        public void onResult(HttpResult httpResponse) throws Exception {
                            DynamicWechatMiniAppConfigBean bean = JsonHelper.getInstance().fromJson(httpResponse.getData(), DynamicWechatMiniAppConfigBean.class);
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(int code) {
                            // The error code is dropped, so subscribers only see an empty
                            // Throwable.
                            subscriber.onError(new Throwable());
                        }
                    });
                }
            }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, (BaseView) mContext)).subscribe(new BaseSubscriber<DynamicWechatMiniAppConfigBean>((BaseView) mContext) {

                @Override
                public void _onNext(DynamicWechatMiniAppConfigBean bean) {
                    showWechatEntries(bean);
                }

                // Failures are ignored, so the poster and WeChat entries are not made visible by
                // this path.
                @Override
                public void _onError(Throwable e) {

                }

            });
        }
    }

    public void showWechatEntries(DynamicWechatMiniAppConfigBean bean) {
        // Only a non-empty QR code URL is stored and shows the poster entry. Otherwise the entry
        // keeps its layout visibility.
        if (!StringUtils.isEmpty(bean.getWxMiniAppQrCodePicUrl())) {
            shareInfo.setMiniAppQrCodeUrl(bean.getWxMiniAppQrCodePicUrl());
            mPosterLl.setVisibility(View.VISIBLE);
        }

        //显示微信入口
        if (AppSession.isWechatEnabled() && !StringUtils.isEmpty(bean.getShopCodeUrl()) && !StringUtils.isEmpty(bean.getWxMiniProgramUserName())) {
            // Reached only when WeChat is enabled in the session and both the shop code URL and
            // the mini-program user name are non-empty. The mini-program QR code is copied without
            // being checked.
            WxMiniProgramShareParams params = new WxMiniProgramShareParams();
            params.setUserName(bean.getWxMiniProgramUserName());
            params.setQrCode(bean.getWxMiniProgramQrCode());
            params.setShopCodeUrl(bean.getShopCodeUrl());

            shareInfo.setMiniProgramParams(params);

            mWechatLl.setVisibility(View.VISIBLE);
        }
    }
}
