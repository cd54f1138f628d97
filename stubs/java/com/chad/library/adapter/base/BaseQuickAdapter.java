// Stand-in for BaseRecyclerViewAdapterHelper (not served): the list adapter.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds a list of items to rows of one layout through {@link #convert}. The rows are, in order:
 * the header views (one row), the items, and a small load-more row while load-more is on. With
 * an empty list and the empty view in use, the empty view takes the place of the items (and of
 * the header too, unless setHeaderAndEmpty(true)).
 * <p>
 * Positions given to the listeners and taken by getItem and remove are positions in the data,
 * that is adapter positions minus {@link #getHeaderLayoutCount()}.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000555;

    /** Load-more states: waiting for the load-more row to show, loading a page, no more pages. */
    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;

    private final int layoutResId;
    protected List<T> mData;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private boolean headerAndEmpty;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private int loadMoreState = LOAD_MORE_IDLE;

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills a row's views from its item. The item is null where the data holds null. */
    protected abstract void convert(K helper, T item);

    /** The data list itself; a caller that changes it must notify the adapter. */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at the data position, or null when the position is outside the data. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Uses this list as the data (null gives an empty list) and lets load-more start again. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreState = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyAdded(mData.size() - 1, 1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyAdded(position, 1);
    }

    /** Appends the items; null or an empty collection changes nothing. */
    public void addData(@Nullable Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        notifyAdded(start, newData.size());
    }

    /** Removes the item at the data position. */
    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            // the empty view may show and the load-more row goes
            notifyDataSetChanged();
        } else {
            int adapterPosition = position + getHeaderLayoutCount();
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, mData.size() - position);
        }
    }

    private void notifyAdded(int position, int count) {
        if (mData.size() == count) {
            // the list was empty: the empty view goes and the load-more row may come
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
        }
    }

    /** Replaces the header views with this one. */
    public void setHeaderView(View header) {
        int before = getHeaderLayoutCount();
        ensureHeaderLayout(header);
        // All earlier header views are removed here, whereas the library's setHeaderView replaces
        // only the view at index 0 and keeps the others.
        headerLayout.removeAllViews();
        headerLayout.addView(detach(header));
        if (before == 0) {
            notifyDataSetChanged();
        }
    }

    /** Adds a view below the header views given before. */
    public void addHeaderView(View header) {
        int before = getHeaderLayoutCount();
        ensureHeaderLayout(header);
        headerLayout.addView(detach(header));
        if (before == 0) {
            notifyDataSetChanged();
        }
    }

    /** 1 when there are header views (they share one row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private void ensureHeaderLayout(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The view shown in place of the items while the data is empty (and the empty view in use). */
    public void setEmptyView(View emptyView) {
        boolean before = isEmptyShown();
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(detach(emptyView));
        if (before != isEmptyShown()) {
            notifyDataSetChanged();
        }
    }

    /** Whether the empty view shows while the data is empty (true at first). */
    public void isUseEmpty(boolean useEmpty) {
        boolean before = isEmptyShown();
        this.useEmpty = useEmpty;
        if (before != isEmptyShown()) {
            notifyDataSetChanged();
        }
    }

    /** Whether the header stays above the empty view (false at first: the empty view is alone). */
    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        boolean changed = this.headerAndEmpty != headerAndEmpty;
        this.headerAndEmpty = headerAndEmpty;
        if (changed && isEmptyShown() && getHeaderLayoutCount() > 0) {
            notifyDataSetChanged();
        }
    }

    private boolean isEmptyShown() {
        return useEmpty && emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    /** Row animations are not played here; the rows simply appear. */
    public void openLoadAnimation() {
    }

    /**
     * Turns load-more on: whenever the load-more row after the items is bound (scrolled into
     * view) and no page is loading, the listener is asked for the next page, on the list's
     * thread after the current layout. Answer with loadMoreComplete() or loadMoreEnd().
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = getLoadMoreViewCount();
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        loadMoreState = LOAD_MORE_IDLE;
        if (before == 0 && getLoadMoreViewCount() == 1) {
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** The page asked for has arrived: the load-more row may ask for the next one. */
    public void loadMoreComplete() {
        if (loadMoreListener == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        loadMoreState = LOAD_MORE_IDLE;
        if (getLoadMoreViewCount() == 1) {
            // rebinding the row asks for the next page at once when it is still in view
            if (before == 0) {
                notifyItemInserted(getLoadMoreViewPosition());
            } else {
                notifyItemChanged(getLoadMoreViewPosition());
            }
        }
    }

    /** There are no more pages: the load-more row goes until new data is set. */
    public void loadMoreEnd() {
        if (loadMoreListener == null) {
            return;
        }
        int before = getLoadMoreViewCount();
        // The row is removed here; the library's loadMoreEnd() keeps it and shows its end view,
        // removing it only for loadMoreEnd(true).
        loadMoreState = LOAD_MORE_END;
        if (before == 1) {
            notifyItemRemoved(getLoadMoreViewPosition());
        }
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener == null || loadMoreState == LOAD_MORE_END || mData.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    private void requestLoadMore() {
        if (loadMoreListener == null || loadMoreState != LOAD_MORE_IDLE) {
            return;
        }
        loadMoreState = LOAD_MORE_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                // a refresh in between may have reset the state
                if (loadMoreListener != null && loadMoreState == LOAD_MORE_LOADING) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (loadMoreRecyclerView != null) {
            loadMoreRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    /** Called by a holder whose view registered through addOnClickListener was tapped. */
    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = getDataPosition(holder);
        if (itemChildClickListener != null && position >= 0) {
            itemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int getDataPosition(RecyclerView.ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        int position = adapterPosition - getHeaderLayoutCount();
        return position >= 0 && position < mData.size() ? position : -1;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return headerAndEmpty ? getHeaderLayoutCount() + 1 : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (isEmptyShown()) {
            return headerAndEmpty && headers > 0 && position == 0 ? TYPE_HEADER : TYPE_EMPTY;
        }
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position < headers + mData.size()) {
            return TYPE_ITEM;
        }
        return TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = detach(headerLayout);
                break;
            case TYPE_EMPTY:
                view = detach(emptyLayout);
                break;
            case TYPE_LOAD_MORE:
                view = createLoadMoreView(parent);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                break;
        }
        final K holder = createViewHolder(view);
        holder.adapter = this;
        if (viewType == TYPE_ITEM) {
            holder.rowClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getDataPosition(holder);
                    if (itemClickListener != null && position >= 0) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                if (itemClickListener != null) {
                    // set only with a listener, as a click listener makes the row clickable
                    holder.itemView.setOnClickListener(holder.rowClick);
                }
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
            case TYPE_LOAD_MORE:
                requestLoadMore();
                break;
            default:
                break;
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        // Only a small spinner here; the library's load-more row is a LoadMoreView with separate
        // loading, failed and end views.
        FrameLayout row = new FrameLayout(parent.getContext());
        int height = Math.round(40 * parent.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        row.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return row;
    }

    /** Takes the view out of a parent it may still be in, so that it can be added elsewhere. */
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * A holder of the class K the subclass declares, when that class is not an inner class and
     * has a (View) constructor; a BaseViewHolder otherwise.
     */
    @SuppressWarnings("unchecked")
    private K createViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        // A non-static inner holder class falls back to BaseViewHolder here, while the library
        // builds it through a constructor taking the adapter and the View.
        if (holderClass != null && holderClass != BaseViewHolder.class
                && (holderClass.getEnclosingClass() == null || Modifier.isStatic(holderClass.getModifiers()))) {
            try {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // falls back to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }

    /** Asked for the next page when the load-more row shows. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** A tap on an item row; position is the item's data position. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A tap on a view a row registered with BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
