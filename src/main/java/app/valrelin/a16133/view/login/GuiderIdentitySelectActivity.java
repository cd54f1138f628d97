/*
 * Lists the businesses in which the user holds a guider identity and switches to the chosen one.
 * initData reads the extras, sets up a refreshable list, and auto-refreshes, which makes
 * loadBusinessList fetch a page through ApiManager wrapped in an Observable. showBusinessList then
 * replaces or appends rows and updates paging. A row tap takes one of three paths, chosen by which
 * extras are present: log in again as the selected guider, post a change event, or ask
 * SwitchGuiderPresenter to switch. Login and switch outcomes return through the LoginCallback and
 * SwitchGuiderView methods, ending in onGuiderDetailLoaded.
 */
package app.valrelin.a16133.view.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.util.ShapeHelper;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.model.event.DataChangeEvent;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.login.BusinessListBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.sdk.rongyun.ChatManager;
import app.valrelin.a16133.sdk.third.ThirdSdkManager;
import app.valrelin.a16133.view.homepage.GuiderStatusDialog;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;

import butterknife.Bind;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.util.List;

import moncity.umengcenter.push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

public class GuiderIdentitySelectActivity extends BaseActivity implements LoginHelper.LoginCallback, SwitchGuiderContract.SwitchGuiderView {
    /**
     * guiderId, phone and password come from intent extras; whether each is empty decides the
     * row-tap path and the final step in onGuiderDetailLoaded.
     */
    private String mGuiderId;
    private String mPhone;
    private String mPassword;
    private GuiderIdentityAdapter mAdapter;
    /**
     * Created on the first switch and detached in onDestroy.
     */
    private SwitchGuiderPresenter mPresenter;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * When true, loadBusinessList shows local test data instead of calling the API.
     */
    private boolean mUseTestData = false;
    private int mPageSize = 10;
    /**
     * One-based page to request next; it resets to 1 on refresh and advances after each successful
     * response.
     */
    private int mPageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_grey;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    protected void initData() {
        initToolbar();

        setToolbarTitle(mToolbar, "商家切换");

        readIntentExtras();
        // The business query needs a guider id or a phone; with neither, the screen shows an error
        // and closes.
        if (StringUtils.isEmpty(mGuiderId) && StringUtils.isEmpty(mPhone)) {
            showToast("数据错误");
            finish();
        } else {

            initRecyclerView();
            mRefreshLayout.autoRefresh();
        }
    }

    private void readIntentExtras() {
        mGuiderId = getIntent().getStringExtra("guiderId");
        mPhone = getIntent().getStringExtra("phone");
        mPassword = getIntent().getStringExtra("password");
    }

    private void initRecyclerView() {


        // The refresh layout's own load-more is off; paging goes through the adapter's load-more
        // listener instead.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadBusinessList(true);
            }
        });

        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(mContext));

        mAdapter = new GuiderIdentityAdapter(null);
        mAdapter.openLoadAnimation();
        mAdapter.setHeaderView(createHeaderView());

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_member_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("暂无可切换商家");
        mAdapter.setEmptyView(emptyView);
        // The empty view stays hidden until the first response arrives, so it does not flash
        // during the initial auto refresh; showBusinessList turns it on.
        mAdapter.isUseEmpty(false);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Refresh is disabled while a page loads, so a pull cannot reset mPageIndex
                // mid-request; showBusinessList enables it again.
                mRefreshLayout.setEnableRefresh(false);
                loadBusinessList(false);
            }
        }, mRecyclerView);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessListBean.BusinessBean item = mAdapter.getItem(position);
                // With no phone, the tapped row's guider id is used: the same id as the session
                // just closes the screen, and a different id triggers a fresh login as that
                // guider.
                if (StringUtils.isEmpty(mPhone)) {
                    String tempGuiderId = item.getGuiderId();

                    if (StringUtils.isEmpty(tempGuiderId)) {
                        showToast("导购Id为空");
                    } else {

                        // The row carries the id as a String, so the session's id is converted
                        // with "" + before comparing.
                        if (tempGuiderId.equals("" + AppSession.getGuider().getGuiderId())) {
                            // 与当前导购ID一致
                            finishPage();
                        } else {
                            // 清除当前导购的数据后以所选商家的导购身份重新登录
                            PushManager.getInstance().reset();
                            // The alias is removed while AppSession still holds the old guider,
                            // because the alias name is built from that guider's id and the
                            // session is cleared just below.
                            PushManager.getInstance().removeAlias("Guider" + AppSession.getGuider().getGuiderId(), AppSession.pushAliasType);
                            ChatManager.getInstance().logout();
                            ThirdSdkManager.getInstance().logout();
                            UserSession.setBindState(false);

                            DataSupport.deleteAll(GuiderBean.class);
                            AppSession.clearGuider();
                            AppSession.setGuider(null);

                            GuiderBean bean = new GuiderBean();
                            bean.setGuiderId(NumberUtils.toInt(tempGuiderId));
                            bean.setBusinessId(item.getTmallShopId());
                            // The session now holds only the selected guider id and business id
                            // when onLoginRequired starts the LoginHelper login.
                            AppSession.setGuider(bean);

                            //登录
                            onLoginRequired((HttpResult) null);
                        }
                    }
                } else if (StringUtils.isEmpty(mPassword)) {
                    // Phone without password: the screen only broadcasts the selected business id,
                    // with an empty guider id, and closes.
                    EventBus.getDefault().post(new DataChangeEvent("", item.getTmallShopId()));
                    finishPage();
                } else {

                    // Phone and password: the presenter switches business with those credentials,
                    // and the outcome comes back through this activity's callbacks.
                    switchGuider(item.getTmallShopId());
                }
            }
        });
    }

    @NonNull
    private TextView createHeaderView() {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = SizeUtils.dp2px(15);
        int paddingVer = SizeUtils.dp2px(10);
        tv.setPadding(padding, paddingVer, padding, paddingVer);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setBackgroundColor(ResourceUtils.getColor(R.color.color_FFF985));
        tv.setText(new SpanUtils()
                .append("*").setForegroundColor(ResourceUtils.getColor(R.color.color_F25D56))
                .append("您具有多个商家的导购身份，请选择一个身份来登录应用。")
                .setForegroundColor(ResourceUtils.getColor(R.color.color_E37521))
                .create());

        return tv;
    }

    private void switchGuider(String businessId) {
        // The presenter is created and attached lazily, on the first switch only.
        if (mPresenter == null) {
            mPresenter = new SwitchGuiderPresenter(mContext);
            mPresenter.attachView(this);
        }

        mPresenter.switchBusiness(mPhone, mPassword, businessId);
    }

    private void loadBusinessList(final boolean isRefresh) {
        if (mUseTestData) {
            showBusinessList(true, new BusinessListBean().createTest());
        } else {

            if (isRefresh) {
                mPageIndex = 1;
            }

            // Wraps the callback API in an Observable bound to the activity lifecycle. The
            // onResult callback emits exactly one parsed bean and then completes; a failed
            // request shows an empty page.
            Observable.unsafeCreate(new Observable.OnSubscribe() {
                // The OnSubscribe is raw, so the untyped subscriber is cast to the typed form
                // before the request is made.
                @Override
                public void call(Object subscriber) {
                    fetchBusinessList((Subscriber<? super BusinessListBean>) subscriber);
                }

                public void fetchBusinessList(final Subscriber<? super BusinessListBean> subscriber) {
                    // mPageIndex is read when the request starts, so a refresh must reset it to 1
                    // beforehand, as done above.
                    ApiManager.getInstance().getBusinessList(mGuiderId, mPhone, mPageIndex, mPageSize, new HttpCallback(mContext, true) {

                        @Override
                        public void onResult(HttpResult response) throws Exception {
                            BusinessListBean bean = JsonHelper.getInstance().fromJson(response.getData(), BusinessListBean.class);
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(int statusCode) {
                            // The HTTP status code becomes the Throwable's message.
                            subscriber.onError(new Throwable(String.valueOf(statusCode)));
                        }
                    });
                }
            })
                    .compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext))
                    .subscribe(new BaseSubscriber((BaseView) mContext) {
                        @Override
                        public void _onError(Throwable e) {
                            // Any error is shown as an empty result: a refresh shows the empty
                            // view, and a load-more ends paging.
                            showBusinessList(isRefresh, null);
                        }

                        @Override
                        public void _onNext(Object o) {
                            handleBusinessList((BusinessListBean) o);
                        }

                        public void handleBusinessList(BusinessListBean bean) {

                            // The page index advances only on success, so a failed page is
                            // requested again at the same index.
                            mPageIndex++;
                            showBusinessList(isRefresh, bean);
                        }
                    });
        }
    }

    private void showBusinessList(boolean isRefresh, BusinessListBean bean) {


        // Enables the empty view, which stays hidden until a response arrives.
        mAdapter.isUseEmpty(true);

        // Re-enables the refresh disabled during load-more and stops the refresh indicator,
        // whatever the result.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        if (bean != null && !CollectionUtils.isEmpty(bean.getBusinessList())) {


            // Any non-empty list marks the user session as having multiple businesses.
            UserSession.setMultiBusiness(true);

            if (isRefresh) {
                mAdapter.setNewData(bean.getBusinessList());
            } else {
                mAdapter.addData(bean.getBusinessList());
            }

            // Passes the server total and the page size so the load-more state can be judged
            // against the rows loaded.
            updateLoadMoreState(isRefresh, mAdapter, bean.getTotal(), mPageSize);

        } else {


            // An empty refresh clears the rows so the empty view shows. An empty load-more leaves
            // existing rows untouched and ends paging.
            if (isRefresh) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onSwitchFailed(String message) {

    }

    @Override
    public void onLoginRequired(HttpResult result) {

        // A new LoginHelper logs in with this activity as its callback; the result argument is not
        // used.
        new LoginHelper(mContext, this).login();
    }

    @Override
    public void onGuiderDetailLoaded(GuiderDetailInfoBean bean) {

        // A guider status of 2 shows GuiderStatusDialog and keeps this screen open.
        if (bean != null && bean.getGuiderStatus() == 2) {
            new GuiderStatusDialog(this).show();
        } else {

            // With no guiderId, every other activity is closed and DgMainActivity is launched;
            // otherwise a success toast and the new guider id are posted before closing.
            if (StringUtils.isEmpty(mGuiderId)) {
                com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(GuiderIdentitySelectActivity.class);
                launchActivity(new Intent(mContext, DgMainActivity.class), true);
            } else {

                showToast("切换成功！");
                EventBus.getDefault().post(new DataChangeEvent("" + AppSession.getGuider().getGuiderId(), ""));

                finishPage();
            }


        }
    }

    /**
     * Binds each business row: logo with a fallback image, shop name, guider nickname, and a
     * rounded "current" mark.
     */
    private class GuiderIdentityAdapter extends BaseQuickAdapter<BusinessListBean.BusinessBean, BaseViewHolder> {
        public GuiderIdentityAdapter(@Nullable List<BusinessListBean.BusinessBean> data) {
            super(R.layout.item_guider_identity, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, BusinessListBean.BusinessBean item) {
            bindItem(helper, item);

        }

        protected void bindItem(BaseViewHolder helper, BusinessListBean.BusinessBean item) {
            ImageView businessLogoIv = helper.getView(R.id.business_logo_iv);
            ImageLoaderManager.getInstance().displayImage(item.getTmallShopLogo(), R.drawable.ic_defaule_no_pic, businessLogoIv);

            helper.setText(R.id.business_name_tv, item.getTmallShopIdName());
            helper.setText(R.id.guider_nickname_tv, item.getGuideName());

            TextView tv = helper.getView(R.id.current_business_mark_tv);
            ShapeHelper.getInstance().setCornerBackground(tv, SizeUtils.dp2px(8), R.color.main_color);

            // The mark is shown only on the row whose shop id equals the session guider's business
            // id.
            tv.setVisibility(item.getTmallShopId().equals(AppSession.getGuider().getBusinessId()) ? View.VISIBLE : View.GONE);
        }
    }
}
