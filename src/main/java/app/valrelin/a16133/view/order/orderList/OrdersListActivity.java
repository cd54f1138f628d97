/*
 * Shows the guider's orders in one RecyclerView under a scrollable tab row, where each tab maps
 * through TAB_TYPES to an order type. Choosing a tab rebuilds the adapter and refreshes the list
 * from page one. Online types load through OrderListPresenter and type 10 through
 * OfflineOrderListPresenter; both answer into showPage, which replaces or appends rows and updates
 * load-more from the total. Pull-to-refresh and load-more exclude each other: a load-more turns
 * refresh off until stopRefresh turns it back on. Taps open the offline record, the refund detail
 * or the order detail, depending on the row.
 */
package app.valrelin.a16133.view.order.orderList;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.order.OrderListBean;
import app.valrelin.a16133.model.javabean.order.OrderOffLineBean;
import app.valrelin.a16133.model.javabean.order.OrderOfflineListBean;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.view.order.OfflineOrderListContract;
import app.valrelin.a16133.view.order.OfflineOrderListPresenter;
import app.valrelin.a16133.view.order.OrderListAdapter;
import app.valrelin.a16133.view.order.OrderListContract;
import app.valrelin.a16133.view.order.OrderListPresenter;
import app.valrelin.a16133.view.order.orderOffline.OrderOfflineDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The guider's orders, one tab per order type: the online types through OrderListPresenter, the
 * offline records through OfflineOrderListPresenter. The push of an order to ship opens it with
 * messageId "sendOrder", on the to-ship tab.
 */
public class OrdersListActivity extends BaseActivity implements OrderListContract.OrderListView, OfflineOrderListContract.OfflineOrderListView {
    /**
     * TAB_TITLES and TAB_TYPES are parallel: the tab at position i loads type TAB_TYPES[i], so the
     * two arrays must change together.
     */
    private static final String[] TAB_TITLES = {"全部", "待付款", "待发货", "已发货", "退款", "门店消费"};
    private static final int[] TAB_TYPES = {0, 1, 2, 3, 9, OfflineOrderListPresenter.ORDER_TYPE_OFFLINE};
    /**
     * Tab position (type 2) selected when the activity is opened from a ship push.
     */
    private static final int TAB_TO_SHIP = 2;
    /**
     * Rows of this type open the refund detail by money id instead of the order detail by tid.
     */
    private static final int TYPE_REFUND = 9;

    private Toolbar mToolbar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderListPresenter orderPresenter;
    private OfflineOrderListPresenter offlinePresenter;
    /**
     * Replaced on every tab switch; its class tells which kind of list is currently shown.
     */
    private BaseQuickAdapter adapter;
    /**
     * The type currently shown; load and openItem read it to choose the presenter and the detail
     * screen.
     */
    private int orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_grey;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, true);
    }

    @Override
    protected void initData() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initToolbar();
        setToolbarTitle(mToolbar, "订单");
        orderPresenter = new OrderListPresenter(mContext);
        orderPresenter.attachView(this);
        offlinePresenter = new OfflineOrderListPresenter(mContext);
        offlinePresenter.attachView(this);

        // The tab row is created in code and inserted as the second child of the toolbar's parent.
        TabLayout tabLayout = new TabLayout(mContext);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ((ViewGroup) mToolbar.getParent()).addView(tabLayout, 1);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Example: messageId "sendOrder" gives position 2, which is type 2. Any other value, or no
        // extra at all, starts on 全部.
        int tab = "sendOrder".equals(getIntent().getStringExtra("messageId")) ? TAB_TO_SHIP : 0;
        tabLayout.getTabAt(tab).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showType(TAB_TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Paging is driven by the adapter's load-more, not by the refresh layout.
        mRefreshLayout.setEnableLoadMore(false);
        // A pull reloads the current type from its first page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load(true));
        showType(TAB_TYPES[tab]);
    }

    /** A new list for the order type, loaded from its first page. */
    private void showType(int type) {
        orderType = type;
        // A fresh adapter per type drops the previous rows. Its class is also what showOrders and
        // showOfflineOrders check to discard pages that belong to the other kind of list.
        adapter = type == OfflineOrderListPresenter.ORDER_TYPE_OFFLINE ? new OfflineOrderAdapter() : new OrderListAdapter(type);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.activity_member_empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("暂无订单");
        adapter.setEmptyView(emptyView);
        // The empty view stays off until the first answer, so 暂无订单 does not show while loading;
        // showPage turns it on.
        adapter.isUseEmpty(false);
        adapter.setOnLoadMoreListener(() -> {
            // Refresh is disabled during a page load so a pull cannot reset the list mid-append;
            // stopRefresh enables it again.
            mRefreshLayout.setEnableRefresh(false);
            load(false);
        }, mRecyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openItem(quickAdapter.getItem(position)));
        mRecyclerView.setAdapter(adapter);
        // Any refresh still running for the previous type is ended first; autoRefresh then starts
        // a new one, whose listener calls load(true).
        mRefreshLayout.finishRefresh();
        mRefreshLayout.autoRefresh();
    }

    private void load(boolean reset) {
        if (orderType == OfflineOrderListPresenter.ORDER_TYPE_OFFLINE) {
            offlinePresenter.loadOfflineOrders(reset, "");
        } else {
            orderPresenter.loadOrders(reset, orderType, "");
        }
    }

    private void openItem(Object item) {
        // Offline rows are recognised by their class; online rows are told apart by the current
        // tab type and are cast to OrderBean.
        if (item instanceof OrderOffLineBean) {
            OrderOffLineBean record = (OrderOffLineBean) item;
            startActivity(new Intent(mContext, OrderOfflineDetailActivity.class)
                    .putExtra("recordId", record.getRecordId()).putExtra("orderType", record.getOrderType()));
        } else if (orderType == TYPE_REFUND) {
            CustomerNavigator.openRefundDetail(mContext, ((OrderBean) item).getMoneyId());
        } else {
            CustomerNavigator.openOrderDetail(mContext, ((OrderBean) item).getTid());
        }
    }

    /** A late page of another kind of list than the one shown is dropped. */
    @Override
    public void showOrders(boolean reset, OrderListBean list) {
        if (adapter instanceof OrderListAdapter) {
            // A null answer counts as no rows and a total of 0.
            showPage(reset, list == null ? null : list.getOrderList(), list == null ? 0 : list.getTotal());
        }
    }

    @Override
    public void showOfflineOrders(boolean reset, OrderOfflineListBean list) {
        if (adapter instanceof OfflineOrderAdapter) {
            showPage(reset, list == null ? null : list.getOfflineList(), list == null ? 0 : list.getTotal());
        }
    }

    private void showPage(boolean reset, List rows, int total) {
        stopRefresh();
        // From now on an empty list shows the empty view.
        adapter.isUseEmpty(true);
        if (reset) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // The page size always comes from orderPresenter, offline lists included.
        updateLoadMoreState(reset, adapter, total, orderPresenter.getPageSize());
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void showError(String message) {
        stopRefresh();
        // Ends the adapter's load-more together with the refresh; an empty message falls back to
        // the network error text.
        adapter.loadMoreEnd();
        showToast(StringUtils.isEmpty(message) ? getString(R.string.network_error) : message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached, so late answers find no view; the offline presenter checks
        // for a null view before each call.
        orderPresenter.detachView();
        offlinePresenter.detachView();
    }

    /** Rows of offline records: the customer (游客 without one), the amount, the time. */
    private static class OfflineOrderAdapter extends BaseQuickAdapter<OrderOffLineBean, BaseViewHolder> {
        private final DecimalFormat priceFormat = new DecimalFormat("0.00");

        OfflineOrderAdapter() {
            super(R.layout.item_offline_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderOffLineBean item) {
            String customer = StringUtils.isEmpty(item.getCustomerName()) ? "游客" : item.getCustomerName();
            // Records of type TYPE_POS are labelled as POS sales; every other type is labelled as
            // manual entry.
            String source = item.getOrderType() == OrderOfflineDetailActivity.TYPE_POS ? "POS消费" : "手工录入";
            helper.setText(R.id.offline_customer_tv, customer + " · " + source);
            // The amount string is read as a double and shown with two decimals, e.g. "12.5"
            // becomes ¥12.50.
            helper.setText(R.id.offline_money_tv, "¥" + priceFormat.format(NumberUtils.toDouble(item.getConsumpMoney())));
            helper.setText(R.id.offline_time_tv, item.getTime());
        }
    }
}
