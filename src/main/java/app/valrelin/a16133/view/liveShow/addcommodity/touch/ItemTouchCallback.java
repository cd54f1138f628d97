/*
 * Configures ItemTouchHelper so items can be dragged but never swiped, because the swipe flags are
 * zero in both branches. Long-press dragging is off, so a drag begins only when
 * ItemTouchHelper.startDrag is called for a holder. Each move is forwarded as a pair of adapter
 * positions to the ItemActionListener given at construction, which must reorder its data and
 * notify the adapter. When the gesture ends, clearView restores the item's look and then calls the
 * optional ClearListener.
 */
package app.valrelin.a16133.view.liveShow.addcommodity.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Implementation of
 * {@link android.support.v7.widget.helper.ItemTouchHelper.Callback} that reports moved and swiped
 * items to an {@link ItemActionListener}.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemActionListener listener;
    private ClearListener clearListener;
    private Drawable background = null;
    private int backgroundColor = Color.WHITE;

    public ItemTouchCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid items may travel in all four directions. Under any other layout manager, such as a
        // list, they move only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // Called repeatedly as the dragged item passes over neighbours, each time with its current
        // positions. Returning true tells ItemTouchHelper the move was made, so dragging continues
        // from the new position.
        listener.onItemMoved(sourcePosition, targetPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        listener.onItemSwiped(pos);

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {

        // During a swipe the default translation is skipped, so the item view does not follow the
        // finger. Drags still draw through the superclass.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets alpha to fully opaque. The background is reapplied only when a drawable or a
        // non-white colour is held in the fields.
        viewHolder.itemView.setAlpha(1f);
        if (background != null)
            viewHolder.itemView.setBackgroundDrawable(background);
        if (backgroundColor != Color.WHITE)
            viewHolder.itemView.setBackgroundColor(backgroundColor);

        if (clearListener != null) {
            clearListener.onClear();
        }
    }

    public interface ItemActionListener {
        void onItemSwiped(int adapterPosition);

        void onItemMoved(int fromPos, int toPos);
    }

    public interface ClearListener {
        void onClear();
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public ItemTouchCallback setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }
}
