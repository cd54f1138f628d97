/*
 * Binds each dynamic bean to an item row through BaseQuickAdapter. Type 4 shows one cover image
 * and hides the picture grid and the praise and comment labels. Any other type shows the grid,
 * filled by GuideTalkingPicView, together with the praise and comment counts. Taps on the listed
 * child views go to the adapter's child-click listener.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.number.NumberUtils;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

/** The guider's rows: a dynamic with its picture grid, or a short video (type 4) with its cover. */
public class GuiderTalkingAdapter extends BaseQuickAdapter<GuiderTalkingDynamicBean.DynamicInfoBean, BaseViewHolder> {

    public GuiderTalkingAdapter(Context context) {
        super(R.layout.item_guider_talking);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiderTalkingDynamicBean.DynamicInfoBean item) {
        // The type string is converted with NumberUtils.toInt, and any value other than 4 is
        // treated as a dynamic.
        boolean video = NumberUtils.toInt(item.getDynamicTypes()) == 4;
        // setGone(id, flag) shows the view when the flag is true, so the pinned label appears only
        // when isTop is 1, and the grid only for non-video rows.
        helper.setText(R.id.tv_item_guide_time, item.getCreateTime())
                .setGone(R.id.tv_item_guide_top, NumberUtils.toInt(item.getIsTop()) == 1)
                .setText(R.id.tv_item_guide_content, item.getDynamicTitle())
                .setGone(R.id.gtpv_guide_view, !video)
                .setGone(R.id.iv_item_guide_cover, video)
                .setGone(R.id.tv_item_guide_praise, !video)
                .setGone(R.id.tv_item_guide_comment, !video)
                .setText(R.id.tv_item_guide_praise, "赞 " + item.getPraiseNum())
                .setText(R.id.tv_item_guide_comment, "评论 " + item.getCommentNum());
        if (video) {
            // The cover is the first picture's URL, or null when the list is empty; getPicUrlList
            // must not itself be null.
            String cover = item.getPicUrlList().isEmpty() ? null : item.getPicUrlList().get(0).getUrl();
            ImageLoaderManager.getInstance().displayImage(cover, R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.iv_item_guide_cover));
        } else {
            ((GuideTalkingPicView) helper.getView(R.id.gtpv_guide_view)).setData(item);
        }
        // The child-click callback tells views apart by these ids, so any new clickable view in
        // the row needs its id added here.
        for (int id : new int[]{R.id.iv_item_guide_menu, R.id.ll_item_guide_content, R.id.gtpv_guide_view,
                R.id.tv_item_guide_preview, R.id.iv_item_guide_share, R.id.tv_item_guide_praise, R.id.tv_item_guide_comment}) {
            helper.addOnClickListener(id);
        }
    }
}
