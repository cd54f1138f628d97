/*
 * A ButterKnife binder for GuideTalkingPicView. bind looks up each of the six bound ids under the
 * source and fails with the quoted field name if one is missing. It then casts each view to its
 * field's type and assigns it, and unbind nulls the same six fields.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.view.View;

import app.valrelin.a16133.R;

import butterknife.ButterKnife;

public class GuideTalkingPicView$$ViewBinder<T extends app.valrelin.a16133.view.guiderTalking.GuideTalkingPicView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item_guide_one_image, "field 'ivItemGuideOneImage'");
        target.ivItemGuideOneImage = finder.castView(view, R.id.iv_item_guide_one_image, "field 'ivItemGuideOneImage'");
        view = finder.findRequiredView(source, R.id.iv_item_guide_two_image_a, "field 'ivItemGuideTwoImageA'");
        target.ivItemGuideTwoImageA = finder.castView(view, R.id.iv_item_guide_two_image_a, "field 'ivItemGuideTwoImageA'");
        view = finder.findRequiredView(source, R.id.iv_item_guide_two_image_b, "field 'ivItemGuideTwoImageB'");
        target.ivItemGuideTwoImageB = finder.castView(view, R.id.iv_item_guide_two_image_b, "field 'ivItemGuideTwoImageB'");
        view = finder.findRequiredView(source, R.id.view_item_center, "field 'viewItemCenter'");
        // viewItemCenter is declared as a plain View, so it is assigned without a cast.
        target.viewItemCenter = view;
        view = finder.findRequiredView(source, R.id.rl_item_guide_two_image, "field 'rlItemGuideTwoImage'");
        target.rlItemGuideTwoImage = finder.castView(view, R.id.rl_item_guide_two_image, "field 'rlItemGuideTwoImage'");
        view = finder.findRequiredView(source, R.id.gv_item_guide_pic, "field 'gvItemGuidePic'");
        target.gvItemGuidePic = finder.castView(view, R.id.gv_item_guide_pic, "field 'gvItemGuidePic'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, the target holds no references to the bound views.
        target.ivItemGuideOneImage = null;
        target.ivItemGuideTwoImageA = null;
        target.ivItemGuideTwoImageB = null;
        target.viewItemCenter = null;
        target.rlItemGuideTwoImage = null;
        target.gvItemGuidePic = null;
    }
}
