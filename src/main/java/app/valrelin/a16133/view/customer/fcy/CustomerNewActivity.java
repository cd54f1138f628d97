/*
 * Shows a list of new customers. initData sets up the toolbar and the list, then autoRefresh fires
 * the refresh listener, which asks CustomerPresenter for the first page. The presenter answers
 * through showCustomerList, which marks rows by how close each customer's service time is to the
 * server time and then replaces or appends the adapter data. Row taps either go back to the
 * presenter for starring, whose result returns through updateStarStatus, or open a detail screen
 * or a chat. The toolbar icon shows a reusable explanation dialog, which onDestroy dismisses.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;
import app.valrelin.a16133.sdk.rongyun.ChatManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.time.DateUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.customView.dialog.PromptDialog;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CustomerNewActivity extends BaseActivity2 implements CustomerContract.CustomerListView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CustomerAdapter adapter;
    /**
     * Set once a page has placed the history section title, so later load-more pages skip marking;
     * each refresh clears it.
     */
    private boolean showingHistory;
    /**
     * Built on the first tap of the toolbar icon and reused after that; onDestroy dismisses and
     * drops it.
     */
    private PromptDialog tipDialog;

    @NonNull
    @Override
    public PresenterContract createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_grey;
    }

    @NonNull
    public CustomerPresenter newPresenter() {
        return new CustomerPresenter(mContext);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, true);
    }

    @Override
    protected void initData() {
        mToolbar.setBackgroundColor(ResourceUtils.getColor(R.color.color_F4F4F4));
        initToolbar();
        setToolbarTitle(mToolbar, "新顾客");
        mToolbarRightIv.setImageResource(R.drawable.ic_prompt_black);
        mToolbarRightIv.setVisibility(View.VISIBLE);

        initList();

        // Runs last because it fires the refresh listener set in initList, and the results it
        // brings need the adapter to exist.
        mRefreshLayout.autoRefresh();
    }

    private void loadData(boolean refresh) {
        ((CustomerPresenter) getPresenter()).loadNewCustomers(refresh);
    }

    private void initList() {
        // Paging is driven by the adapter's load-more listener below, so the refresh layout only
        // handles pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CustomerAdapter(null);
        adapter.setNewTagEnabled(true);
        adapter.setStarEnabled(true);
        adapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_member_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("暂无新增会员");
        adapter.setEmptyView(emptyView);
        // Kept hidden until the first response arrives so the empty message does not flash while
        // the first page loads; showCustomerList turns it on.
        adapter.isUseEmpty(false);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mRecyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FcyCustomerBean selectedBean = CustomerNewActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.right_btn:
                        ((CustomerPresenter) getPresenter()).updateStar(selectedBean.getCustomerId(), selectedBean.isStar() ? 0 : 1, position);
                        break;
                    case R.id.portrait_iv:
                        CustomerNavigator.startCustomerDetail(mContext, Integer.valueOf(selectedBean.getCustomerId()), selectedBean.getCustomerName());
                        break;
                    case R.id.main_cl:
                        // With chat turned off, tapping the row body opens the same detail screen
                        // as the portrait; otherwise it starts a chat with the customer id
                        // prefixed by ldy_.
                        if (UserSession.isChatDisabled()) {
                            CustomerNavigator.startCustomerDetail(mContext, Integer.valueOf(selectedBean.getCustomerId()), selectedBean.getCustomerName());
                        } else {
                            ChatManager.getInstance().startChat(mContext, "ldy_" + selectedBean.getCustomerId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Called only with a non-empty list, so list.get(0) always has an entry. Rows within three
     * days get a time-span tag, and the first older row gets the history title and stops the loop,
     * so the rows after it stay unmarked. Example: with five rows where rows 0 to 2 are within
     * three days and row 3 is not, rows 0 to 2 get a tag, row 3 gets the history title and row 4
     * gets nothing.
     */
    private void markNewCustomers(FcyCustomerListBean data, boolean refresh) {
        if (refresh) {
            showingHistory = false;
        }
        if (!showingHistory) {
            ArrayList<FcyCustomerBean> list = data.getCustomerList();
            // Only a first page can open the recent section, and only if its first row is recent.
            if (refresh) {
                FcyCustomerBean customerBean = list.get(0);
                if (isWithinThreeDays(data.getServerTime(), customerBean.getServiceTime())) {
                    customerBean.setDateTitle("近三日新增 ");
                }
            }

            for (int i = 0; i < list.size(); i++) {
                FcyCustomerBean bean = list.get(i);
                if (!isWithinThreeDays(data.getServerTime(), bean.getServiceTime())) {
                    bean.setDateTitle("历史新增");
                    showingHistory = true;
                    break;
                }
                bean.setNewCustomer(DateUtils.getTimeSpan(data.getServerTime(), bean.getServiceTime()));
            }
        }
    }

    /**
     * Returns false if either time is missing. Both strings are parsed with the yyyy-MM-dd
     * HH:mm:ss pattern, and the second is subtracted from the first. Example: a service time two
     * days before the server time gives 172,800,000 ms, which is within 259,200,000, so the result
     * is true. A service time after the server time gives a negative difference, which is also
     * true.
     */
    private boolean isWithinThreeDays(String date1, String date2) {
        if (StringUtils.isEmpty(date1) || StringUtils.isEmpty(date2)) {
            return false;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time1 = TimeUtils.string2Millis(date1, format);
        long time2 = TimeUtils.string2Millis(date2, format);

        long diff = time1 - time2;

        // 3 × 24 × 60 × 60 × 1000 = 259,200,000, which still fits in an int before it is widened
        // to long.
        long threeDaysInMillis = 3 * 24 * 60 * 60 * 1000;
        return diff <= threeDaysInMillis;
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new PromptDialog(mContext);
            tipDialog.getMessageView().setGravity(Gravity.START);
            tipDialog.setMessage("　　近段时间内指定由您服务的会员，都视为您的新顾客。\n"
                    + "　　新顾客可能会指定别人服务哦，请多关注他们。");
            TextView sure = tipDialog.getConfirmView();
            sure.setText("我知道了");
            sure.setTextColor(ResourceUtils.getColor(R.color.main_color));
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        }
        tipDialog.show();
    }

    @OnClick(R.id.toolbar_right_iv)
    public void onViewClicked() {
        showTipDialog();
    }

    @Override
    public void showCustomerList(FcyCustomerListBean data, boolean refresh) {
        adapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (data != null && !CollectionUtils.isEmpty(data.getCustomerList())) {
            markNewCustomers(data, refresh);
            if (refresh) {
                adapter.setNewData(data.getCustomerList());
            } else {
                adapter.addData(data.getCustomerList());
            }
            updateLoadMoreState(refresh, adapter, data.getTotal(), ((CustomerPresenter) getPresenter()).getPageSize());
        } else if (refresh) {
            // A refresh with no entries clears the list. An empty load-more page leaves the shown
            // entries as they are and ends paging.
            adapter.setNewData(null);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void updateStarStatus(int isStar, int position) {
        FcyCustomerBean bean = adapter.getItem(position);
        bean.setIsStar(String.valueOf(isStar));
        // getItem takes a data index, but adapter positions count header views, so the header
        // count is added to reach the right row.
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    @Override
    public void onItemRemoved(int totalReduce, int newCustomerReduce) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still shown before the activity goes away avoids leaking its
        // window, and clearing the field lets the dialog be collected.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }
}
