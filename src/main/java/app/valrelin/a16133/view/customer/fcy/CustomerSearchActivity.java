/*
 * Searches customers by keyword and lists the matches. Typing is debounced through searchHandler:
 * each text change cancels the pending message and queues a new one 500 ms out. When that message
 * fires, the box's current trimmed text becomes keyword and a first page is requested from
 * CustomerPresenter. The keyboard's send or enter key searches at once. Results arrive in
 * showCustomerList, which replaces or appends rows, and row taps star a customer, open details or
 * start a chat as on the new-customer screen. Clearing the box turns off pull-to-refresh and
 * empties the list.
 */
package app.valrelin.a16133.view.customer.fcy;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity2;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.common.UserSession;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerBean;
import app.valrelin.a16133.model.javabean.customer.FcyCustomerListBean;
import app.valrelin.a16133.sdk.rongyun.ChatManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;
import com.u1city.androidframe.customView.ClearEditText;

public class CustomerSearchActivity extends BaseActivity2 implements CustomerContract.CustomerListView {


    @Bind(R.id.customer_search_cet)
    ClearEditText mCustomerSearchCet;
    @Bind(R.id.customer_search_top_ll)
    LinearLayout mCustomerSearchTopLl;
    @Bind(R.id.customer_search_rv)
    RecyclerView mCustomerSearchRv;
    @Bind(R.id.customer_search_srl)
    SmartRefreshLayout mCustomerSearchSrl;

    /**
     * Holds the last searched text. loadData always sends this value, so pulls and load-more pages
     * repeat the same search even if the box has changed since.
     */
    private String keyword = "";
    private CustomerAdapter adapter;

    @NonNull
    @Override
    public PresenterContract createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_search;
    }

    @NonNull
    public CustomerPresenter newPresenter() {
        return new CustomerPresenter(mContext);
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mCustomerSearchTopLl, true);
        getStatusBarHelper().applyDarkStatusBar();
    }

    @Override
    protected void initData() {
        initToolbar();

        initListeners();

        initRecyclerView();

        // Fires the refresh listener set in initRecyclerView, so it must come after that setup; at
        // this point keyword is still empty.
        mCustomerSearchSrl.autoRefresh();//自动刷新
    }

    private void loadData(boolean refresh) {
        ((CustomerPresenter) getPresenter()).searchCustomers(refresh, keyword);
    }

    private void initListeners() {
        mCustomerSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    keyword = mCustomerSearchCet.getText().toString().trim();
                    if (StringUtils.isEmpty(keyword)) {
                        // An empty query shows no rows and turns off pull-to-refresh until
                        // showCustomerList turns it back on.
                        mCustomerSearchSrl.setEnableRefresh(false);
                        adapter.setNewData(null);
                    } else {
                        loadData(true);
                    }

                    hideSoftInput();//隐藏键盘
                }
                // Returning false leaves the key to the default handling after the search starts.
                return false;
            }
        });
        //实时时捕获文本框值变化
        mCustomerSearchCet.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // The queued message is dropped first so that only the last edit of a burst
                // searches. Example: typing a and then b 200 ms apart queues, cancels and requeues
                // the message, so one search runs with ab 500 ms after b.
                searchHandler.removeMessages(0);
                if (StringUtils.isEmpty(content)) {
                    keyword = "";
                    mCustomerSearchSrl.setEnableRefresh(false);
                    adapter.setNewData(null);
                } else {
                    searchHandler.sendEmptyMessageDelayed(0, 500);//延迟去做数据加载
                }
            }
        });
    }

    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * creates the activity, which is the main thread; message 0 is the only one it acts on.
     */
    private Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Re-reads the box when the message fires rather than using the text from when
                    // it was queued.
                    keyword = mCustomerSearchCet.getText().toString().trim();
                    loadData(true);
                    break;
                default:
                    break;
            }
        }
    };

    private void initRecyclerView() {
        mCustomerSearchSrl.setEnableLoadMore(false);
        mCustomerSearchSrl.setEnableHeaderTranslationContent(true);
        mCustomerSearchSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        mCustomerSearchRv.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CustomerAdapter(null);
        adapter.setStarEnabled(true);
        adapter.setNewTagEnabled(true);
        adapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.search_goods_empty, null);
        TextView tvEmptyTips = (TextView) emptyView.findViewById(R.id.textNoneData);
        tvEmptyTips.setText("没有搜索到相关的顾客，再换个词试试吧~");
        adapter.setEmptyView(emptyView);
        // Kept off until the first response so the no-results message does not show before a
        // search returns.
        adapter.isUseEmpty(false);
        mCustomerSearchRv.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is off while a page loads so the two cannot overlap;
                // showCustomerList turns it back on.
                mCustomerSearchSrl.setEnableRefresh(false);
                loadData(false);
            }
        }, mCustomerSearchRv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FcyCustomerBean selectedBean = CustomerSearchActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.right_btn:
                        ((CustomerPresenter) getPresenter()).updateStar(selectedBean.getCustomerId(), selectedBean.isStar() ? 0 : 1, position);
                        break;
                    case R.id.portrait_iv:
                        CustomerNavigator.startCustomerDetail(mContext, Integer.valueOf(selectedBean.getCustomerId()), selectedBean.getCustomerName());
                        break;
                    case R.id.main_cl:
                        // With chat off, the row body opens details like the portrait does;
                        // otherwise it starts a chat with the ldy_-prefixed id.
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

    @OnClick(R.id.customer_search_cancel_tv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showCustomerList(FcyCustomerListBean data, boolean refresh) {
        adapter.isUseEmpty(true);
        mCustomerSearchSrl.setEnableRefresh(true);
        mCustomerSearchSrl.finishRefresh();

        // Search results come from getGuiderCustomerList, and unlike the new-customer screen, rows
        // are not marked by service time.
        if (data != null && !CollectionUtils.isEmpty(data.getGuiderCustomerList())) {
            if (refresh) {
                adapter.setNewData(data.getGuiderCustomerList());
            } else {
                adapter.addData(data.getGuiderCustomerList());
            }
            updateLoadMoreState(refresh, adapter, data.getTotal(), ((CustomerPresenter) getPresenter()).getPageSize());
        } else if (refresh) {
            // An empty refresh clears old results. An empty load-more page keeps what is shown
            // and ends paging.
            adapter.setNewData(null);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void updateStarStatus(int isStar, int position) {
        FcyCustomerBean bean = adapter.getItem(position);
        bean.setIsStar(String.valueOf(isStar));
        // The header count is added because adapter positions include header views while getItem
        // uses data indexes.
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    @Override
    public void onItemRemoved(int totalReduce, int newCustomerReduce) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still waiting for its delay would read the unbound field.
        searchHandler.removeCallbacksAndMessages(null);
        // Nulls the four fields set by the generated binder.
        ButterKnife.unbind(this);
    }

}
