/*
 * Lays out the pictures of one dynamic inside an inflated layout whose views ButterKnife binds in
 * the constructor. setData picks one of three arrangements by picture count: a single wide image
 * loaded with Glide, a row of two images above a grid, or the grid alone with two or three
 * columns. The grid's GuideTalkingPicAdapter is created once per view.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.valrelin.a16133.R;
import app.valrelin.a16133.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.image.ImageUrlUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.customView.ExactlyGridView;

import java.util.ArrayList;
import java.util.List;

public class GuideTalkingPicView extends LinearLayout {
    @Bind(R.id.iv_item_guide_one_image)
    ImageView ivItemGuideOneImage;
    @Bind(R.id.iv_item_guide_two_image_a)
    ImageView ivItemGuideTwoImageA;
    @Bind(R.id.iv_item_guide_two_image_b)
    ImageView ivItemGuideTwoImageB;
    @Bind(R.id.view_item_center)
    View viewItemCenter;
    @Bind(R.id.rl_item_guide_two_image)
    RelativeLayout rlItemGuideTwoImage;
    @Bind(R.id.gv_item_guide_pic)
    ExactlyGridView gvItemGuidePic;
    private Context context;
    private int itemSize = 44;
    /**
     * Refilled on every setData call; it is a separate list, so removing entries from it does not
     * change the bean's own list.
     */
    private List<GuiderTalkingDynamicBean.PicUrlList> picUrls = new ArrayList<>();

    public GuideTalkingPicView(Context context) {
        this(context, null);
    }

    public GuideTalkingPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTalkingPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.layout_guide_talking_gridview, this);
        ButterKnife.bind(this, this);
    }

    public void setData(GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfoBean) {
        picUrls.clear();
        picUrls.addAll(dynamicInfoBean.getPicUrlList());
        if (CollectionUtils.isEmpty(picUrls)) {
            setVisibility(GONE);
        } else {
            // A reused view that a dynamic without pictures hid shows again.
            setVisibility(VISIBLE);
            // The grid is made non-clickable, unpressed and disabled on every call that has
            // pictures.
            gvItemGuidePic.setClickable(false);
            gvItemGuidePic.setPressed(false);
            gvItemGuidePic.setEnabled(false);
            // The adapter is created on the first call only and reused later, so the cast below
            // always finds one.
            if (gvItemGuidePic.getAdapter() == null) {
                GuideTalkingPicAdapter adapter = new GuideTalkingPicAdapter(context);
                gvItemGuidePic.setAdapter(adapter);
            }

            if (picUrls.size() == 1) {
                ivItemGuideOneImage.setVisibility(VISIBLE);
                rlItemGuideTwoImage.setVisibility(GONE);
                gvItemGuidePic.setVisibility(GONE);

                // Sized to the screen width and centre-cropped. The same placeholder is shown
                // while loading and on error.
                com.bumptech.glide.Glide.with(context).load(ImageUrlUtil.getSizedUrl(context, picUrls.get(0).getUrl(), ScreenUtils.getScreenWidth())).placeholder(R.drawable.list_loading_goods2).error(R.drawable.list_loading_goods2).centerCrop().crossFade().into(ivItemGuideOneImage);

            } else {
                ivItemGuideOneImage.setVisibility(GONE);
                gvItemGuidePic.setVisibility(VISIBLE);

                // Counts 2 and 4 use two columns, giving one row of 2 or a 2x2 square.
                if (picUrls.size() == 2) {
                    rlItemGuideTwoImage.setVisibility(GONE);
                    gvItemGuidePic.setNumColumns(2);
                } else if (picUrls.size() == 4) {
                    rlItemGuideTwoImage.setVisibility(GONE);
                    gvItemGuidePic.setNumColumns(2);
                } else if (picUrls.size() == 5) {
                    rlItemGuideTwoImage.setVisibility(VISIBLE);

                    // the first two pictures are shown above the grid, the other three in it
                    ImageLoaderManager.getInstance().displayImage(ImageUrlUtil.getSizedUrl(context, picUrls.get(0).getUrl(), 400), R.drawable.list_loading_goods2, ivItemGuideTwoImageA);
                    ImageLoaderManager.getInstance().displayImage(ImageUrlUtil.getSizedUrl(context, picUrls.get(1).getUrl(), 400), R.drawable.list_loading_goods2, ivItemGuideTwoImageB);
                    // Removing index 0 twice drops the first two pictures, which the two-image row
                    // already shows, and leaves three for a single grid row.
                    picUrls.remove(0);
                    picUrls.remove(0);
                    gvItemGuidePic.setNumColumns(3);
                } else {
                    rlItemGuideTwoImage.setVisibility(GONE);
                    gvItemGuidePic.setNumColumns(3);
                }
                ((GuideTalkingPicAdapter) gvItemGuidePic.getAdapter()).setData(picUrls);
            }

        }
    }
}
