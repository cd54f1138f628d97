/*
 * Base of the poster views: subclasses fill their layout from a ShareInfo, and getPosterBitmap
 * draws the subclass's print layout into a bitmap at its laid-out size. The view's width starts at
 * 80% of the screen and narrows to the width the parent offers whenever that is smaller.
 */
package app.valrelin.a16133.view.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ScreenUtils;

import moncity.umengcenter.share.ShareInfo;

/** A poster filled from a share; its print layout is what is saved. */
public abstract class BasePosterView extends FrameLayout {
    /** The poster's width in pixels, at most the room it is given. */
    protected int width;

    public BasePosterView(Context context) {
        this(context, null, 0);
    }

    public BasePosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: a 1080 px wide screen gives 864.
        width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    public abstract void setData(ShareInfo shareInfo);

    public abstract void unbindViews();

    protected abstract View getPrintLayout();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified spec sets no limit, so the poster's own width is used; otherwise the
        // smaller of the two widths is imposed exactly.
        int room = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(width, room), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /** Shows the poster's picture (the layout keeps its proportions) from the top; not once unbound. */
    protected void setPosterBitmap(Bitmap bitmap, ImageView imageView, ScrollView scrollView) {
        // A null image view means the views were unbound, and the bitmap is then ignored.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            scrollView.scrollTo(0, 0);
        }
    }

    /** The print layout drawn whole. */
    public Bitmap getPosterBitmap() {
        View print = getPrintLayout();
        // The print layout must already be laid out; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(print.getWidth(), print.getHeight(), Bitmap.Config.ARGB_8888);
        print.draw(new Canvas(bitmap));
        return bitmap;
    }
}
