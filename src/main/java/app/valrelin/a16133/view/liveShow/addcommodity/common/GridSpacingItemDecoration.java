/*
 * Adds dp-based gaps around each item and converts spacing to pixels with SizeUtils on every call.
 * Positions are treated in groups of three. In vertical mode the first of each group gets a double
 * left gap. In horizontal mode only the first three positions get a double top gap.
 */
package app.valrelin.a16133.view.liveShow.addcommodity.common;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int orientation;

    public GridSpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (orientation == LinearLayoutManager.VERTICAL){
            // For example, with spacing 4, position 3 gives 3 % 3 == 0 and an 8 dp left gap, while
            // positions 4 and 5 get 4 dp.
            if (position % 3 == 0){
                outRect.left = SizeUtils.dp2px(spacing * 2);
            }else {
                outRect.left = SizeUtils.dp2px(spacing);
            }
            outRect.bottom = SizeUtils.dp2px(spacing);
            outRect.right = SizeUtils.dp2px(spacing);
        }else {
            if (position < 3){
                outRect.top = SizeUtils.dp2px(spacing * 2);
            }
            outRect.left = SizeUtils.dp2px(spacing * 2);
            outRect.right = SizeUtils.dp2px(spacing);
        }
    }
}
