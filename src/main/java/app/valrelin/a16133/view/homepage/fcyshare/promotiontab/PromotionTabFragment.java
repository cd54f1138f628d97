/*
 * Runs the share tab's promotion page: a header with this week's visitor, member and sales figures
 * and yesterday's increments, plus shortcut tiles, above a paged list of choice items of four item
 * types. Pull-to-refresh and the adapter's load-more both go through loadData, which asks
 * PromotionPresenter for data. The view-contract callbacks below, such as showShareHome, receive
 * the results and fill the header and list. Share actions build a ShareInfo and pass it to
 * ShareHelper, whose result codes open a poster dialog or show a copied-link toast. EventBus is
 * registered in setupView and unregistered in onDestroyView, and data-change events defer a
 * refresh to the next onResume.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseFragment2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.common.ShareChannelHelper;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.utils.NumberFormatUtils;
import app.valrelin.a16133.utils.ShareHelper;
import app.valrelin.a16133.model.event.DataChangeEvent;
import app.valrelin.a16133.model.remote.url.UrlBuilder;
import app.valrelin.a16133.model.javabean.homepage.DynamicShareBean;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;
import app.valrelin.a16133.model.javabean.homepage.WechatMiniAppConfigInfo;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.model.javabean.store.GuiderItemBean;
import app.valrelin.a16133.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicPublishActivity;
import app.valrelin.a16133.view.homepage.fcyshare.PromotionPublishDialog;
import app.valrelin.a16133.view.homepage.fcyshare.ShareDataHintDialog;
import app.valrelin.a16133.view.homepage.main.DgMainActivity;
import app.valrelin.a16133.view.login.LoginHelper;
import app.valrelin.a16133.view.poster.PosterDialog;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoShareDialog;
import app.valrelin.a16133.view.store.MyNewShopActivity;

import butterknife.Bind;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.model.ShareDetail;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;
import moncity.umengcenter.share.widget.ShareRewardInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 推广
 */
public class PromotionTabFragment extends BaseFragment2<PromotionPresenter> implements PromotionTabContract.PromotionTabView,LoginHelper.LoginCallback {
    @Bind(R.id.share_promotion_tab_list_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.share_promotion_tab_list_rv)
    RecyclerView mRvChoose;
    @Bind(R.id.share_promotion_tab_publish_iv)
    ImageView mIvPublish;
    /**
     * Created in setupRecycler; the callbacks that touch it assume setupView has already run.
     */
    private PromotionAdapter adapter;
    @LayoutRes
    private static final int PROMOTION_TAB_LAYOUT = R.layout.fragment_share_promotion_tab;
    @LayoutRes
    private static final int HEAD_LAYOUT = R.layout.head_share_promotion_tab;
    /**
     * Latest home response; it is replaced on every page, so shareShop, shareMiniShop and the
     * header read whatever page arrived last.
     */
    private ShareMainHomeBean shareHomeInfo;
    /**
     * Header TextViews found in createHeaderView and rewritten by bindHeaderData on each response.
     */
    private TextView weekVisitorCountTv, weekIncMembersCountTv, weekSaleCountTv, yesterdayVisitorIncTv,
            yesterdayMemberIncTv, yesterdaySaleIncTv;
    /**
     * Pattern "0.00" always gives two decimals, e.g. 3.5 becomes "3.50".
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");
    /**
     * 1 when a video share button started the request, 0 when the list item itself was tapped;
     * shareShortVideo reads it to pick between the share dialog and the player.
     */
    private int shareType;
    /**
     * Set by onEvent and consumed once by onResume or refreshData, so repeated events cause a
     * single refresh.
     */
    private boolean needRefreshOnResume;
    /**
     * Kept as a field so onResume can close it if it is still showing when the fragment comes
     * back.
     */
    private ShareLoadingDialog progressDialog;
    /**
     * Filled by setMiniAppConfig and copied into the poster parameters in shareMiniShop; they stay
     * null until that callback has run.
     */
    private String miniShareTitle, miniShareSubTitle, miniPosterUrl;
    /**
     * Starts false; markMiniAppBound sets it and setMiniAppHint clears it, and shareMiniShop
     * refuses to share while it is false.
     */
    private boolean miniAppConfigured;
    private String miniAppHint;
    private PromotionDynamicShareDialog dynamicShareDialog;
    private ShortVideoShareDialog shortVideoShareDialog;
    /**
     * Reused one-element list handed to the video player; it is cleared before each use.
     */
    private List<ShortVideoBean> shortVideos = new ArrayList<>();
    private PromotionPublishDialog publishDialog;

    @NonNull
    @Override
    public PresenterContract createPresenter() {
        return newPresenter();
    }

    @Override
    protected void setupView() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initAll();
    }

    @Override
    protected int getLayoutId() {
        return PROMOTION_TAB_LAYOUT;
    }

    @Override
    protected void refreshData() {
        // Clearing the flag stops onResume from starting a second refresh on top of this one.
        needRefreshOnResume = false;
        // autoRefresh triggers the OnRefreshListener set in setupRefresh, which calls
        // loadData(true).
        mRefreshLayout.autoRefresh();
        ((DgMainActivity) getActivity()).selectTab(DgMainActivity.TAB_SHARE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangeEvent event) {
        // Any event carrying a non-empty tag marks the page stale; nothing reloads until onResume
        // or refreshData.
        if (event != null && !StringUtils.isEmpty(event.getTag())) {
            needRefreshOnResume = true;
        }
    }

    @NonNull
    public PromotionPresenter newPresenter() {
        return new PromotionPresenter(getContext());
    }

    /**
     * isRefresh is passed through to the presenter for the home list only; config and user info
     * are fetched again on every call, including load-more pages.
     */
    private void loadData(boolean isRefresh) {
        getPresenter().requestShareHome(isRefresh);
        getPresenter().requestShareConfig();
        getPresenter().requestUserInfo();

        // The short-video settings are fetched only while ShortVideoConfig has none cached.
        if (ShortVideoConfig.getInstance().getShortVideoSetBean() == null){
            getPresenter().requestShortVideoSet();
        }
    }

    @Override
    public void showShareHome(boolean isRefresh, ShareMainHomeBean shareHomeBean) {
        shareHomeInfo = shareHomeBean;
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // The empty view stays off until the first response, so a blank list is not shown as empty
        // while loading.
        adapter.isUseEmpty(true);

        // bindHeaderData needs shareHomeInfo, which is assigned just above.
        bindHeaderData();
        fillChoiceList(isRefresh);
    }

    @Override
    public void showError(String error) {
        // Failure still stops the spinner and allows the empty view, so a failed first load shows
        // the empty state.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        adapter.isUseEmpty(true);
        LogUtil.d(error);
    }

    @Override
    public void shareGuiderItem(GuiderItemBean guiderItemBean, final ShareMainHomeBean.ChooseShareBean chooseShareBean) {
        // A placeholder bean lets shareChooseGoods go on; its mini-program fields are then
        // whatever a new GuiderItemBean holds.
        if (guiderItemBean == null) {
            guiderItemBean = new GuiderItemBean();
        }
        shareChooseGoods(guiderItemBean, chooseShareBean);
    }

    @Override
    public void showMessage(String message) {
        LogUtil.d(message);
    }

    @Override
    public void setMiniAppConfig(WechatMiniAppConfigInfo info) {
        miniShareTitle = info.getWxMiniShareTitle();
        miniShareSubTitle = info.getWxMiniShareSubTitle();
        miniPosterUrl = info.getWxMiniPosterPicUrl();
    }

    @Override
    public void markMiniAppBound() {
        miniAppConfigured = true;
    }

    @Override
    public void setMiniAppHint(String msg) {
        // A hint message means the mini app is not usable; shareMiniShop shows this text in place
        // of its default toast.
        miniAppConfigured = false;
        miniAppHint = msg;
    }

    @Override
    public void shareShortVideo(ShortVideoBean bean) {
        // Share button path: loading is already showing, and onShortVideoShareReady closes it.
        if (shareType == 1){
            getPresenter().requestVideoShare(bean.getShortVideoId(),bean);//获取短视频分享信息
        }else {
            // List item path: the player gets a list holding only this video.
            shortVideos.clear();
            shortVideos.add(bean);
            CustomerNavigator.startShortVideoPlayer(mContext, shortVideos, 3);
        }
    }

    @Override
    public void onShortVideoShareReady(ShortVideoShareBean shareBean, ShortVideoBean bean) {
        // Closes the loading shown by the video share button.
        dismissRequestLoading();
        // The share data travels on the video bean into the dialog.
        bean.setShortVideoShareBean(shareBean);
        showShortVideoShareDialog(bean);
    }

    @Override
    public void hideLoading() {
        dismissRequestLoading();
    }

    @Override
    public void onGuiderDetailLoaded(GuiderDetailInfoBean bean) {
        // Verified guiders pick from the publish dialog; everyone else goes straight to the
        // dynamic publish screen.
        if (UserSession.isGuiderVerified()){
            showPublishDialog();
        } else {
            startActivity(new Intent(mContext, DynamicPublishActivity.class));
        }
    }


    @Override
    public void onResume() {
        // A share loading dialog from shareMiniShop can still be up when the user comes back from
        // another screen.
        if (progressDialog != null && progressDialog.isShowingDialog()) {
            progressDialog.dismissDialog();
        }

        // Deferred refresh from onEvent; the flag is cleared before autoRefresh so only one reload
        // runs.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            mRefreshLayout.autoRefresh();
        }
        super.onResume();
    }

    /**
     * bindPublishClick, setupRefresh and setupRecycler only wire up views and listeners; no data
     * is requested here.
     */
    private void initAll() {
        bindPublishClick();
        setupRefresh();
        setupRecycler();
    }

    private void bindPublishClick() {
        // throttleFirst passes the first tap and drops further taps for one second, which stops
        // double launches.
        RxView.clicks(mIvPublish).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Login is checked through LoginHelper with this fragment as its callback
                        // before anything is published.
                        new LoginHelper(mContext, PromotionTabFragment.this).login();
                    }
                });
    }

    private void showPublishDialog() {
        // Created once and reused; onDestroyView releases it and clears the field so the next view
        // builds a new one.
        if (publishDialog == null) {
            publishDialog = new PromotionPublishDialog(mContext);
        }
        publishDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The dialog is dismissed if showing and then released before the reference is dropped.
        if (publishDialog != null) {
            if (publishDialog.isShowing()) {
                publishDialog.dismiss();
            }

            publishDialog.release();
            publishDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置下拉刷新控件
     */
    private void setupRefresh() {
        // Paging comes from the adapter's load-more listener, so the refresh layout's own
        // load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always requests the first page.
                loadData(true);
            }
        });
    }

    private void setupRecycler() {
        mRvChoose.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; showShareHome or fillChoiceList fills it.
        adapter = new PromotionAdapter(new ArrayList<ShareMainHomeBean.ChooseShareBean>());
        adapter.addHeaderView(createHeaderView());
        // Keeps the stats header visible even when the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(createEmptyView());
        // Hidden until the first response or error turns it back on.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page; fillChoiceList appends it when isRefresh is
                // false.
                loadData(false);
            }
        }, mRvChoose);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The handler's own adapter parameter is shadowed, so the fragment's adapter field
                // is read directly.
                int itemType = PromotionTabFragment.this.adapter.getData().get(i).getItemType();
                String localItemId = PromotionTabFragment.this.adapter.getData().get(i).getLocalItemId();
                // Type 1 opens goods detail, 2 shop detail, 3 short video, 4 goods promotion;
                // items with an empty id do nothing, and unknown types are only logged.
                if (1 == itemType) {
                    if (!StringUtils.isEmpty(localItemId)) {
                        CustomerNavigator.openGoodsDetail(mContext, localItemId, false, 4);
                    }
                } else if (2 == itemType) {
                    if (!StringUtils.isEmpty(localItemId)) {
                        CustomerNavigator.openShopDetail(getContext(), localItemId, "0", false);
                    }
                } else if (3 == itemType) {
                    //短视频
                    shareType = 0;
                    if (!StringUtils.isEmpty(localItemId)) {
                        // With shareType 0, the reply reaches shareShortVideo and opens the
                        // player, not the share dialog.
                        getPresenter().requestShareById(localItemId);
                    }
                } else if (4 == itemType) {
                    if (!StringUtils.isEmpty(localItemId)) {
                        CustomerNavigator.openGoodsPromotion(mContext, localItemId, false, false, false);
                    }
                } else {
                    LogUtil.d("unknown itemType:" + itemType);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Each share button in an item row is routed by its view id.
                switch (view.getId()) {
                    case R.id.item_promotion_choose_goods_share_tv:
                        getPresenter().shareGoods(PromotionTabFragment.this.adapter.getData().get(i), 4);
                        break;
                    case R.id.item_promotion_choose_news_share_tv:
                        shareArticle(PromotionTabFragment.this.adapter.getItem(i));
                        break;
                    case R.id.item_promotion_video_share_tv:
                        // shareType must be set before the request so shareShortVideo shows the
                        // share dialog when the reply arrives.
                        shareType = 1;
                        showRequestLoading();
                        getPresenter().requestShareById(PromotionTabFragment.this.adapter.getData().get(i).getLocalItemId());
                        break;

                    case R.id.item_promotion_dynamic_share_tv:
                        DynamicShareBean shareBean = new DynamicShareBean();
                        // The dialog learns whether a mini app is bound from the flag kept by
                        // markMiniAppBound and setMiniAppHint.
                        shareBean.setBindSocialMiniApp(miniAppConfigured);
                        shareBean.setDynamicId(PromotionTabFragment.this.adapter.getData().get(i).getLocalItemId());
                        shareBean.setDynamicTitle(PromotionTabFragment.this.adapter.getData().get(i).getTitle());
                        shareBean.setSharePicUrlList(PromotionTabFragment.this.adapter.getData().get(i).getItemPicUrlList());
                        showDynamicShareDialog(shareBean);
                        break;
                    default:
                        break;
                }
            }
        });
        mRvChoose.setAdapter(adapter);
    }

    private View createHeaderView() {
        // Inflated without a parent, so the adapter supplies the layout parameters when it adds
        // the header.
        View headerView = LayoutInflater.from(getContext()).inflate(HEAD_LAYOUT, null);

        // The placeholder is shown only when the new UI is off.
        headerView.findViewById(R.id.share_promotion_tab_placeholder_view)
                .setVisibility(UserSession.isNewUi() ? View.GONE : View.VISIBLE);

        TextView promotionDataTitleTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_promotion_data_title_tv);
        // These six fields are kept so bindHeaderData can update the figures later.
        weekVisitorCountTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_this_week_visitor_count_tv);
        weekIncMembersCountTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_this_week_inc_members_count_tv);
        weekSaleCountTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_this_week_sale_count_tv);
        yesterdayVisitorIncTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_yesterday_visitor_inc_tv);
        yesterdayMemberIncTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_yesterday_member_inc_tv);
        yesterdaySaleIncTv = (TextView) headerView.findViewById(R.id.share_promotion_tab_yesterday_sale_inc_tv);
        ConstraintLayout officialStoreCl = (ConstraintLayout) headerView.findViewById(R.id.share_promotion_tab_official_store_cl);
        ConstraintLayout promotionKStoreCl = (ConstraintLayout) headerView.findViewById(R.id.share_promotion_tab_promotion_k_store_cl);
        RelativeLayout goodsPromotionRl = (RelativeLayout) headerView.findViewById(R.id.share_promotion_tab_goods_promotion_rl);
        RelativeLayout infoCenterRl = (RelativeLayout) headerView.findViewById(R.id.share_promotion_tab_info_center_rl);
        RelativeLayout kStoreMarketingRl = (RelativeLayout) headerView.findViewById(R.id.share_promotion_tab_k_store_marketing_rl);
        RelativeLayout posterMakingRl = (RelativeLayout) headerView.findViewById(R.id.share_promotion_tab_poster_making_rl);

        // Each header tile uses the same one-second throttle to ignore rapid repeat taps.
        RxView.clicks(promotionDataTitleTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new ShareDataHintDialog(getActivity()).show();
                    }
                });
        RxView.clicks(officialStoreCl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Shares the official shop page; see shareShop.
                        shareShop();
                    }
                });
        RxView.clicks(promotionKStoreCl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Shares the mini-program shop; it needs the mini app bound first.
                        shareMiniShop();
                    }
                });
        RxView.clicks(goodsPromotionRl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(getActivity(), MyNewShopActivity.class));
                    }
                });
        RxView.clicks(infoCenterRl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CustomerNavigator.openInfoCenter(getActivity(), false);
                    }
                });
        RxView.clicks(kStoreMarketingRl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(getActivity(), GuiderTalkingActivity.class));
                    }
                });
        RxView.clicks(posterMakingRl).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CustomerNavigator.openPosterMaking(getActivity());
                    }
                });

        return headerView;
    }

    private View createEmptyView() {
        // Shown in place of the list when there are no recommended goods, below the header because
        // of setHeaderAndEmpty.
        View mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_custom_default_rv_head, null);
        ((ImageView) mEmptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_product_list);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText("暂无推荐商品~");
        return mEmptyView;
    }

    private void bindHeaderData() {
        // Visitor and register counts are set as received; only the sales amount is formatted.
        weekVisitorCountTv.setText(shareHomeInfo.getThisWeekVisitorNum());
        weekIncMembersCountTv.setText(shareHomeInfo.getThisWeekRegisterNum());
        weekSaleCountTv.setText(NumberFormatUtils.formatNumber(shareHomeInfo.getThisWeekSaleAmount(), 10, 16));
        // Yesterday's values go through buildIncrementText; only the sales line is treated as
        // money.
        yesterdayVisitorIncTv.setText(buildIncrementText(shareHomeInfo.getYesterdayVisitorNum(), false));
        yesterdayMemberIncTv.setText(buildIncrementText(shareHomeInfo.getYesterdayRegisterNum(), false));
        yesterdaySaleIncTv.setText(buildIncrementText(shareHomeInfo.getYesterdaySaleAmount(), true));
    }

    private void fillChoiceList(boolean isRefresh) {
        if (shareHomeInfo != null) {
            if (isRefresh) {
                // A refresh replaces the list, while load-more appends to it.
                adapter.setNewData(shareHomeInfo.getChoiceShareList());
            } else {
                adapter.addData(shareHomeInfo.getChoiceShareList());
            }

            // An empty page ends paging at once. Otherwise updateLoadMoreState uses the total and
            // the page size to decide whether more pages remain.
            if (!CollectionUtils.isEmpty(shareHomeInfo.getChoiceShareList())) {
                // The total arrives as text and goes through NumberUtils.toInt before it is
                // compared with the presenter's page size.
                updateLoadMoreState(isRefresh, adapter, NumberUtils.toInt(shareHomeInfo.getTotal()), getPresenter().getPageSize());
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Builds the "yesterday" line. Money always takes the first branch: "12.5" becomes
     * "昨日新增12.50元", even "0" becomes "昨日新增0.00元". A count "3" gives "昨日新增3人", and a count of "0"
     * or empty gives "昨日无新增". Only the number part is coloured.
     */
    private CharSequence buildIncrementText(@NonNull String value, boolean isMoney) {
        SpannableStringBuilder builder;
        if (isMoney || (!StringUtils.isEmpty(value) && !"0".equals(value))) {
            // Counts are shown as received; money goes through PRICE_FORMAT to two decimals.
            String moneyStr = isMoney ? PRICE_FORMAT.format(NumberUtils.toDouble(value)) : value;
            builder = new SpanUtils()
                    .append("昨日新增")
                    .append(moneyStr)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FE3C60))
                    .append(isMoney ? "元" : "人")
                    .create();
        } else {
            builder = new SpanUtils()
                    .append("昨日无新增")
                    .create();
        }
        return builder;
    }

    private void shareShop() {
        // Nothing happens before the first home response has arrived.
        if (shareHomeInfo != null) {
            // Not logged in: the login screen opens and nothing is shared.
            if (!AppSession.isLoggedIn()) {
                CustomerNavigator.openLogin(getContext());
                return;
            }

            final ShareInfo shareInfo = new ShareInfo();
            // Image fallback: the share icon, else the business logo.
            shareInfo.setImageUrl(defaultIfEmpty(shareHomeInfo.getShareIconUrl(), AppSession.getGuider().getBusinessLogo()));
            Platform[] platforms;
            // With a choice mini-program user name, the image switches to the share picture,
            // channel set 9 is used and mini-program params are attached; otherwise channel set 7
            // is used.
            if (!StringUtils.isEmpty(shareHomeInfo.getWxChoiceProgramUserName())) {
                shareInfo.setImageUrl(defaultIfEmpty(shareHomeInfo.getSharePicUrl(), AppSession.getGuider().getBusinessLogo()));
                platforms = ShareChannelHelper.getPlatforms(9, shareHomeInfo.getWxChoiceProgramUserName());
                WxMiniProgramShareParams miniProgramShareParams = new WxMiniProgramShareParams();
                miniProgramShareParams.setShopCodeUrl(shareHomeInfo.getWxChoiceShopCodeUrl());
                miniProgramShareParams.setUserName(shareHomeInfo.getWxChoiceProgramUserName());
                miniProgramShareParams.setQrCode(shareHomeInfo.getWxChoiceProgramQrCode());
                shareInfo.setMiniProgramParams(miniProgramShareParams);
            } else {
                platforms = ShareChannelHelper.getPlatforms(7);
            }
            // Each id is URL-encoded, and "&app=1" is added after the formatted part.
            String link = String.format("%s/home?tmallShopId=%s&storeId=%s&guideId=%s",
                    AppSession.getBaseUrl(),
                    StringUtils.encodeParam(AppSession.getGuider().getBusinessId()),
                    StringUtils.encodeParam(AppSession.getGuider().getStoreId() + ""),
                    StringUtils.encodeParam(AppSession.getGuider().getGuiderId() + "")) + "&app=1";
            // See getShopShareTitle for the title order.
            shareInfo.setTitle(getShopShareTitle());
            shareInfo.setContent(defaultIfEmpty(shareHomeInfo.getShareSubTitle(), AppSession.getGuider().getBusinessInfo()));
            shareInfo.setMiniAppQrCodeUrl(shareHomeInfo.getWxChoiceShopPosterUrl());
            shareInfo.setLink(link);


            // Result 8 opens a poster dialog of type 7 with this page's data, and result 3 shows
            // the copied-link toast; other codes do nothing.
            ShareHelper.share(mContext, shareInfo, platforms, null, new ShareListener() {
                @Override
                public void onShareResult(int resultCode, Platform platform) {
                    if (resultCode == 8) {
                        PosterDialog posterDialog = new PosterDialog(mContext);
                        posterDialog.setShareHome(shareHomeInfo);
                        posterDialog.show(shareInfo, 7);
                    } else if (resultCode == 3) {
                        showToast("链接已复制");
                    }
                }
            });
        }
    }

    /**
     * Returns str unless StringUtils treats it as empty. For example, ("", "Logo") gives "Logo"
     * and ("Icon", "Logo") gives "Icon".
     */
    private String defaultIfEmpty(@Nullable String str, @NonNull String value) {
        if (!StringUtils.isEmpty(str)) {
            return str;
        }
        return value;
    }

    /**
     * Title order: the mini-program title when both its user name and title are set, then the
     * share title, then the business name.
     */
    private String getShopShareTitle() {
        if (!StringUtils.isEmpty(shareHomeInfo.getWxChoiceProgramUserName())
                && !StringUtils.isEmpty(shareHomeInfo.getWxChoiceProgramTitle())) {
            return shareHomeInfo.getWxChoiceProgramTitle();
        }
        if (!StringUtils.isEmpty(shareHomeInfo.getShareTitle())) {
            return shareHomeInfo.getShareTitle();
        }
        return AppSession.getGuider().getBusinessName();
    }

    private void shareMiniShop() {
        if (shareHomeInfo != null) {
            // The mini-app check comes before the login check, so an unbound mini app shows a
            // toast even to logged-out users.
            if (!miniAppConfigured) {
                // Uses the server hint from setMiniAppHint when there is one, otherwise a default
                // "not configured yet" message.
                showToast(StringUtils.isNotEmpty(miniAppHint) ? miniAppHint : "商家暂未配置小程序，请耐心等待~");
                return;
            }

            if (!AppSession.isLoggedIn()) {
                CustomerNavigator.openLogin(getContext());
                return;
            }

            // Counts this share with the Umeng analytics event before the share sheet opens.
            MobclickAgent.onEvent(mContext, "ShareFragmentShopShareEvent");

            // The channels depend on the mini-program user name and the shop poster URL.
            Platform[] platforms = ShareChannelHelper.getShopPlatforms(shareHomeInfo.getWxMiniProgramUserName(), shareHomeInfo.getShopPosterUrl());
            /**微信小程序参数**/
            final ShareInfo shareInfo = new ShareInfo();
            WxMiniProgramShareParams miniProgramShareParams = new WxMiniProgramShareParams();
            miniProgramShareParams.setShopCodeUrl(shareHomeInfo.getShopCodeUrl());
            miniProgramShareParams.setUserName(shareHomeInfo.getWxMiniProgramUserName());
            miniProgramShareParams.setQrCode(shareHomeInfo.getWxMiniProgramQrCode());
            shareInfo.setMiniProgramParams(miniProgramShareParams);

            // Only the business id is encoded here; the guider id is appended as it is.
            String link = AppSession.getBaseUrl() + "/dgShopHomeCustom?tmallShopId=" + StringUtils.encodeParam(AppSession.getGuider().getBusinessId()) + "&guideId=" + AppSession.getGuider().getGuiderId() + "&sharePlatform=" + 1;
            shareInfo.setImageUrl(shareHomeInfo.getShopBack());
            shareInfo.setTitle(shareHomeInfo.getShopName());
            shareInfo.setContent("快来我的小店看看吧~");
            // The shop notice is set as extra first, and addItemPics then calls setExtra for up to
            // three pictures.
            shareInfo.setExtra(shareHomeInfo.getShopNotice());
            addItemPics(shareInfo);

            shareInfo.setMiniAppQrCodeUrl(shareHomeInfo.getShopPosterUrl());
            shareInfo.setLink(link);

            // A new loading dialog is made for each share and stored in the field that onResume
            // checks.
            progressDialog = new ShareLoadingDialog(getContext());
            progressDialog.setOnCancelListener(new ShareLoadingDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading opens shop setup.
                    CustomerNavigator.openShopSetup(getContext());
                }
            });

            ShareHelper.share(mContext, shareInfo, platforms, progressDialog, new ShareListener() {
                @Override
                public void onShareResult(int resultCode, Platform platform) {
                    // Result 9 copies the mini-program title, subtitle and poster URL from
                    // setMiniAppConfig into the params before showing a poster of type 9; if that
                    // callback never ran, they are null.
                    if (resultCode == 9) {
                        PosterDialog posterDialog = new PosterDialog(mContext);
                        shareInfo.getMiniProgramParams().setMiniTitle(miniShareTitle);
                        shareInfo.getMiniProgramParams().setMiniSubTitle(miniShareSubTitle);
                        shareInfo.getMiniProgramParams().setMiniPosterUrl(miniPosterUrl);
                        posterDialog.show(shareInfo, 9);
                    } else if (resultCode == 3) {
                        showToast("链接已复制");
                    }
                }
            });
        }
    }

    /**
     * Passes the first three non-empty picture URLs to setExtra, one call each. For example, ["a",
     * "", "b", "c", "d"] passes a, b and c and then returns; empty entries do not count.
     */
    private void addItemPics(ShareInfo shareInfo) {
        if (shareHomeInfo != null && !CollectionUtils.isEmpty(shareHomeInfo.getItemPicUrlList())) {
            int validTimes = 0;
            for (String pic : shareHomeInfo.getItemPicUrlList()) {
                if (!StringUtils.isEmpty(pic)) {
                    shareInfo.setExtra(pic);
                    validTimes++;
                    if (validTimes >= 3) {
                        //只取其中三个
                        return;
                    }
                }
            }
        }
    }

    private void shareChooseGoods(GuiderItemBean guiderItemBean, final ShareMainHomeBean.ChooseShareBean chooseShareBean) {
        // A null list item means there is nothing to share, so the method returns before the login
        // check.
        if (chooseShareBean == null) {
            return;
        }

        if (!AppSession.isLoggedIn()) {
            CustomerNavigator.openLogin(getContext());
            return;
        }

        String picUrl = chooseShareBean.getPicUrl();
        // An item without a picture uses the app logo.
        if (StringUtils.isEmpty(picUrl)) {
            picUrl = AppSession.getGuider().getAppLogo();
        }

        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(chooseShareBean.getTitle());
        shareInfo.setContent("我发现了一款超值的商品分享给你~");
        shareInfo.setImageUrl(picUrl);

        // The item, guider and store ids go into the link as they are, and UrlBuilder.build then
        // processes the whole URL.
        String link = UrlBuilder.build(AppSession.getBaseUrl() + "/businessItemDetail?businessItemId=" + chooseShareBean.getLocalItemId()
                + "&guideId=" + AppSession.getGuider().getGuiderId() + "&storeId=" + AppSession.getGuider().getStoreId(), false);

        ShareDetail shareDetail = new ShareDetail();
        if (CollectionUtils.isNotEmpty(chooseShareBean.getItemPicUrlList())) {
            // The list is copied into an array of its size; the picture URLs stay unset when the
            // list is empty.
            shareDetail.picUrls = new String[chooseShareBean.getItemPicUrlList().size()];
            chooseShareBean.getItemPicUrlList().toArray(shareDetail.picUrls);
        }
        // The description prefers the selling-point tips and falls back to the title.
        if (!StringUtils.isEmpty(chooseShareBean.getSellPointTips())) {
            shareDetail.description = chooseShareBean.getSellPointTips();
        } else {
            shareDetail.description = chooseShareBean.getTitle();
        }
        shareInfo.setDetail(shareDetail);

        shareInfo.setLink(link);
        shareInfo.setItemId(chooseShareBean.getLocalItemId());
        shareInfo.setTag("商品海报");
        shareInfo.setShareType(4);
        ShareRewardInfo rewardInfo = new ShareRewardInfo(mContext);
        // String concatenation turns the commission into text for the reward line.
        String commission = "" + chooseShareBean.getCommission();
        rewardInfo.setType(1);
        rewardInfo.setValue(commission);
        // When called through shareGuiderItem, guiderItemBean is never null, because a null is
        // replaced there.
        if (guiderItemBean != null) {
            WxMiniProgramShareParams miniProgramShareParams = new WxMiniProgramShareParams();
            miniProgramShareParams.setShopCodeUrl(guiderItemBean.getShareCodeUrl());
            miniProgramShareParams.setUserName(guiderItemBean.getWxMiniProgramUserName());
            miniProgramShareParams.setQrCode(guiderItemBean.getWxMiniProgramQrCode());
            shareInfo.setMiniProgramParams(miniProgramShareParams);
        }

        // An empty user name is passed when the item has none, so getPlatforms(9, ...) always gets
        // a non-null string.
        String wxMiniProgramUserName = "";
        if (guiderItemBean != null && StringUtils.isNotEmpty(guiderItemBean.getWxMiniProgramUserName())) {
            wxMiniProgramUserName = guiderItemBean.getWxMiniProgramUserName();
        }

        ShareHelper.share(mContext, shareInfo, ShareChannelHelper.getPlatforms(9, wxMiniProgramUserName), rewardInfo, new ShareListener() {
            @Override
            public void onShareResult(int resultCode, Platform platform) {
                // Result 8 opens a goods poster of type 1, and result 3 shows the copied-link
                // toast.
                if (resultCode == 8) {
                    new PosterDialog(mContext).show(shareInfo, 1);
                } else if (resultCode == 3) {
                    showToast("链接已复制");
                }
            }
        });
    }

    private void shareArticle(final ShareMainHomeBean.ChooseShareBean chooseShareBean) {
        if (!AppSession.isLoggedIn()) {
            CustomerNavigator.openLogin(getContext());
            return;
        }

        final ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(chooseShareBean.getTitle());
        shareInfo.setContent(chooseShareBean.getSubTitle());
        // The date is today's date, formatted on every call, e.g. "2024-03-05" style with year,
        // month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        shareInfo.setDate(format.format(new Date()));
        shareInfo.setImageUrl(chooseShareBean.getPicUrl());
        // The id goes through encodeParam, and the common URL parameters are appended.
        shareInfo.setLink(AppSession.getBaseUrl() + "/articleDetail?id=" + StringUtils.encodeParam(chooseShareBean.getLocalItemId()) + UrlBuilder.getCommonParams());

        Platform[] platforms = ShareChannelHelper.getPlatforms(7);
        // Result 8 opens an article poster of type 2, and result 3 shows the copied-link toast.
        ShareHelper.share(getActivity(), shareInfo, platforms, null, new ShareListener() {
            @Override
            public void onShareResult(int resultCode, Platform platform) {
                if (resultCode == 8) {
                    new PosterDialog(getContext()).show(shareInfo, 2);
                } else if (resultCode == 3) {
                    showToast("链接已复制");
                }
            }
        });
    }

    private void showDynamicShareDialog(DynamicShareBean bean) {
        // The dialog is built once and reused; each call only updates its share options before
        // showing it.
        if (dynamicShareDialog == null) {
            dynamicShareDialog = new PromotionDynamicShareDialog(getActivity());
        }

        dynamicShareDialog.updateShareOptions(bean);
        dynamicShareDialog.show();
    }

    private void showShortVideoShareDialog(ShortVideoBean bean) {
        // Reused like the dynamic dialog; the video bean already carries its share data from
        // onShortVideoShareReady.
        if (shortVideoShareDialog == null) {
            shortVideoShareDialog = new ShortVideoShareDialog(getActivity());
        }

        shortVideoShareDialog.setShortVideoBean(bean);
        shortVideoShareDialog.show();
    }
}
