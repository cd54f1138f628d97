/*
 * Builds one text block from the OrderBean passed as the "order" extra and shows it in the shared
 * plain detail layout. The block is the refund number, followed by one line per returned item with
 * its title and return count.
 */
package app.valrelin.a16133.view.order;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.javabean.order.OrderBean;
import app.valrelin.a16133.model.javabean.order.OrderGoodsBean;

/**
 * Returned goods of a refund: the plainest screen, showing the refund it was handed.
 */
public class RefundGoodsDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_detail;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "退货详情");
        // The extra is required; without it order is null and the next line throws.
        OrderBean order = (OrderBean) getIntent().getSerializableExtra("order");
        StringBuilder text = new StringBuilder("退款单号：" + order.getMoneyNo());
        // A null item list leaves only the refund number line.
        if (order.getItemList() != null) {
            for (OrderGoodsBean goods : order.getItemList()) {
                text.append("\n").append(goods.getTitle()).append(" × ").append(goods.getReturnNum());
            }
        }
        ((TextView) findViewById(R.id.plain_text_tv)).setText(text);
    }
}
