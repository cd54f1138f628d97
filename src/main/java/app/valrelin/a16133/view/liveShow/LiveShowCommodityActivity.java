/*
 * Loads a live task's goods into a three-column grid and lets the guider reorder them by dragging.
 * A long press from RecyclerTouchListener starts the ItemTouchHelper drag by hand. Each step of
 * the drag comes back as onItemMoved, which reorders the adapter's list and sets moved. When the
 * callback reports clear, saveSort sends the new order once. The moved flag links the two, so a
 * drag that moved nothing saves nothing.
 */
package app.valrelin.a16133.view.liveShow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.model.javabean.ProductInfoBean;
import app.valrelin.a16133.navigation.CustomerNavigator;
import app.valrelin.a16133.view.liveShow.addcommodity.common.CustomGridLayoutManager;
import app.valrelin.a16133.view.liveShow.addcommodity.common.GridSpacingItemDecoration;
import app.valrelin.a16133.view.liveShow.addcommodity.touch.ItemTouchCallback;
import app.valrelin.a16133.view.liveShow.addcommodity.touch.RecyclerTouchListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import java.util.List;

/**
 * The goods of a live task (extra liveId) in a grid: a long press drags a row to another place
 * (the new order is saved on the server), a tap opens the goods detail.
 */
public class LiveShowCommodityActivity extends BaseActivity implements ItemTouchCallback.ItemActionListener {
    private int liveId;
    /**
     * Set by onItemMoved and cleared by saveSort; true means the list order differs from what was
     * last sent.
     */
    private boolean moved;
    private BaseQuickAdapter<ProductInfoBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liveshow_commodity;
    }

    @Override
    protected void initData() {
        // A missing extra leaves -1, which is passed to both server calls as is.
        liveId = getIntent().getIntExtra("liveId", -1);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "直播商品");
        RecyclerView goodsRv = findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new CustomGridLayoutManager(this, 3));
        goodsRv.addItemDecoration(new GridSpacingItemDecoration(4, LinearLayoutManager.VERTICAL));
        // Each cell shows the title, the price after a ¥ sign and the picture, with img_pic_none
        // as the placeholder.
        adapter = new BaseQuickAdapter<ProductInfoBean, BaseViewHolder>(R.layout.item_live_goods) {
            @Override
            protected void convert(BaseViewHolder helper, ProductInfoBean item) {
                helper.setText(R.id.goods_title_tv, item.getTitle()).setText(R.id.goods_price_tv, "¥" + item.getPrice());
                ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.img_pic_none, helper.getView(R.id.goods_iv));
            }
        };
        goodsRv.setAdapter(adapter);
        // onClear triggers the save. The list itself changes during the drag through onItemMoved,
        // since this activity is the ItemActionListener.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallback(this).setClearListener(new ItemTouchCallback.ClearListener() {
            @Override
            public void onClear() {
                saveSort();
            }
        }));
        touchHelper.attachToRecyclerView(goodsRv);
        goodsRv.addOnItemTouchListener(new RecyclerTouchListener(goodsRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) for a row not bound to a
                // position, such as one being removed, so such taps are ignored.
                if (vh.getAdapterPosition() >= 0) {
                    CustomerNavigator.openGoodsDetail(mContext, adapter.getItem(vh.getAdapterPosition()).getLocalItemId(), false);
                }
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                touchHelper.startDrag(vh);
            }
        });
        ApiManager.getInstance().getLiveTaskGoods(liveId, new HttpCallback(this, true) {
            @Override
            public void onResult(HttpResult result) {
                // The loaded goods replace the adapter's list. A network failure is given an empty
                // handler, so the grid stays as it was.
                adapter.setNewData(JsonHelper.getInstance().fromJsonList(result.getData(), ProductInfoBean.class));
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        List<ProductInfoBean> goods = adapter.getData();
        // Removing and then adding at the target moves one item and shifts those in between.
        // Example: [A, B, C, D] moved from 0 to 2 becomes [B, C, A, D].
        goods.add(toPos, goods.remove(fromPos));
        // notifyItemMoved rather than a full refresh keeps the dragged view attached, so the drag
        // goes on.
        adapter.notifyItemMoved(fromPos, toPos);
        moved = true;
    }

    @Override
    public void onItemSwiped(int adapterPosition) {
    }

    private void saveSort() {
        // A clear that followed no move sends nothing.
        if (!moved) {
            return;
        }
        // The flag is cleared before the request, so a failed save isn't sent again on the next
        // clear unless something moves again.
        moved = false;
        StringBuilder ids = new StringBuilder();
        for (ProductInfoBean goods : adapter.getData()) {
            // Ids are joined in the list's new order with commas between them and none at the end:
            // ids 5, 9 and 2 give "5,9,2".
            ids.append(ids.length() == 0 ? "" : ",").append(goods.getLocalItemId());
        }
        ApiManager.getInstance().saveLiveTaskGoodsSort(liveId, ids.toString(), new HttpCallback(this) {
            @Override
            public void onResult(HttpResult result) {
                showToast("排序已保存");
            }

            @Override
            public void onError(int statusCode) {
            }
        });
    }
}
