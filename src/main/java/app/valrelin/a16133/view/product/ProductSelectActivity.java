/*
 * Lists the guider's business products page by page and returns the tapped one to the caller with
 * RESULT_OK under the extra "product". The incoming "product" extra only supplies the local item
 * id that the adapter marks as 已选. Paging is tracked locally in pageIndex: a reset asks for page
 * 1, a load-more asks for the next page, and pageIndex moves only when a page has arrived.
 */
package app.valrelin.a16133.view.product;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.ProductInfoBean;

/**
 * The product picker: the business's products from the server, a page at a time; a tap returns
 * that product as extra "product". The current pick (extra "product") is marked.
 */
public class ProductSelectActivity extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    private ProductAdapter adapter;
    /**
     * The last page loaded successfully; it is 0 until the first answer.
     */
    private int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_grey;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "选择商品");
        ProductInfoBean current = (ProductInfoBean) getIntent().getSerializableExtra("product");
        // With no current pick the id is null and no row is marked.
        adapter = new ProductAdapter(current == null ? null : current.getLocalItemId());
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnLoadMoreListener(() -> load(false), list);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // The tapped product goes back in the result, and the picker closes.
            setResult(RESULT_OK, new Intent().putExtra("product", adapter.getItem(position)));
            finish();
        });
        list.setAdapter(adapter);
        load(true);
    }

    private void load(final boolean reset) {
        // Example: after page 3 has loaded, a load-more asks for page 4. If that fails, pageIndex
        // stays at 3, so the next attempt asks for page 4 again.
        final int page = reset ? 1 : pageIndex + 1;
        ApiManager.getInstance().getProductList(AppSession.getGuider().getGuiderId(), page, PAGE_SIZE, new HttpCallback(mContext, reset) {
            @Override
            public void onResult(HttpResult result) throws Exception {
                // pageIndex is advanced only here, after a successful answer.
                pageIndex = page;
                if (reset) {
                    adapter.setNewData(JsonHelper.getInstance().fromJsonList(result.getString("productList"), ProductInfoBean.class));
                } else {
                    adapter.addData(JsonHelper.getInstance().fromJsonList(result.getString("productList"), ProductInfoBean.class));
                }
                // The server's total arrives as a string and is read with Integer.parseInt, so it
                // has to be numeric.
                updateLoadMoreState(reset, adapter, Integer.parseInt(result.getString("total")), PAGE_SIZE);
            }

            @Override
            public void onError(int statusCode) {
                // Ends load-more on a failure so the adapter stops asking; a failed first load
                // leaves the list empty.
                adapter.loadMoreEnd();
                showToast(getString(R.string.network_error));
            }
        });
    }

    private static class ProductAdapter extends BaseQuickAdapter<ProductInfoBean, BaseViewHolder> {
        private final String currentId;

        ProductAdapter(String currentId) {
            super(R.layout.item_product);
            this.currentId = currentId;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductInfoBean item) {
            ImageView picture = helper.getView(R.id.product_iv);
            ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_defaule_no_pic, picture);
            helper.setText(R.id.product_title_tv, item.getTitle());
            // equals is called on the item's own id. With a null currentId it returns false, so
            // nothing is marked.
            helper.setText(R.id.product_price_tv, "¥" + item.getPrice() + (item.getLocalItemId().equals(currentId) ? "  已选" : ""));
        }
    }
}
