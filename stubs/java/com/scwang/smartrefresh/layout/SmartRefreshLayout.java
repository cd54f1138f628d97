// Stand-in for SmartRefreshLayout (not served): a pull-to-refresh frame around one scrolling view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (a list). When the content cannot scroll up any more, pulling it down
 * shows a spinner; releasing past the header height starts a refresh, which tells the listener
 * and keeps the spinner until {@link #finishRefresh()}.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** The content follows the finger at this part of its movement. */
    private static final float DRAG_RATE = 0.5f;

    private final int headerHeight;
    private final int touchSlop;
    private final ProgressBar spinner;

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    /** Stored only: this layout has no load-more of its own (the list's adapter does that). */
    private boolean loadMoreEnabled = true;
    private boolean moveContent = true;
    private boolean refreshing;

    private float downY;
    private boolean dragging;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        moveContent = enabled;
        if (offset > 0) {
            setOffset(offset);
        }
        return this;
    }

    /** Starts a refresh at once unless one is running; pull-to-refresh need not be on. */
    @Override
    public SmartRefreshLayout autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
        return this;
    }

    /**
     * The header closes at once here, as startRefresh opens it at once; the library animates both
     * moves.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        dragging = false;
        setOffset(0);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        dragging = false;
        setOffset(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: follow it here
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && !canContentScrollUp()) {
                    dragging = true;
                }
                if (dragging) {
                    setOffset(Math.min(Math.max(dy * DRAG_RATE, 0), 2 * headerHeight));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && offset >= headerHeight) {
                    startRefresh();
                } else {
                    setOffset(0);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setOffset(0);
                return true;
            default:
                return true;
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    /**
     * Moves the content (when setEnableHeaderTranslationContent(true)) and the spinner to show a
     * header of this height.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(moveContent ? offset : 0);
        }
        if (offset > 0) {
            if (spinner.getParent() == null) {
                addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            } else if (indexOfChild(spinner) != getChildCount() - 1) {
                spinner.bringToFront();
            }
            spinner.setVisibility(VISIBLE);
            spinner.setTranslationY(Math.max(0, (offset - spinner.getHeight()) / 2));
        } else {
            spinner.setVisibility(GONE);
        }
    }
}
