// Stand-in for BaseRecyclerViewAdapterHelper (not served): the row holder of BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row and caches the views looked up in it. Its setters return the holder itself.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /** The adapter that made this holder; it receives the child clicks. */
    BaseQuickAdapter<?, ?> adapter;
    /** Reports a tap on the row to the adapter's OnItemClickListener (item rows only). */
    View.OnClickListener rowClick;

    private final View.OnClickListener childClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter != null) {
                adapter.dispatchChildClick(BaseViewHolder.this, v);
            }
        }
    };

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    /** The view with the given id in this row, or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /** Shows the view when visible is true, otherwise hides it without keeping its space. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Checks or unchecks a checkable view (a check box, radio button, switch...). */
    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    /**
     * Makes a tap on the view reach the adapter's OnItemChildClickListener, with the view and the
     * row's data position.
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(childClick);
        }
        return this;
    }
}
