package app.ui.home.website;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mini.browser.R;
import com.vs.browser.ui.homeview.website.WebsiteAdapter;

/**
 * 网站列表拖拽回调
 * 提供将 RecyclerView 与拖拽事件绑定的功能
 */
public class WebsiteDragCallback extends ItemTouchHelper.Callback {
    /** 拖拽适配器 */
    public WebsiteAdapter adapter;

    /**
     * 构造函数
     * @param adapter 拖拽适配器
     */
    public WebsiteDragCallback(WebsiteAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置拖动选项
     * 配置上下左右方向的拖动支持
     * @param recyclerView 拖动的列表
     * @param viewHolder 项目视图的持有者
     * @return 移动标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // 设置所有方向移动标志
        final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Zero swipe flags mean items can be dragged in any direction but never swiped away, which
        // is why onSwiped is empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 设置是否允许长按拖拽
     * @return false，禁用长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when ItemTouchHelper.startDrag is
        // called for the item.
        return false;
    }

    /**
     * 当项目从源位置移动到目标位置时回调
     * @param recyclerView 当前的 RecyclerView
     * @param source 被拖拽的 ViewHolder
     * @param target 拖拽到的目标位置的 ViewHolder
     * @return 如果 ViewHolder 从源位置移动到目标位置则返回 true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter decides each swap. Returning false keeps the item in place, and onMoved is
        // then not called.
        return adapter.canSwap(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * 项目滑动后无处理
     * @param viewHolder 被滑动的 ViewHolder
     * @param direction 滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * 拖拽移动过程中的回调
     * @param recyclerView 当前的 RecyclerView
     * @param viewHolder 被拖拽的 ViewHolder
     * @param fromPos 拖拽起始位置
     * @param target 拖拽目标位置的 ViewHolder
     * @param toPos 拖拽结束位置
     * @param x 当前拖拽位置的 X 坐标
     * @param y 当前拖拽位置的 Y 坐标
     */
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        adapter.onItemDragMoving(viewHolder, target);
    }

    /**
     * 当状态改变时回调
     * 开始拖拽时通知适配器并标记该项正在拖拽
     * @param viewHolder 当前操作的 ViewHolder
     * @param actionState 改变后的状态，可以是 ACTION_STATE_IDLE，ACTION_STATE_SWIPE 或 ACTION_STATE_DRAG
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemDragStart(viewHolder);
            // The tag marks a row whose drag really started, so clearView reports a drag end only
            // for such rows.
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 清除状态，拖拽结束时通知适配器并清除拖拽标记
     * @param recyclerView 当前的 RecyclerView
     * @param viewHolder 清除状态的 ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The null check comes before unboxing because rows never dragged have no tag. Resetting
        // it to false keeps a later clearView from reporting the end twice.
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null && (Boolean)viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            adapter.onItemDragEnd(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
    }
}
