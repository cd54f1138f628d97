/*
 * Turns raw touch events on a RecyclerView into item taps and long presses. Events are fed to a
 * GestureDetectorCompat; the child under the touch point is then found and its ViewHolder passed
 * to onItemClick or onItemLongPress, which subclasses override.
 */
package app.valrelin.a16133.view.liveShow.addcommodity.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目点击与长按手势监听
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;

    /**
     * Built with the RecyclerView's context and kept across events, since the detector needs the
     * whole gesture to recognise taps and long presses.
     */
    private GestureDetectorCompat gestureDetector;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureListener());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // Returning false after feeding the detector leaves every event to the RecyclerView and
        // its children, so scrolling and child clicks keep working.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    // 供子类重写
    public void onItemClick(RecyclerView.ViewHolder vh){

    }

    // 供子类重写
    public void onItemLongPress(RecyclerView.ViewHolder vh){

    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on empty space between items finds no child and is ignored; the same holds for
            // long presses below.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemLongPress(vh);
            }
        }
    }
}
