/*
 * Shows the payment page for one order and starts payment. initData reads goods count, price and
 * order number from the launching Intent, fills the summary texts, then fetches the order's
 * supported pay methods through an Rx Observable wrapped around an HTTP callback. The result fills
 * a single-choice list in PayMethodAdapter. Tapping pay checks the order number and chosen method
 * code, drops rapid repeat taps, and hands both to a lazily created PaySdk.
 */
package app.valrelin.a16133.view.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.pay.PayModel;
import app.valrelin.a16133.sdk.pay.PaySdk;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.click.ClickIntervalChecker;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PayActivity extends BaseActivity {
    /**
     * Intent extra keys: the goods count as int, the price as double and the order number as
     * String. Missing extras fall back to 0, 0.00 and null.
     */
    public static final String KEY_GOODS_NUM = "key_goods_num";
    public static final String KEY_PRICE = "key_price";
    public static final String KEY_ORDER_NO = "key_order_no";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.goods_num_tv)
    TextView mGoodsNumTv;
    @Bind(R.id.order_money_tv)
    TextView mOrderMoneyTv;
    @Bind(R.id.payment_tv)
    TextView mPaymentTv;
    @Bind(R.id.pay_method_rv)
    RecyclerView mPayMethodRv;
    /**
     * Empty or null blocks both loading pay methods and paying.
     */
    private String orderNo;
    /**
     * Always two decimals: 12.5 prints as "12.50" and 3 as "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private ClickIntervalChecker clickLimiter = new ClickIntervalChecker();
    private PayMethodAdapter adapter;
    /**
     * Created on the first tap that passes every check, then reused for later taps.
     */
    private PaySdk paySdk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    /**
     * orderNo must be read before loadPayMethods, which returns early while it is empty.
     */
    @Override
    protected void initData() {
        initToolbar();
        setToolbarTitle(mToolbar, "订单支付");
        Intent intent = getIntent();
        int goodsNum = intent.getIntExtra(KEY_GOODS_NUM, 0);
        double price = intent.getDoubleExtra(KEY_PRICE, 0.00);
        orderNo = intent.getStringExtra(KEY_ORDER_NO);
        mGoodsNumTv.setText("共购买" + goodsNum + "件商品");
        mOrderMoneyTv.setText("¥" + priceFormat.format(price));
        // Order amount and amount to pay show the same price; no discount is applied here.
        mPaymentTv.setText("¥" + priceFormat.format(price));
        loadPayMethods();
    }

    /**
     * With no order number nothing is requested, the adapter stays null and a pay tap asks the
     * user to choose a method.
     */
    private void loadPayMethods() {
        if (StringUtils.isEmpty(orderNo)) {
            return;
        }
        // The Observable emits once, from inside the HTTP callback, which turns the callback
        // result into an Rx stream bound to the activity lifecycle.
        Observable.unsafeCreate(new Observable.OnSubscribe<List<PayModel>>() {
            @Override
            public void call(Subscriber<? super List<PayModel>> subscriber) {
                loadMethods(subscriber);
            }

            public void loadMethods(final Subscriber<? super List<PayModel>> subscriber) {
                ApiManager apiManager = ApiManager.getInstance();
                // Concatenating with "" turns the guider id into the String the API takes.
                String guiderId = "" + AppSession.getGuider().getGuiderId();
                apiManager.getSupportPayMethodList(guiderId, orderNo, new HttpCallback(mContext, true) {
                    @Override
                    public void onResult(HttpResult response) throws Exception {
                        // Parses the "supportPayMethodList" JSON field into PayModel objects, then
                        // emits that list and completes.
                        List<PayModel> list = JsonHelper.getInstance().fromJsonList(response.getString("supportPayMethodList"), PayModel.class);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    // On an HTTP error nothing is emitted, so the list keeps whatever it showed
                    // before.
                    @Override
                    public void onError(int statusCode) {

                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, (BaseView) mContext))
            .subscribe(new BaseSubscriber((BaseView) mContext) {
                @Override
                public void _onNext(Object o) {
                    // BaseSubscriber is used raw, so the emitted Object is cast back to the list
                    // type.
                    handleMethods((List<PayModel>) o);
                }

                public void handleMethods(List<PayModel> list) {
                    showPayMethods(list);
                }

                @Override
                public void _onError(Throwable e) {

                }
            });
    }

    /**
     * An empty or null list is ignored and keeps any earlier entries. The first non-empty list
     * creates the adapter and layout manager; later lists only replace the data.
     */
    private void showPayMethods(List<PayModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (adapter == null) {
            mPayMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new PayMethodAdapter(list);
            mPayMethodRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener parameter named adapter hides the field, hence the qualified
                    // reference.
                    PayActivity.this.adapter.setSelectedPosition(position);
                }
            });
        } else {
            adapter.setNewData(list);
        }
    }

    @OnClick(R.id.pay_btn)
    public void onViewClicked() {
        if (StringUtils.isEmpty(orderNo)) {
            showToast("订单编号为空");
            return;
        }
        // adapter is null until a non-empty method list arrives, which counts as no choice.
        String payMethod = adapter == null ? "" : adapter.getSelectedPayMethod();
        // A method code of 0 is treated the same as no selection.
        if (StringUtils.isEmpty(payMethod) || Integer.parseInt(payMethod) == 0) {
            showToast("请选择支付方式");
            return;
        }
        // ignore repeated taps
        if (clickLimiter.isFastClick()) {
            return;
        }
        // PaySdk receives the Activity, so mContext is expected to be one.
        if (paySdk == null) {
            paySdk = new PaySdk((Activity) mContext);
        }
        paySdk.pay(Integer.parseInt(payMethod), orderNo);
    }

    /**
     * Single-choice list of pay methods. selectedPosition starts at 0, so the first method is
     * checked until the user picks another.
     */
    private class PayMethodAdapter extends BaseQuickAdapter<PayModel, BaseViewHolder> {
        private int selectedPosition;

        public PayMethodAdapter(@Nullable List<PayModel> data) {
            super(R.layout.item_pay_method, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayModel item) {
            String logoUrl = item.getPicUrl();
            String title = item.getTitle();
            ImageLoaderManager.getInstance().displayImage(logoUrl, helper.getView(R.id.pay_icon_iv));
            helper.setText(R.id.pay_title_tv, title);
            // The row's check box is on only when its adapter position is the selected one.
            helper.setChecked(R.id.pay_check, helper.getAdapterPosition() == selectedPosition);
        }

        public void setSelectedPosition(int position) {
            // Tapping the selected row again does nothing. Otherwise every row is rebound, so the
            // old row unchecks and the new one checks.
            if (selectedPosition != position) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }

        public String getSelectedPayMethod() {
            // setNewData does not reset selectedPosition; if it points past a shorter list, for
            // example 2 with two items, "" is returned.
            if (!CollectionUtils.isEmpty(mData) && selectedPosition >= 0 && selectedPosition < mData.size()) {
                return mData.get(selectedPosition)
                    .getPayMethod();
            } else {
                return "";
            }
        }
    }
}
