/*
 * Loads, uploads and saves a guider's profile for a MyInfoView. Each request wraps a
 * callback-style ApiManager call in an Observable whose callback either emits once and completes,
 * or errors with the HTTP status code as its message. Every chain is composed with bindLifecycle,
 * which casts mContext to RxAppCompatActivity, so the presenter must be built with such an
 * activity. A refreshed profile is merged into the session's GuiderBean in place, so
 * AppSession.getGuider() is both the fallback shown on failure and the object the view receives on
 * success.
 */
package app.valrelin.a16133.view.guider;

import android.content.Context;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.guider.MyInfoBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

import com.u1city.androidframe.common.network.InternetHelper;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpResult;
import com.u1city.module.http.HttpCallback;

import rx.Observable;
import rx.Subscriber;

public class GuiderInfoPresenter extends BasePresenter<MyInfoContract.MyInfoView> {

    public GuiderInfoPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }


    /**
     * Shows the guider profile and prefers fresh server data. With no network it toasts and shows
     * the session copy at once, with no request. Otherwise the view is updated when the request
     * ends, whether it succeeds or fails.
     */
    public void refreshGuiderInfo() {
        if (!InternetHelper.checkNet(mContext)) {
            ToastUtils.showNoNetwork(mContext);
            getView().showGuiderInfo(AppSession.getGuider());
        } else {
            Observable.unsafeCreate(new Observable.OnSubscribe<GuiderBean>() {
                @Override
                public void call(final Subscriber<? super GuiderBean> subscriber) {
                    // The request is keyed by the session guider's id, so a guider must already be
                    // in AppSession before this runs.
                    ApiManager.getInstance()
                            .getGuiderInfo(AppSession.getGuider().getGuiderId(), new HttpCallback(mContext, true) {
                                @Override
                                public void onResult(HttpResult result) throws Exception {
                                    // A null parse result leaves the session guider untouched, but
                                    // that unchanged object is still emitted, so the view is
                                    // redrawn with the cached values rather than left waiting.
                                    MyInfoBean bean = JsonHelper.getInstance().fromJson(result.getData(), MyInfoBean.class);
                                    GuiderBean guider = AppSession.getGuider();
                                    if (bean != null) {

                                        // The landing-page URL is stored on the session itself,
                                        // not on the guider bean.
                                        AppSession.setLdyHtml5Url(bean.getLdyHtml5Url());

                                        // The server's field names differ from the bean's: nick
                                        // goes to userNick, mobilePhone to mobile, sex to gender
                                        // and guiderBack to guiderShopBack. Any new field has to
                                        // be mapped here by hand.
                                        guider.setName(bean.getName());
                                        guider.setUserNick(bean.getNick());
                                        guider.setGuiderNick(bean.getGuiderNick());
                                        guider.setMobile(bean.getMobilePhone());
                                        guider.setGender(bean.getSex());

                                        guider.setGuiderShopBack(bean.getGuiderBack());
                                        guider.setProvice(bean.getProvince());
                                        guider.setCity(bean.getCity());
                                        guider.setDistrict(bean.getDistrict());
                                        guider.setAddress(bean.getAddress());
                                        guider.setCardNo(bean.getCardNo());
                                        guider.setGuiderLogo(bean.getGuiderLogo());
                                        guider.setWechatQrCodeUrl(bean.getWechatQrCodeUrl());
                                        guider.setGuiderCode(bean.getGuiderCode());
                                        guider.setInvitGuiderName(bean.getInvitGuiderName());
                                        guider.setInvitWechatQrCodeUrl(bean.getInvitWechatQrCodeUrl());
                                        guider.setVipLevel(bean.getVipLevel());
                                        guider.setWechatNumber(bean.getWechatNumber());
                                        guider.setGuiderSignature(bean.getGuiderSignature());

                                    }
                                    // Emits the session object itself, so the view and every other
                                    // holder of AppSession.getGuider() see the same updated
                                    // instance.
                                    subscriber.onNext(guider);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(int statusCode) {
                                    // The status code travels only as the Throwable message, and
                                    // _onError below does not read it.
                                    subscriber.onError(new Throwable(String.valueOf(statusCode)));
                                }

                            });
                }
            }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView()))
                    .subscribe(new BaseSubscriber<GuiderBean>(getView()) {
                        @Override
                        public void _onNext(GuiderBean guider) {
                            showLoadedGuider(guider);
                        }

                        @Override
                        public void _onError(Throwable e) {
                            // On failure the view still gets a profile: the session copy, which
                            // may hold values from an earlier successful refresh.
                            getView().showGuiderInfo(AppSession.getGuider());
                        }

                        public void showLoadedGuider(GuiderBean guider) {
                            getView().showGuiderInfo(guider);
                        }

                    });
        }
    }

    /**
     * Uploads the picture (the Base64 of its bytes) and hands the raw HttpResult to the view's
     * showUploadResult. Only a successful result reaches the view.
     */
    public void uploadImage(final String imageBase64) {
        // The upload callback drives a single onNext followed by onCompleted, and the view
        // receives the HttpResult itself, so it must read anything the server returned from that
        // result.
        Observable.unsafeCreate(new Observable.OnSubscribe<HttpResult>() {
            @Override
            public void call(final Subscriber<? super HttpResult> subscriber) {
                ApiManager.getInstance().uploadImage(new HttpCallback(mContext, true) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {

                    }
                }, imageBase64, "0");

            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView()))
                .subscribe(new BaseSubscriber<HttpResult>(getView()) {
                    @Override
                    public void _onNext(HttpResult result) {
                        showUploadResult(result);
                    }

                    @Override
                    public void _onError(Throwable e) {

                    }

                    public void showUploadResult(HttpResult result) {
                        getView().showUploadResult(result);
                    }

                });

    }

    /**
     * Sends the given guider bean to the server. On a successful callback the view is told
     * onSaveSuccess, and the result body is not inspected; a failed request says so.
     */
    public void saveGuider(final GuiderBean guider) {
        Observable.unsafeCreate(new Observable.OnSubscribe<HttpResult>() {
            @Override
            public void call(final Subscriber<? super HttpResult> subscriber) {
                ApiManager.getInstance().saveGuider(guider, new HttpCallback(mContext, true) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }
                });

            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, getView()))
                .subscribe(new BaseSubscriber<HttpResult>(getView()) {
                    @Override
                    public void _onNext(HttpResult result) {
                        onSaveResult(result);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Every status code ends in the same generic network-error toast, and
                        // onSaveSuccess is not called.
                        ToastUtils.show(mContext, mContext.getString(R.string.network_error));
                    }

                    public void onSaveResult(HttpResult result) {
                        getView().onSaveSuccess();
                    }

                });


    }
}
