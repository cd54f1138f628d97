/*
 * Shows the details of one refund, identified by the MONEY_ID extra, and lets the user copy its
 * refund number or open the linked order or return record. initData checks the id, sets up the
 * toolbar and starts loadRefundOrder; the response is parsed into an OrderBean, stored in order
 * and rendered by showRefundOrder. onViewClicked depends on that stored order and on the text
 * showRefundOrder wrote into the check-order view, so clicks before a successful load do nothing.
 */
package app.valrelin.a16133.view.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.presenter.order.RefundStatusFormatter;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;

/**
 * 退款详情
 */

public class RefundOrderDetailActivity extends BaseActivity {

    /**
     * These view fields are filled by the ViewBinder's bind and set to null by its unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.status_tv)
    TextView mStatusTv;
    @Bind(R.id.reject_tv)
    TextView mRejectTv;
    @Bind(R.id.refund_money_tv)
    TextView mRefundMoneyTv;
    @Bind(R.id.refund_reason_tv)
    TextView mRefundReasonTv;
    @Bind(R.id.refund_remark_tv)
    TextView mRefundRemarkTv;
    @Bind(R.id.refund_apply_time_tv)
    TextView mRefundApplyTimeTv;
    @Bind(R.id.refund_serial_tv)
    TextView mRefundSerialTv;
    @Bind(R.id.check_order_tv)
    TextView mCheckOrderTv;

    /**
     * Refund id read from the intent; it is non-empty whenever loading starts.
     */
    private String moneyId;
    /**
     * Last loaded refund; it stays null until a non-null response arrives, and the click handler
     * does nothing while it is null.
     */
    private OrderBean order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_order_detail;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        moneyId = getIntent().getStringExtra("MONEY_ID");
        // An empty or missing id ends the screen before any request is made.
        if (StringUtils.isEmpty(moneyId)) {
            showToast("数据错误");
            finish();
        } else {
            initToolbar();
            setToolbarTitle(mToolbar, "退款详情");
            loadRefundOrder();
        }
    }

    private void loadRefundOrder() {
        // This wraps the callback request in an Observable. A successful response emits one
        // OrderBean and then completes; a failed one errors the stream, which says so.
        Observable.unsafeCreate(new Observable.OnSubscribe<OrderBean>() {
            @Override
            public void call(Subscriber<? super OrderBean> subscriber) {
                ApiManager.getInstance().getRefundOrderDetail(AppSession.getGuider().getGuiderId(), moneyId,
                        new HttpCallback(mContext, true) {
                            @Override
                            public void onResult(HttpResult response) throws Exception {
                                OrderBean refundOrder = JsonHelper.getInstance().fromJson(response.getData(), OrderBean.class);
                                subscriber.onNext(refundOrder);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                // The status code becomes the Throwable's message, though the
                                // subscriber below shows only a generic toast.
                                subscriber.onError(new Throwable(String.valueOf(statusCode)));
                            }
                        }
                );
            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, (BaseView) mContext))
                .subscribe(new BaseSubscriber<OrderBean>((BaseView) mContext) {
                    @Override
                    public void _onNext(OrderBean refundOrder) {
                        showRefundOrder(refundOrder);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Every error that reaches the stream shows the same network error toast.
                        showToast(R.string.network_error);
                    }
                });

    }

    private void showRefundOrder(OrderBean refundOrder) {
        // A null response leaves the views and order untouched.
        if (refundOrder != null) {
            order = refundOrder;
            int status = refundOrder.getRefundStatus();
            String statusStr = RefundStatusFormatter.getStatusText(status);
            // Statuses 0 to 3 each get their own icon, and any other value keeps the text without
            // an icon; only status 2 can show a cancel reason, and only when that reason is
            // non-empty.
            if (status == 0) {
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_to_be_refunded, 0, 0, 0);
            } else if (status == 1) {
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refund, 0, 0, 0);
            } else if (status == 2) {
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel, 0, 0, 0);
                if (!StringUtils.isEmpty(refundOrder.getRefundRejectReason())) {
                    mRejectTv.setVisibility(View.VISIBLE);
                    mRejectTv.setText("取消原因：" + refundOrder.getRefundRejectReason());
                }
            } else if (status == 3){
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_waiting, 0, 0, 0);
            }
            StringUtils.setText(mStatusTv, statusStr);

            // Money keeps two decimals, so 50 shows as "¥50.00"; in each row the colour applies to
            // the appended value, not the label.
            DecimalFormat df = new DecimalFormat("0.00");
            mRefundMoneyTv.setText(new SpanUtils()
                    .append("退款金额：")
                    .append("¥" + df.format(refundOrder.getRefundMoney()))
                    .setForegroundColor(ResourceUtils.getColor(R.color.color_444444))
                    .create());
            mRefundReasonTv.setText(new SpanUtils()
                    .append("退款原因：")
                    .append(refundOrder.getRefundReason())
                    .setForegroundColor(ResourceUtils.getColor(R.color.color_444444))
                    .create());
            mRefundApplyTimeTv.setText(new SpanUtils()
                    .append("申请时间：")
                    .append(refundOrder.getApplyTime())
                    .setForegroundColor(ResourceUtils.getColor(R.color.color_444444))
                    .create());
            mRefundSerialTv.setText(new SpanUtils()
                    .append("退款单号：")
                    .append(refundOrder.getMoneyNo())
                    .setForegroundColor(ResourceUtils.getColor(R.color.color_444444))
                    .create());
            // The remark row is hidden when backExplain is empty, but its text is still set.
            mRefundRemarkTv.setVisibility(StringUtils.isEmpty(refundOrder.getBackExplain()) ? View.GONE : View.VISIBLE);
            mRefundRemarkTv.setText(new SpanUtils()
                    .append("退款备注：")
                    .append(refundOrder.getBackExplain())
                    .setForegroundColor(ResourceUtils.getColor(R.color.color_444444))
                    .create());

            // A goodsId that parses to 0 selects the linked-order text, and any other value
            // selects the return-details text; the view is visible either way, and onViewClicked
            // matches these exact strings, so both places must change together.
            if (NumberUtils.toInt(refundOrder.getGoodsId()) == 0) {
                mCheckOrderTv.setVisibility(View.VISIBLE);
                mCheckOrderTv.setText("查看退款关联订单");
            } else {
                mCheckOrderTv.setVisibility(View.VISIBLE);
                mCheckOrderTv.setText("查看关联退货详情");
            }
        }
    }

    @OnClick({R.id.refund_copy_btn, R.id.check_order_tv})
    public void onViewClicked(View view) {
        if (order == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.refund_copy_btn:
                // Copies the refund number to the clipboard as plain text with no label.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, order.getMoneyNo()));
                showToast("复制成功");
                break;
            case R.id.check_order_tv:
                // The action is chosen by matching the text set in showRefundOrder; any other text
                // does nothing.
                String checkStr = mCheckOrderTv.getText().toString();
                if ("查看退款关联订单".equals(checkStr)) {
                    CustomerNavigator.openOrderDetail(this, order.getTid());
                } else if ("查看关联退货详情".equals(checkStr)) {
                    CustomerNavigator.openRefundGoodsDetail(this, order);
                }
                break;
        }

    }
}
