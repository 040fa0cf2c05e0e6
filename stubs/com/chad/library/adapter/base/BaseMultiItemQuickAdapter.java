// Stand-in for BaseRecyclerViewAdapterHelper 2.x
// (com.chad.library.adapter.base.BaseMultiItemQuickAdapter): a BaseQuickAdapter whose rows take the
// layout registered for each item's type, and whose remove also takes an item out of its parent's sub items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    /** Also drops the item from the sub items of the expandable item above it that holds it. */
    @Override
    public void remove(int position) {
        T item = mData.get(position);
        for (int i = position - 1; i >= 0; i--) {
            if (mData.get(i) instanceof IExpandable) {
                List<?> subItems = ((IExpandable<?>) mData.get(i)).getSubItems();
                if (subItems != null && subItems.remove(item)) break;
            }
        }
        super.remove(position);
    }
}
