// Stand-in for BaseRecyclerViewAdapterHelper 2.x
// (com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback): the ItemTouchHelper callback
// that drives a BaseItemDraggableAdapter's row drags and swipes.
package com.chad.library.adapter.base.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Unlike the library's callback, this one does not override onChildDrawOver, so the adapter's
 * swipe-moving hook is never called while a row is swiped sideways.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    final BaseItemDraggableAdapter adapter;
    int dragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    int swipeMoveFlags = ItemTouchHelper.END;
    RecyclerView.ViewHolder dragging;
    RecyclerView.ViewHolder swiping;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDragMoveFlags(int dragMoveFlags) {
        this.dragMoveFlags = dragMoveFlags;
    }

    static boolean isAdapterOwnView(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (isAdapterOwnView(holder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(dragMoveFlags, swipeMoveFlags);
    }

    // The adapter starts drags from its rows (enableDragItem), so the helper's own long press stays off.
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isItemSwipeEnable();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isAdapterOwnView(holder)) {
            dragging = holder;
            adapter.onItemDragStart(holder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isAdapterOwnView(holder)) {
            swiping = holder;
            adapter.onItemSwipeStart(holder);
        }
        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (holder == dragging) {
            dragging = null;
            adapter.onItemDragEnd(holder);
        }
        if (holder == swiping) {
            swiping = null;
            adapter.onItemSwipeClear(holder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        if (!isAdapterOwnView(holder)) {
            adapter.onItemSwiped(holder);
        }
    }
}
