/*
 * Shows a pull-to-refresh, paged list of the guide's posts ("dynamics") and routes taps on each
 * row and its child views to detail screens, praise lists, share dialogs and a more-actions menu.
 * The activity builds a GuiderTalkingPresenter, sends it requests, and receives the results
 * through the GuiderTalkingView callbacks it implements. selectedDynamic is set on each child
 * click and is read later by the share, top, delete and delete-result code. pendingAction is set
 * before a presenter request and read when onShortVideoLoaded arrives, to choose between playing a
 * video and sharing it. Screens launched with request code 7 reload the first page when they
 * return.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.remote.url.UrlBuilder;
import app.valrelin.a16133.model.javabean.guiderTalking.DynamicWechatMiniAppConfigBean;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.a16133.model.javabean.homepage.DynamicShareBean;
import app.valrelin.a16133.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoBean;
import app.valrelin.a16133.model.javabean.shortvideo.ShortVideoShareBean;
import app.valrelin.a16133.presenter.guiderTalking.GuiderTalkingPresenter;
import app.valrelin.a16133.sdk.shortvideo.ShortVideoHelper;
import app.valrelin.a16133.view.ConfirmDialog;
import app.valrelin.a16133.view.comment.CommentMessageActivity;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicDetailActivity;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicPraiseListActivity;
import app.valrelin.a16133.view.guiderTalking.dynamicDetail.DynamicPublishActivity;
import app.valrelin.a16133.view.homepage.fcyshare.PromotionPublishDialog;
import app.valrelin.a16133.view.homepage.fcyshare.promotiontab.PromotionDynamicShareDialog;
import app.valrelin.a16133.view.login.LoginHelper;
import app.valrelin.a16133.view.shortvideo.videoplay.ShortVideoShareDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrovex.pldroidshortvideo.ShortVideoConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.ShareInfo;
import moncity.umengcenter.share.model.WxMiniProgramShareParams;

/**
 * 导购说
 */
public class GuiderTalkingActivity extends BaseActivity2 implements GuiderTalkingViewKt.GuiderTalkingView, LoginHelper.LoginCallback {
    /**
     * Filled by the generated ViewBinder and cleared by ButterKnife.unbind in onDestroy, so these
     * fields are null after destruction.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rcv_guider_talking)
    RecyclerView rcvGuiderTalking;
    @Bind(R.id.srl_guider_talking)
    SmartRefreshLayout srlGuiderTalking;
    /**
     * Holds the loaded rows; the positions passed to the click listeners index into its getData()
     * list.
     */
    private GuiderTalkingAdapter adapter;
    /**
     * Set only by child-view clicks, not by whole-row clicks; async callbacks such as
     * onShareConfigLoaded and onDynamicDeleted rely on it still naming the row that started the
     * request.
     */
    private GuiderTalkingDynamicBean.DynamicInfoBean selectedDynamic;
    private GuiderTalkingMoreDialog moreDialog;
    private ShortVideoShareDialog shortVideoShareDialog;
    /**
     * Reused for every playback: it is cleared and refilled with the single loaded video before
     * the player starts.
     */
    private List<ShortVideoBean> shortVideoList = new ArrayList<>();
    /**
     * Action codes. ACTION_FIRST means open or play. ACTION_GET_PRIZE marks the share path.
     * ACTION_EVALUATE_COUNT asks the detail screen for the comment view through isEvaluateNum.
     */
    private static final int ACTION_FIRST = 0;
    private static final int ACTION_GET_PRIZE = 1;
    private static final int ACTION_EVALUATE_COUNT = 2;
    /**
     * Starts at 0, which equals ACTION_FIRST, so a video result that arrives before any tap is
     * treated as open-and-play.
     */
    private int pendingAction;
    private PromotionDynamicShareDialog promotionShareDialog;

    /**
     * Delegates to newPresenter, which is why every later getPresenter() call can be cast to
     * GuiderTalkingPresenter.
     */
    @Override
    @NonNull
    public PresenterContract createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppers_said;
    }

    /**
     * The toolbar is set up before the list because setupRecyclerView ends by triggering the first
     * load, and all listeners must already be attached by then.
     */
    @Override
    protected void initData() {
        initToolbar();
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(toolbar, false);
    }

    @NonNull
    public GuiderTalkingPresenter newPresenter() {
        return new GuiderTalkingPresenter(this);
    }

    private void setupToolbar() {
        toolbarTitle.setText("K店营销");
        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setImageResource(R.drawable.shoppers_ic_trumpet);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Load-more is disabled on the refresh layout because paging goes through the adapter's own
     * load-more callback. A pull calls loadDynamicList(true) and reaching the end calls
     * loadDynamicList(false). The method ends with autoRefresh, which starts the refresh listener
     * and so loads the first page.
     */
    private void setupRecyclerView() {
        srlGuiderTalking.setEnableLoadMore(false);
        srlGuiderTalking.setEnableHeaderTranslationContent(true);
        adapter = new GuiderTalkingAdapter(this);
        rcvGuiderTalking.setLayoutManager(new LinearLayoutManager(this));
        rcvGuiderTalking.setAdapter(adapter);
        srlGuiderTalking.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((GuiderTalkingPresenter) getPresenter()).loadDynamicList(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ((GuiderTalkingPresenter) getPresenter()).loadDynamicList(false);
            }
        }, rcvGuiderTalking);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo = GuiderTalkingActivity.this.adapter.getData().get(position);
                // Type 2 opens the detail activity directly. Any other type, for example "4", asks
                // the presenter for details and marks the pending action as open, so a returned
                // video goes to the player.
                if (NumberUtils.toInt(dynamicInfo.getDynamicTypes()) == 2) {
                    openDynamicDetail(dynamicInfo, ACTION_FIRST);
                } else {
                    pendingAction = ACTION_FIRST;
                    ((GuiderTalkingPresenter) getPresenter()).loadDynamicDetail(dynamicInfo.getThemeId());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo = GuiderTalkingActivity.this.adapter.getData().get(position);
                // Stored before the switch so that the menu, share and async callbacks know which
                // row they act on.
                selectedDynamic = dynamicInfo;
                switch (view.getId()) {
                    case R.id.iv_item_guide_menu:// 更多按钮
                        showMoreMenu(selectedDynamic);
                        break;
                    case R.id.ll_item_guide_content:
                    case R.id.gtpv_guide_view:
                    case R.id.tv_item_guide_preview:// 打开动态详情
                        if (NumberUtils.toInt(dynamicInfo.getDynamicTypes()) == 2) {
                            openDynamicDetail(dynamicInfo, ACTION_FIRST);
                        } else {
                            pendingAction = ACTION_FIRST;
                            ((GuiderTalkingPresenter) getPresenter()).loadDynamicDetail(dynamicInfo.getThemeId());
                        }
                        break;
                    case R.id.iv_item_guide_share:// 分享动态
                        // The loading indicator is dismissed in onShareConfigLoaded only for type
                        // 2 posts, or in onLoadFailed.
                        showRequestLoading();
                        pendingAction = ACTION_GET_PRIZE;
                        ((GuiderTalkingPresenter) getPresenter()).loadShareConfig(dynamicInfo.getThemeId(), dynamicInfo.getDynamicTypes());
                        break;
                    case R.id.tv_item_guide_praise:// 赞 点击
                        // Praise taps on short-video posts (type 4) do nothing.
                        if (NumberUtils.toInt(dynamicInfo.getDynamicTypes()) == 4) { // 如果是短视频，不做操作
                            break;
                        } else { // 普通动态
                            // With zero praises the detail screen opens instead. Otherwise the
                            // praise list opens with the post id passed as an Integer under
                            // "DynamicId".
                            if (dynamicInfo.getPraiseNum() == 0) {// 如果赞为0时
                                openDynamicDetail(dynamicInfo, ACTION_FIRST);
                            } else { // 有赞时打开点赞列表
                                 Intent intent = new Intent(GuiderTalkingActivity.this, DynamicPraiseListActivity.class);
                                 intent.putExtra("DynamicId", Integer.valueOf(dynamicInfo.getThemeId()));
                                 launchActivity(intent, false);
                            }
                        }
                        break;
                    case R.id.tv_item_guide_comment:// 评论 点击
                        if (NumberUtils.toInt(dynamicInfo.getDynamicTypes()) == 4) { // 如果是短视频，不做操作
                            break;
                        }
                        // Opens the detail with isEvaluateNum set to true and isFirstEvaluate set
                        // to false.
                        openDynamicDetail(dynamicInfo, ACTION_EVALUATE_COUNT);
                        break;
                    default:
                        break;
                }
            }
        });
        // 加载数据
        srlGuiderTalking.autoRefresh();
    }

    // 跳转到动态详情
    public void openDynamicDetail(GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo, int action) {
        // The extras come from action. ACTION_FIRST sets both flags false, and
        // ACTION_EVALUATE_COUNT sets only isEvaluateNum true. The id is sent as a String and the
        // screen starts with request code 7, so returning reloads the list.
        Intent intent = new Intent();
        intent.putExtra("isFirstEvaluate", action == ACTION_GET_PRIZE);
        intent.putExtra("isEvaluateNum", action == ACTION_EVALUATE_COUNT);
        intent.putExtra("fromPublish", false);
        intent.putExtra("dynamicId", "" + dynamicInfo.getThemeId());
        intent.setClass(this, DynamicDetailActivity.class);
        launchActivity(intent, 7, false);

    }

    @Override
    public void onDynamicListLoaded(boolean isRefresh, GuiderTalkingDynamicBean response) {
        // Called for both refresh and load-more results, so any running header animation stops
        // either way.
        srlGuiderTalking.finishRefresh();
        // A refresh replaces the rows, while a page load appends them after the existing ones.
        if (isRefresh) {
            adapter.setNewData(response.getRecords());
        } else {
            adapter.addData(response.getRecords());
        }
        // Passes the server total and the presenter's page size, together with the refresh flag,
        // to the base-class helper that updates the adapter's load-more state.
        updateLoadMoreState(isRefresh, adapter, response.getTotal(), ((GuiderTalkingPresenter) getPresenter()).getPageSize());
        // Sets the empty view after every load; BaseQuickAdapter shows it only when the list has
        // no rows.
        showEmptyView();
    }

    @Override
    public void onShareConfigLoaded(DynamicWechatMiniAppConfigBean bean) {
        // For type 2 posts the loading indicator from the share tap is dismissed here, before the
        // share dialog is built.
        if (NumberUtils.toInt(selectedDynamic.getDynamicTypes()) == 2) {
            dismissRequestLoading();
        }
        shareDynamic(bean);
    }

    private void showEmptyView() {
        // A new empty view is inflated with no parent on each call and replaces the previous one
        // in the adapter.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view_custom_default, null);

        ImageView emptyViewIv = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        emptyViewIv.setImageResource(R.drawable.empty_image_article);
        TextView emptyViewTv = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        emptyViewTv.setText("您还没有发布内容喔~");
        adapter.isUseEmpty(true);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onDynamicDeleted() {
        // Removes the row by object equality with selectedDynamic, then redraws the whole list.
        // The result is only correct if selectedDynamic was not changed while the delete was in
        // flight.
        adapter.getData().remove(selectedDynamic);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShortVideoLoaded(ShortVideoBean response) {
        // When the pending action is open, the video plays at once. Otherwise the share info is
        // requested, and the video object is passed along so it comes back in
        // onShortVideoShareLoaded.
        if (pendingAction == ACTION_FIRST) { // 如果是点击的条目，那么直接跳转视频详情
            shortVideoList.clear();
            shortVideoList.add(response);
            CustomerNavigator.startShortVideoPlayer(mContext, shortVideoList, 3);
        } else { // 如果是点击的分享，那么继续执行下面的处理
            // 加载短视频分享
            ((GuiderTalkingPresenter) getPresenter()).loadShortVideoShare(response.getShortVideoId(), response);
        }
    }

    @Override
    public void onShortVideoShareLoaded(ShortVideoShareBean shortVideoShareBean, ShortVideoBean shortVideoBean) {
        // Attaches the share data to the video before the dialog reads it.
        shortVideoBean.setShortVideoShareBean(shortVideoShareBean);
        showShortVideoShare(shortVideoBean);
    }

    @Override
    public void onLoadFailed() {
        // On any failure the loading indicator and refresh animation stop and the empty view is
        // set, so the screen is never left spinning.
        dismissRequestLoading();
        srlGuiderTalking.finishRefresh();
        showEmptyView();
    }

    private void showShortVideoShare(ShortVideoBean shortVideoBean) {
        // Created on first use and kept; each call gives it the current video before showing it.
        if (shortVideoShareDialog == null) {
            shortVideoShareDialog = new ShortVideoShareDialog((Activity) mContext);
        }
        shortVideoShareDialog.setShortVideoBean(shortVideoBean);
        shortVideoShareDialog.show();
    }

    /**
     * Checks run in order. A null config shows a toast, and so does a config without a QR picture
     * URL. A logged-out user goes to login. A short-video post (type 4) asks the presenter for the
     * video so that onShortVideoLoaded follows the share path. Every other post gets a
     * mini-program share dialog.
     */
    private void shareDynamic(DynamicWechatMiniAppConfigBean bean){
        if (bean == null){
            showToast("动态页小程序配置信息获取失败");
            return;
        }
        if(StringUtils.isEmpty(bean.getWxMiniAppQrCodePicUrl())){
            showToast("商家暂未配置小程序，请耐心等待~");
            return;
        }
        if (!AppSession.isLoggedIn()) {
            CustomerNavigator.openLogin(mContext);
            return;
        }
        else if (NumberUtils.toInt(selectedDynamic.getDynamicTypes()) == 4) {
            ((GuiderTalkingPresenter) getPresenter()).loadDynamicDetail(selectedDynamic.getThemeId());
        }
        else if(selectedDynamic != null){
            String shareTitle = selectedDynamic.getDynamicTitle();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(shareTitle);
            String shopName = AppSession.getShopName(this);
            // An empty shop name falls back to "导购", so the content becomes "快来看看导购的推荐吧~".
            shopName = StringUtils.isEmpty(shopName) ? "导购" : shopName;
            shareInfo.setContent("快来看看" + shopName + "的推荐吧~");
            // Uses the first picture's URL, or "" when the list is null or empty.
            shareInfo.setImageUrl(selectedDynamic.getPicUrlList() == null || selectedDynamic.getPicUrlList().size() < 1 ? "" : selectedDynamic.getPicUrlList().get(0).getUrl());

            // Example: with a post id of 15 and a guider id of 8, the path becomes base +
            // "/dynamicDetail?id=15&guideId=8" before UrlBuilder.build processes it.
            shareInfo.setLink(UrlBuilder.build(AppSession.getBaseUrl() + "/dynamicDetail?id=" + selectedDynamic.getThemeId() + "&guideId=" + AppSession.getGuider().getGuiderId(), false));
            shareInfo.setMiniProgramShare(true);
            shareInfo.setMiniAppQrCodeUrl(bean.getWxMiniAppQrCodePicUrl());
            WxMiniProgramShareParams params = new WxMiniProgramShareParams();
            params.setUserName(bean.getWxMiniProgramUserName());
            params.setQrCode(bean.getWxMiniProgramQrCode());
            params.setShopCodeUrl(bean.getShopCodeUrl());
            shareInfo.setMiniProgramParams(params);

            // Created once and reused; the share options are replaced before every show.
            if (promotionShareDialog == null) {
                promotionShareDialog = new PromotionDynamicShareDialog((Activity) mContext);
            }
            DynamicShareBean dynamicShareBean = new DynamicShareBean();
            dynamicShareBean.setBindSocialMiniApp(true);
            dynamicShareBean.setDynamicId(selectedDynamic.getThemeId());
            dynamicShareBean.setDynamicTitle(selectedDynamic.getDynamicTitle());
            dynamicShareBean.setSharePicUrlList(extractPicUrls(selectedDynamic.getPicUrlList()));
            promotionShareDialog.updateShareOptions(dynamicShareBean);
            promotionShareDialog.show();
        }
    }

    /**
     * 提取图片链接列表
     */
    private List<String> extractPicUrls(List<GuiderTalkingDynamicBean.PicUrlList> picUrlLists) {
        // Never returns null: a null input gives an empty list, and otherwise the URLs keep the
        // pictures' order.
        List<String> picUrlList = new ArrayList<>();
        if (picUrlLists == null) {
            return picUrlList;
        }
        for (int i = 0; i < picUrlLists.size(); i++) {
            picUrlList.add(picUrlLists.get(i).getUrl());
        }
        return picUrlList;
    }

    /**
     * The right toolbar icon logs an analytics event and opens the message centre with request
     * code 7, so the list reloads on return. The rl_guider_talking view starts LoginHelper with
     * this activity as its callback.
     */
    @OnClick({R.id.toolbar_right_iv, R.id.rl_guider_talking})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_iv://跳转到消息中心
                MobclickAgent.onEvent(this, "IntroductionGuideStationEvent");
                Intent gotoMessage = new Intent(this, CommentMessageActivity.class);
                launchActivity(gotoMessage, 7, false);
                break;
            case R.id.rl_guider_talking:
                new LoginHelper(mContext, this).login();
                break;
        }
    }

    /**
     * 显示更多操作弹框
     *
     * @param dynamicInfo
     */
    private void showMoreMenu(GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo) {
        // The dialog is built once, but its listener is replaced on each call; the callbacks read
        // selectedDynamic when they run rather than the row passed in here.
        if (moreDialog == null) {
            moreDialog = new GuiderTalkingMoreDialog(this);
        }
        moreDialog.setListener(new GuiderTalkingMoreDialog.MoreDialogListener() {
            @Override
            public void onAction(int action) {
                switch (action) {
                    // Share from the menu follows the same config request as the share icon but
                    // does not show the loading indicator.
                    case 1:
                        MobclickAgent.onEvent(GuiderTalkingActivity.this, "EachMoreDynamicShareEvent");
                        if (moreDialog != null) {
                            moreDialog.dismiss();
                        }
                        if (selectedDynamic != null) {
                            pendingAction = ACTION_GET_PRIZE;
                            ((GuiderTalkingPresenter) getPresenter()).loadShareConfig(selectedDynamic.getThemeId(), selectedDynamic.getDynamicTypes());
                        }
                        break;
                    case 2:
                        if (selectedDynamic != null) { // 点击置顶
                            // An isTop value of 0 sends 1 to pin the post, and any other value
                            // sends 0 to unpin it. Only pinning is logged to analytics.
                            if (NumberUtils.toInt(selectedDynamic.getIsTop()) == 0) {
                                // 如果状态是不置顶，那么点击时表明是要置顶
                                MobclickAgent.onEvent(GuiderTalkingActivity.this, "EachMoreDynamicTopOrCancelTopEvent");
                                ((GuiderTalkingPresenter) getPresenter()).toggleTop(selectedDynamic.getThemeId(), 1, selectedDynamic.getDynamicTypes());
                            } else {
                                // 如果状态是置顶，那么点击时表明是要取消置顶
                                ((GuiderTalkingPresenter) getPresenter()).toggleTop(selectedDynamic.getThemeId(), 0, selectedDynamic.getDynamicTypes());
                            }
                            if (moreDialog != null) {
                                moreDialog.dismiss();
                            }
                        }
                        break;
                    case 3:
                        MobclickAgent.onEvent(GuiderTalkingActivity.this, "EachMoreDynamicDeleteEvent");
                        if (moreDialog != null) {
                            moreDialog.dismiss();
                        }
                        // A new confirmation dialog is built on each delete. The presenter is
                        // called only on confirm, and the row is removed in onDynamicDeleted.
                        ConfirmDialog confirmDialog = new ConfirmDialog(GuiderTalkingActivity.this);
                        confirmDialog.setupViews();
                        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                if (selectedDynamic != null) {
                                    ((GuiderTalkingPresenter) getPresenter()).deleteDynamic(selectedDynamic.getThemeId(), selectedDynamic.getDynamicTypes());
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                            }
                        });
                        confirmDialog.show();
                        break;
                }
            }
        });
        String topText;
        // The label shows the opposite of the row's current state: "置顶" when unpinned and "取消置顶"
        // when pinned.
        if (NumberUtils.toInt(dynamicInfo.getIsTop()) == 0) {
            topText = "置顶";
        } else {
            topText = "取消置顶";
        }
        moreDialog.setTopText(topText).setDeleteText("删除").show();
    }

    private PromotionPublishDialog publishDialog;

    /**
     * 显示发布动态弹框
     */
    private void showPublishDialog() {
        // Created on first use and kept until onDestroy releases it.
        if (publishDialog == null) {
            publishDialog = new PromotionPublishDialog(mContext);
        }
        publishDialog.show();
    }

    @Override
    public void onGuiderDetailLoaded(GuiderDetailInfoBean response) {
        // Verified guides get the publish dialog. Others open DynamicPublishActivity with request
        // code 7 and a slide-in animation.
        if (UserSession.isGuiderVerified()) {
            showPublishDialog();
        } else {
            launchActivity(new Intent(this, DynamicPublishActivity.class), 7, false);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 7 reloads the first page whatever the resultCode, so both saving and backing out of
        // a launched screen refresh the list.
        switch (requestCode) {
            case 7:
                ((GuiderTalkingPresenter) getPresenter()).loadDynamicList(true);
                break;
            case PromotionPublishDialog.REQUEST_VIDEO: // 选择短视频
                if (resultCode == Activity.RESULT_OK) {
                    // 这里是视频文件的绝对路径
                    List<String> mSelected = com.zhihu.matisse.Matisse.obtainPathResult(data);
                    // Only the first selected path is used.
                    if (!CollectionUtils.isEmpty(mSelected)) {
                        String shortVideoPath = mSelected.get(0);
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(shortVideoPath);
                        String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // release frees the retriever once the duration string is read; an
                        // IOException is only printed.
                        try {
                            mmr.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // 获取到的视频长度毫秒表示
                        int duration = NumberUtils.toInt(value);
                        long min;// 最少毫秒数
                        long max;// 最大毫秒数
                        // The maximum defaults to 30 s when no short-video config is loaded, and
                        // the minimum is fixed at 10 s. For example, 8000 ms shows "时间太短,至少需要10秒",
                        // 45000 ms with the default shows "时间太长,最多30秒", and 20000 ms goes on to
                        // publishing.
                        if (ShortVideoConfig.getInstance().getShortVideoSetBean() == null) {
                            max = 30 * 1000L;
                        } else {
                            max = ShortVideoConfig.getInstance().getMaxDurationMillis();
                        }
                        min = 10 * 1000L;
                        if (duration < min) {
                            showToast(String.format("时间太短,至少需要%d秒", min / 1000L));
                            return;
                        }
                        if (duration > max) {
                            showToast(String.format("时间太长,最多%d秒", max / 1000L));
                            return;
                        }
                        // 跳转到短视频发布页面
                        ShortVideoHelper.getInstance().goShortVideoPublish(mContext, shortVideoPath, "", 1L);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The publish dialog is dismissed and released before unbinding so that it does not
        // outlive the activity, and then the bound view fields are cleared.
        super.onDestroy();
        if (publishDialog != null) {
            if (publishDialog.isShowing()) {
                publishDialog.dismiss();
            }
            publishDialog.release();
            publishDialog = null;
        }
        ButterKnife.unbind(this);
    }
}
