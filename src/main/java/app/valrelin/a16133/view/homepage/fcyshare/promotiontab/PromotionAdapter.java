/*
 * Binds each share row into item_promotion_choose with a title, a subtitle line and a picture, and
 * shows one of four share buttons according to the row's item type. Taps on those buttons are
 * registered as child clicks. The screen that owns the adapter handles them through the adapter's
 * child-click listener, not here.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.homepage.ShareMainHomeBean;

/**
 * The rows of things to share, each with the share button of its type: goods (and goods
 * promotions), articles, short videos, dynamics; the shop row has none.
 */
public class PromotionAdapter extends BaseQuickAdapter<ShareMainHomeBean.ChooseShareBean, BaseViewHolder> {

    public PromotionAdapter(List<ShareMainHomeBean.ChooseShareBean> data) {
        super(R.layout.item_promotion_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMainHomeBean.ChooseShareBean item) {
        int type = item.getItemType();
        // Types 1 and 4 count as goods, so their subtitle is built from price and commission
        // instead of getSubTitle. Example: price 59 and commission 3 give "¥59  分享赚¥3"; an empty
        // commission gives just "¥59".
        boolean goods = type == 1 || type == 4;
        String sub = goods ? "¥" + item.getPrice() + (StringUtils.isEmpty(item.getCommission()) ? "" : "  分享赚¥" + item.getCommission())
                : item.getSubTitle();
        // setGone shows a view when its flag is true and removes it otherwise, so at most one
        // share button is visible. A type other than 1, 3, 4, 5 or 6 shows none. A null subtitle
        // is set as empty text.
        helper.setText(R.id.item_promotion_title_tv, item.getTitle())
                .setText(R.id.item_promotion_sub_tv, sub == null ? "" : sub)
                .setGone(R.id.item_promotion_choose_goods_share_tv, goods)
                .setGone(R.id.item_promotion_choose_news_share_tv, type == 5)
                .setGone(R.id.item_promotion_video_share_tv, type == 3)
                .setGone(R.id.item_promotion_dynamic_share_tv, type == 6)
                .addOnClickListener(R.id.item_promotion_choose_goods_share_tv)
                .addOnClickListener(R.id.item_promotion_choose_news_share_tv)
                .addOnClickListener(R.id.item_promotion_video_share_tv)
                .addOnClickListener(R.id.item_promotion_dynamic_share_tv);
        // list_nopic is given as the placeholder picture for the row.
        ImageLoaderManager.getInstance().displayImage(item.getPicUrl(), R.drawable.list_nopic, (ImageView) helper.getView(R.id.item_promotion_pic_iv));
    }
}
