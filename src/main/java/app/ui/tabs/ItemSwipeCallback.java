package app.ui.tabs;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * 列表滑动回调类
 * 处理列表项目的左右滑动逻辑
 */
public class ItemSwipeCallback extends ItemTouchHelper.Callback {
    /** 滑动删除适配器 */
    public BaseItemDraggableAdapter adapter;

    /**
     * 构造函数
     * @param adapter 滑动删除适配器
     */
    public ItemSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 获取拖动状态
     * @param recyclerView 拖动的列表
     * @param viewHolder 项目视图的持有者
     * @return 移动标志
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 如果拖动的是footer 或者header 直接return
        int dragFlags = 0;
        if (isViewCreateByAdapter(viewHolder)) {
            // Rows of these view types get no flags at all, so they can be neither dragged nor
            // swiped.
            return makeMovementFlags(dragFlags, 0);
        }
        // 允许向左右滑动
        int swipeFlags =  ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 判断是否是Footer 或者Header
     */
    public final boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder){
        int type = viewHolder.getItemViewType();
        // These four values must match the view types the adapter gives its own rows. Any other
        // type counts as a normal, swipeable item.
        return type == 273 || type == 546 || type == 819 || type == 1365;
    }

    /**
     * 不支持拖动
     * @param recyclerView 当前的 RecyclerView
     * @param source 被拖拽的 ViewHolder
     * @param target 拖拽到的目标位置的 ViewHolder
     * @return 始终返回 false
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 是否允许滑动由适配器决定
     * @return 适配器是否启用滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Even with swipe flags set, nothing swipes unless the adapter has swiping turned on.
        return adapter.isItemSwipeEnable();
    }

    /**
     * 滑动完成
     * 如果不是Header或Footer，则通知适配器
     * @param source 被滑动的 ViewHolder
     * @param direction 滑动的方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder source, int direction) {
        if(!isViewCreateByAdapter(source)) {
            // Re-checked here so an adapter row never reaches onItemSwiped.
            adapter.onItemSwiped(source);
        }
    }

    /**
     * 设置是否允许长按拖拽
     * @return false，禁用长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
