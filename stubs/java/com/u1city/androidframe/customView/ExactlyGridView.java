// Stand-in for the u1city Android framework (not served): a grid as tall as all its rows, for lists.
package com.u1city.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExactlyGridView extends GridView {
    public ExactlyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
