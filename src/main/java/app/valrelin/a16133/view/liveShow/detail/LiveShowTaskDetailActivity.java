/*
 * Shows one live-stream task, loaded by liveId through TaskDetailPresenter each time the screen
 * resumes, and lets the user act on it. The screen has two modes set by the isAccept extra. In
 * accept mode it hides sharing, shows a refuse button, and its confirm button asks to accept the
 * task once a cover exists. Otherwise it offers sharing and the confirm button starts the live
 * stream. The presenter calls back through the TaskDetailView methods, which cache the bean and
 * redraw; accept and refuse both go through operateTask and end in onActionResult, which closes
 * the page.
 */
package app.valrelin.a16133.view.liveShow.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.common.ShareChannelHelper;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.core.App;
import app.valrelin.a16133.utils.ShareHelper;
import app.valrelin.a16133.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a16133.presenter.live.LiveTaskOperatePresenter;
import app.valrelin.a16133.sdk.rongyun.ChatManager;
import app.valrelin.a16133.view.customerGroup.CustomerGroupDialog;
import app.valrelin.a16133.view.liveShow.LiveShowCommodityActivity;
import app.valrelin.a16133.view.liveShow.LiveShowConfirmDialog;
import app.valrelin.a16133.view.liveShow.RefuseReasonDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.Component.photo.PhotoPicker;
import com.u1city.androidframe.Component.photo.PhotoSelectDialog;
import com.u1city.androidframe.common.click.ClickIntervalChecker;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.ShareInfo;

import org.greenrobot.eventbus.EventBus;

public class LiveShowTaskDetailActivity extends BaseActivity2 implements TaskDetailContract.TaskDetailView, RefuseReasonDialog.OnReasonSelectedListener {
    /**
     * Action codes passed to operateTask and handed back to onActionResult, which uses them to
     * choose the dialog to dismiss.
     */
    private static final int ACTION_ACCEPT = 1;
    private static final int ACTION_REFUSE = 2;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.cover_iv)
    ImageView mCoverIv;
    @Bind(R.id.set_cover_tv)
    TextView mSetCoverTv;
    @Bind(R.id.change_cover_view)
    View mChangeCoverView;
    @Bind(R.id.change_cover_tv)
    TextView mChangeCoverTv;
    @Bind(R.id.task_title_tv)
    TextView mTaskTitleTv;
    @Bind(R.id.task_duration_tv)
    TextView mTaskDurationTv;
    @Bind(R.id.task_start_time_tv)
    TextView mTaskStartTimeTv;
    @Bind(R.id.goods_display_num_tv)
    TextView mGoodsDisplayNumTv;
    @Bind(R.id.goods_display_rl)
    RelativeLayout mGoodsDisplayRl;
    @Bind(R.id.task_explain_tv)
    TextView mTaskExplainTv;
    @Bind(R.id.refuse_task_tv)
    TextView mRefuseTaskTv;
    @Bind(R.id.confirm_tv)
    TextView mConfirmTv;
    /**
     * Stays -1 when neither the link nor the extras supply an id; the value is still passed to the
     * presenter on resume.
     */
    private int liveId;
    /**
     * True when the task is opened to be accepted or refused; it can only be set from intent
     * extras.
     */
    private boolean isAccept;
    /**
     * The last bean from the presenter. It is null until the first load returns, and shareTask and
     * the accept check do nothing while it is null.
     */
    private LiveTaskBean liveTask;
    private PhotoPicker imagePicker;
    private PhotoSelectDialog imageSelectDialog;
    private LiveShowConfirmDialog confirmDialog;
    private CustomerGroupDialog refuseDialog;

    /**
     * One checker, built with a 1000 ms interval, serves all five buttons in onViewClicked, so
     * quick taps on different buttons are filtered together.
     */
    private ClickIntervalChecker clickFilter = new ClickIntervalChecker(1000L);

    @Override
    @NonNull
    public PresenterContract createPresenter() {
        // getPresenter is cast to TaskDetailPresenter throughout this class, so the presenter
        // built here must stay of that type.
        return newTaskDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveshow_task_detail;
    }

    @NonNull
    public TaskDetailPresenter newTaskDetailPresenter() {
        return new TaskDetailPresenter(mContext);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        // The intent is read before initViews, because the share icon's visibility depends on
        // isAccept.
        if (getIntent() != null) {
            final Uri data = getIntent().getData();
            if (data != null) {
                // A link supplies only liveId, so isAccept stays false. A missing or non-numeric
                // parameter gives -1, as an absent extra does.
                final String queryParameter = data.getQueryParameter("liveId");
                liveId = NumberUtils.toIntOrDefault(-1, queryParameter);
            } else {
                liveId = getIntent().getIntExtra("liveId", -1);
                isAccept = getIntent().getBooleanExtra("isAccept", false);
            }
        }
        initViews();
        initImagePicker();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the task after returning from the commodity page or
        // any other screen.
        super.onResume();
        ((TaskDetailPresenter) getPresenter()).loadTaskDetail(liveId);
    }

    private void initViews() {
        initToolbar();
        setToolbarTitle(mToolbar, "直播任务");
        mToolbarRightIv.setImageResource(R.drawable.ic_share);
        // Sharing is offered only when the task is not opened in accept mode.
        mToolbarRightIv.setVisibility(isAccept ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // The picker crops to a 1:1 aspect with 800 by 800 output. Any non-null result is uploaded
        // at once for this liveId, and the new URL arrives later through showCover.
        imagePicker = new PhotoPicker(this, "/VALRELIN");
        imagePicker.setCrop(true);
        imagePicker.setOutputX(800);
        imagePicker.setOutputY(800);
        imagePicker.setAspectX(1);
        imagePicker.setAspectY(1);
        imagePicker.setOnPhotoPickedListener(new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(Bitmap bitmap) {
                if (bitmap != null) {
                    ((TaskDetailPresenter) getPresenter()).uploadCover(bitmap, liveId);
                }
            }
        });
    }

    private void showTaskInfo() {
        if (liveTask != null) {
            // With no cover URL the set-cover hint is shown. Otherwise the hint is hidden and the
            // image loads, with img_pic_none as its placeholder.
            if (StringUtils.isEmpty(liveTask.getLivePicUrl())) {
                mSetCoverTv.setVisibility(View.VISIBLE);
            } else {
                mSetCoverTv.setVisibility(View.GONE);
                ImageLoaderManager.getInstance().displayImage(liveTask.getLivePicUrl(), R.drawable.img_pic_none, mCoverIv);
            }
            StringUtils.setText(mTaskTitleTv, liveTask.getLiveTitle());
            // Converts the yyyy-MM-dd HH:mm:ss start time to the shorter MM-dd HH:mm form, which
            // the confirm button reuses below.
            String startTime = StringUtils.formatDate(liveTask.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            mTaskStartTimeTv.setText("开播时间：" + startTime);
            // The duration text is left untouched when the hour field is empty, keeping whatever
            // the layout shows.
            if (!StringUtils.isEmpty(liveTask.getLiveHour())) {
                mTaskDurationTv.setText("时长：" + liveTask.getLiveHour() + "分钟");
            }
            // The count is always written, but it is hidden in accept mode when it is zero or
            // less.
            StringUtils.setText(mGoodsDisplayNumTv, liveTask.getItemNum() + "");
            if (isAccept && liveTask.getItemNum() <= 0) {
                mGoodsDisplayNumTv.setVisibility(View.GONE);
            } else {
                mGoodsDisplayNumTv.setVisibility(View.VISIBLE);
            }
            StringUtils.setText(mTaskExplainTv, liveTask.getLiveTaskDescription());
            // The refuse button exists only in accept mode. The confirm button's text and state
            // are changed below only in the other mode.
            mRefuseTaskTv.setVisibility(isAccept ? View.VISIBLE : View.GONE);
            if (!isAccept) {
                // Statuses 2 and 3 allow starting the stream, gated by isTimeToLive. Statuses 4, 5
                // and 6 mark the task void and also block the goods row. Any other status leaves
                // the button as laid out.
                switch (liveTask.getLiveTaskStatus()) {
                    case 2:
                    case 3:
                        // With isTimeToLive 0 the button is made unclickable. Given a start time,
                        // it shows that time before the label on the grey background.
                        if (liveTask.getIsTimeToLive() == 0) {
                            mConfirmTv.setClickable(false);
                            if (!StringUtils.isEmpty(startTime)) {
                                mConfirmTv.setText(startTime + "  " + "开始直播");
                                mConfirmTv.setBackgroundResource(R.drawable.bg_gary_corner);
                            }
                        } else {
                            mConfirmTv.setText("开始直播");
                            mConfirmTv.setClickable(true);
                        }
                        break;
                    case 4:
                    case 5:
                    case 6:
                        mConfirmTv.setText("已作废");
                        mConfirmTv.setBackgroundResource(R.drawable.bg_gary_corner);
                        mConfirmTv.setClickable(false);
                        mGoodsDisplayRl.setClickable(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 接受任务确认对话框
     */
    private void showConfirmDialog() {
        // Created once and reused. Its confirm sends ACTION_ACCEPT with an empty reason, and the
        // dialog is dismissed later by onActionResult rather than here.
        if (confirmDialog == null) {
            confirmDialog = new LiveShowConfirmDialog(this);
            confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TaskDetailPresenter) getPresenter()).operateTask(liveId, ACTION_ACCEPT, "");
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 拒绝任务对话框
     */
    private void showRefuseDialog() {
        // Built on first use and kept afterwards. It is reached from RefuseReasonDialog through
        // onSelector and collects a typed reason.
        if (refuseDialog == null) {
            refuseDialog = new CustomerGroupDialog(this);
            refuseDialog.setHint("请输入原因");
            refuseDialog.setTitleText("无法接受直播任务");
            refuseDialog.setConfirmText("确定");
            refuseDialog.setCancelText("取消");
            refuseDialog.setInputType(InputType.TYPE_CLASS_TEXT);
            // Outside taps are ignored; the cancel button dismisses the dialog and hides the soft
            // keyboard.
            refuseDialog.setCanceledOnTouchOutside(false);
            refuseDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    hideSoftInput();
                }
            });
            refuseDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reason = refuseDialog.getInputText();
                    // An empty reason only shows a toast and keeps the dialog open. A non-empty
                    // one is sent with ACTION_REFUSE, and the dialog closes in onActionResult.
                    if (StringUtils.isEmpty(reason)) {
                        showToast("请输入原因");
                    } else {
                        //拒绝任务
                        ((TaskDetailPresenter) getPresenter()).operateTask(liveId, ACTION_REFUSE, reason);
                    }
                }
            });
        }
        refuseDialog.show();
    }

    /**
     * 分享任务
     */
    private void shareTask() {
        // Does nothing until the task has loaded. Title, summary, cover image and link all come
        // from the bean.
        if (liveTask != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(liveTask.getShareTitle());
            shareInfo.setContent(liveTask.getShareSummary());
            shareInfo.setImageUrl(liveTask.getLivePicUrl());
            shareInfo.setLink(liveTask.getShareUrl());
            ShareHelper.share(this, shareInfo, ShareChannelHelper.getPlatforms(4), null, new ShareListener() {
                @Override
                public void onShareResult(int resultCode, Platform platform) {
                    switch (resultCode) {
                        // Result code 3 is the only one handled, with a link-copied toast shown on
                        // the application context.
                        case 3:
                            ToastUtils.show(App.getInstance(), "链接已复制");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void showTaskDetail(LiveTaskBean liveTask) {
        // A null bean is ignored, keeping any earlier data on screen.
        if (liveTask != null) {
            this.liveTask = liveTask;
            showTaskInfo();
        }
    }

    @Override
    public void showCover(String coverUrl) {
        if (liveTask != null) {
            // Storing the new URL in the cached bean lets the accept check in onViewClicked see
            // the cover without a reload.
            liveTask.setLivePicUrl(coverUrl);
        }
        ImageLoaderManager.getInstance().displayImage(coverUrl, R.drawable.img_pic_none, mCoverIv);
        // An empty URL brings the set-cover hint back.
        mSetCoverTv.setVisibility(StringUtils.isEmpty(coverUrl) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionResult(int action) {
        // This relies on the matching dialog already existing, which holds because this class
        // calls operateTask only from within those dialogs. Accept posts the cached bean on the
        // default EventBus before closing, and either action then finishes the page.
        if (action == ACTION_ACCEPT) {
            EventBus.getDefault().post(liveTask);
            confirmDialog.dismiss();
        } else {
            refuseDialog.dismiss();
        }
        finishPage();
    }

    @Override
    public void onSelector(View view) {
        // Any reason chosen in RefuseReasonDialog opens the free-text refuse dialog; the chosen
        // view itself is not used.
        showRefuseDialog();
    }

    @OnClick({R.id.toolbar_right_iv, R.id.cover_iv, R.id.goods_display_rl, R.id.refuse_task_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        // Taps rejected by clickFilter are dropped before the switch.
        if (!clickFilter.isFastClick()) {
            switch (view.getId()) {
                case R.id.toolbar_right_iv:
                    shareTask();
                    break;
                case R.id.cover_iv:
                    // The photo dialog is created once and shares the cropping picker set up in
                    // initImagePicker.
                    if (imageSelectDialog == null) {
                        imageSelectDialog = new PhotoSelectDialog(this, imagePicker);
                    }
                    imageSelectDialog.show();
                    break;
                case R.id.goods_display_rl:
                    // Opens the commodity page for this task; onResume reloads the item count on
                    // return.
                    Intent intent = new Intent(mContext, LiveShowCommodityActivity.class);
                    intent.putExtra("liveId", liveId);
                    startActivity(intent);
                    break;
                case R.id.refuse_task_tv:
                    // A new reason dialog is built on each tap, with this activity as its
                    // listener.
                    RefuseReasonDialog refuseReasonDialog = new RefuseReasonDialog(this);
                    refuseReasonDialog.setTitleText("无法接受任务");
                    refuseReasonDialog.setOnReasonSelectedListener(this);
                    refuseReasonDialog.show();
                    break;
                case R.id.confirm_tv:
                    // In accept mode a cover is required before the accept dialog opens. Nothing
                    // happens if the task has not loaded yet.
                    if (isAccept) {
                        if (liveTask != null) {
                            if (StringUtils.isEmpty(liveTask.getLivePicUrl())) {
                                showToast("暂未设置直播封面");
                            } else {
                                showConfirmDialog();
                            }
                        }
                    } else {
                        //判断融云是否连接
                        if (!ChatManager.getInstance().isInitialized() || !ChatManager.getInstance().isConnected()) {
                            // Starts a chat connection when the chat client is not initialised or
                            // not connected. startLive then runs at once without waiting for the
                            // connection.
                            ChatManager.getInstance().connect(UserSession.getChatToken(), UserSession.getChatUserId(), null);
                        }
                        //开始直播
                        new LiveTaskOperatePresenter(mContext).startLive(String.valueOf(liveId));
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's pick and crop results come back to this activity, so every result is
        // forwarded to it.
        imagePicker.handleResult(data, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound by the ViewBinder after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
