/*
 * Binds one OrderBean per row of the customer order list into the item_customers_order layout. The
 * orderType given at construction switches the row between normal, type 8 and type 9 modes, which
 * change the quantity shown, which money figure is shown and whether commission is visible.
 * convertOrder fills the row top to bottom: customer name and VIP badge, date or time, goods area
 * by item count, status, trade-type label, total or refund amount, then commission. Most branches
 * set visibility on both sides because rows are recycled and would otherwise keep the state of an
 * earlier order.
 */
package app.valrelin.a16133.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.order.OrderGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.TextColorUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 订单列表适配器
 */

public class OrderListAdapter extends BaseQuickAdapter {
    /**
     * Shared formatter for every money figure in the row; it always gives two decimals, so 12.5
     * becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Mode of the list, fixed for the adapter's life; 8 and 9 are the only values the binding
     * treats specially, and any other value renders as a normal order.
     */
    private int orderType;

    public OrderListAdapter(int orderType) {
        super(R.layout.item_customers_order);

        this.orderType = orderType;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be an OrderBean, or this cast fails.
        convertOrder(helper, (OrderBean) item);
    }

    protected void convertOrder(BaseViewHolder helper, OrderBean orderBean) {
        TextView mOrderNameTv = helper.getView(R.id.customers_order_name_tv); //客户姓名
        mOrderNameTv.setText(orderBean.getCustomerName());
        ImageView blackvip = helper.getView(R.id.customer_order_black_vip);//vip
        // The badge shows only when the SVIP label is non-empty.
        if (!StringUtils.isEmpty(orderBean.getSvipLabel())) {
            blackvip.setVisibility(View.VISIBLE);
        }else {
            blackvip.setVisibility(View.GONE);
        }
        final TextView mOrderDateTv = helper.getView(R.id.customers_order_date_tv); //订单日期、时间
        // applyTime must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the exception is printed
        // and the date view shows applyTime as it is.
        String createTime = StringUtils.toSafeString(orderBean.getApplyTime());
        try {
            long timeMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createTime).getTime();
            // Builds midnight of the current day in local time, so orders placed today can be told
            // apart from earlier ones.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.DATE, now.get(Calendar.DATE));
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);

            // An order from today shows only the part after the space, the time of day; an older
            // one shows only the part before it, the date.
            if (timeMillis > now.getTimeInMillis()) {
                mOrderDateTv.setText(createTime.split(" ")[1]);
            } else {
                mOrderDateTv.setText(createTime.split(" ")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mOrderDateTv.setText(createTime);
        }
        final RelativeLayout singleLlay = helper.getView(R.id.customers_order_single_goods_rl);
        final LinearLayout moreLlay = helper.getView(R.id.customers_order_more_goods_ll);

        final OrderGoodsBean[] orderItems = orderBean.getItemList();
        if (orderItems != null && orderItems.length > 0) {
            // With exactly one item the row shows its title, SKU, image and either price or
            // points; with two or more it shows only the first two images.
            if (orderItems.length == 1) { //单个商品
                singleLlay.setVisibility(View.VISIBLE);
                moreLlay.setVisibility(View.GONE);

                final TextView mTitleTv = helper.getView(R.id.customers_order_title_tv); //商品名字
                mTitleTv.setText(orderItems[0].getTitle());

                final TextView mSkuTv = helper.getView(R.id.customers_order_sku_tv); //sku
                mSkuTv.setText(orderItems[0].getProductSKU());

                final TextView mIntegrationTv = helper.getView(R.id.customers_order_integration_tv); //积分
                final TextView mPriceTv = helper.getView(R.id.customers_order_price_tv); //价格

                // The points view's layout params are edited in place: a points order gets wrapped
                // height and a 10dp bottom margin, otherwise height and margin drop to 0 so the
                // INVISIBLE view, which still takes space, leaves no gap.
                RelativeLayout.LayoutParams orderItemParams = (RelativeLayout.LayoutParams) mIntegrationTv.getLayoutParams();
                int pddingBottom = com.blankj.utilcode.util.SizeUtils.dp2px(10.0F);
                if (orderBean.isIntegralOrder()) {
                    mSkuTv.setVisibility(View.GONE);
                    mPriceTv.setVisibility(View.GONE);
                    mIntegrationTv.setVisibility(View.VISIBLE);

                    orderItemParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    orderItemParams.bottomMargin = pddingBottom;
                } else {
                    mSkuTv.setVisibility(View.VISIBLE);
                    mPriceTv.setVisibility(View.VISIBLE);
                    mIntegrationTv.setVisibility(View.INVISIBLE);

                    orderItemParams.height = 0;
                    orderItemParams.bottomMargin = 0;

                    String itemPrice = priceFormat.format(orderItems[0].getProductPrice()); //商品价格
                    // Type 8 shows the returned quantity instead of the ordered one; for example,
                    // price 12.5 with 2 returned reads "￥12.50" above "× 2".
                    if (orderType == 8) {
                        mPriceTv.setText(String.format("￥%s\n× %d", itemPrice, orderItems[0].getReturnNum()));
                    } else {
                        mPriceTv.setText(String.format("￥%s\n× %d", itemPrice, orderItems[0].getNum()));
                    }
                }

                ImageView mGoodsImgIv = helper.getView(R.id.customers_order_single_iv); //商品图片
                ImageLoaderManager.getInstance().displayImage(orderItems[0].getPicPath(), R.drawable.list_loading_goods, mGoodsImgIv);

            } else if (orderItems.length >= 2) {
                moreLlay.setVisibility(View.VISIBLE);
                singleLlay.setVisibility(View.GONE);
                ImageView mFirstPicIv = helper.getView(R.id.customers_order_first_pic_iv); //第一张图片
                ImageView mSecondPicIv = helper.getView(R.id.customers_order_second_pic_iv); //第二张图片
                ImageLoaderManager.getInstance().displayImage(orderItems[0].getPicPath(), R.drawable.list_loading_goods, mFirstPicIv);
                ImageLoaderManager.getInstance().displayImage(orderItems[1].getPicPath(), R.drawable.list_loading_goods, mSecondPicIv);
            }

            View ellipsizeLay = helper.getView(R.id.customers_order_ellipsize_ll); //点点点布局
            // The ellipsis appears only for three or more items; INVISIBLE rather than GONE keeps
            // its space for one or two.
            if (orderItems.length <= 2) {
                ellipsizeLay.setVisibility(View.INVISIBLE);
            } else {
                ellipsizeLay.setVisibility(View.VISIBLE);
            }
        } else {
            // Null and empty item lists hide both goods layouts.
            singleLlay.setVisibility(View.GONE);
            moreLlay.setVisibility(View.GONE);
        }

        TextView mOrderStatueTv = helper.getView(R.id.customers_order_statue_tv); //订单状态
        mOrderStatueTv.setText(orderBean.getStatus());
        ImageView mOrderLabelIv = helper.getView(R.id.customers_order_trade_type_iv); //订单类型（海外直邮商品、跨境保税商品）

        // Trade types 3 and 4 share one label, type 2 has another, and any other type hides the
        // label.
        if (orderBean.getItemTradeType() == 3 || orderBean.getItemTradeType() == 4) {
            mOrderLabelIv.setVisibility(View.VISIBLE);
            mOrderLabelIv.setImageResource(R.drawable.ic_haiwaizhiyou);
        } else {
            if (orderBean.getItemTradeType() == 2) {
                mOrderLabelIv.setVisibility(View.VISIBLE);
                mOrderLabelIv.setImageResource(R.drawable.ic_kuajingbaoshui);
            } else {
                mOrderLabelIv.setVisibility(View.GONE);
            }
        }

        TextView mAllPriceTv = helper.getView(R.id.customers_order_all_price_tv); //订单金额或退款金额
        // Type 8 reports backMoney and type 9 refundMoney as the refund; other types show item
        // count and payment, so 3 items and 99 give "共 3 件商品，订单金额：￥99.00".
        if (orderType == 8) {
            mAllPriceTv.setText(String.format("退款金额：￥%s", priceFormat.format(orderBean.getBackMoney())));
        } else if (orderType == 9) {
            mAllPriceTv.setText(String.format("退款金额：￥%s", priceFormat.format(orderBean.getRefundMoney())));
        } else {
            mAllPriceTv.setText(String.format("共 %d 件商品，订单金额：￥%s", orderBean.getTotalItemNum(), priceFormat.format(orderBean.getPayment())));
        }

        View commissionLayout = helper.getView(R.id.item_customers_order_commission_ll); //佣金布局
        // Commission shows only when at least one commission is positive, the type is neither 8
        // nor 9, and the status is not "待付款"; the status check runs after the switch, so it
        // overrides it.
        if (orderBean.getServerCommission() > 0 || orderBean.getSpreadCommission() > 0) {
            switch (orderType) {
                case 8:
                case 9:
                    commissionLayout.setVisibility(View.GONE);
                    break;
                default:
                    commissionLayout.setVisibility(View.VISIBLE);
                    break;
            }

            if ("待付款".equals(orderBean.getStatus())) {
                commissionLayout.setVisibility(View.GONE);
            }
        } else {
            commissionLayout.setVisibility(View.GONE);
        }

        // The label sums both commissions and is filled even when its layout is hidden; for
        // example, 1.2 and 3 give "佣金：￥4.20".
        double spreadCommission = orderBean.getServerCommission() + orderBean.getSpreadCommission();
        TextView commissionTv = helper.getView(R.id.item_customers_order_commission_tv); //赚钱多少元
        commissionTv.setText(TextColorUtils.colorFrom(String.format("佣金：￥%s", priceFormat.format(spreadCommission)), "#ff5252", 3));
    }
}
