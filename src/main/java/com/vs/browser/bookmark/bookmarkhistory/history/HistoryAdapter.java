/*
 * Binds a two-type history list: type 0 rows are section headers that expand or collapse their
 * children, and type 1 rows show one visited page's title, URL and favicon. Title and subtitle
 * colors are chosen at bind time from nightMode, so callers set nightMode and dayTextColor and
 * then rebind rows. Each entry row stores its HistoryItem as the view tag and shares one click and
 * one long-click listener, which read that tag back and forward it to the HistoryActionListener.
 */
package com.vs.browser.bookmark.bookmarkhistory.history;

import com.calnevia.mini.browser.R;
import app.res.DrawableResIds;
import app.res.ViewIds;
import app.history.ui.HistoryHeaderItem;
import app.history.ui.HistoryItem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * History 历史纪录
 */
public class HistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, HistoryAdapter.HistoryViewHolder> {
    /**
     * Read only inside convert, so a change affects rows bound afterwards; rows already on screen
     * keep their old colors until they are rebound.
     */
    public boolean nightMode; // 是否为夜间模式
    public final int nightTextColor; // 标题夜间颜色
    public final int nightSubtitleColor; // 子标题夜间颜色
    /**
     * Not set by the constructor, so it holds 0 until setDayTextColor is called; set it before the
     * first bind.
     */
    public int dayTextColor; // 标题白天颜色
    public final int grayColor; // 子标题白天颜色
    public HistoryActionListener itemListener;
    /**
     * One listener instance serves every entry row; this works only because convert tags each row
     * with its own HistoryItem.
     */
    public final View.OnClickListener itemClickListener = this::onItemClick;
    public final View.OnLongClickListener itemLongClickListener = this::onItemLongClick;

    /**
     * Starts with no data; item type 0 maps to the section layout and type 1 to the entry layout,
     * so getItemType of every item must return one of these values.
     */
    public HistoryAdapter(Context context) {
        super(null);
        addItemType(0, R.layout.item_history_section);
        addItemType(1, R.layout.item_history_data);
        // 返回值未使用
        ContextCompat.getColor(context, R.color.default_text_color);
        nightTextColor = ContextCompat.getColor(context, R.color.default_text_color_night);
        grayColor = ContextCompat.getColor(context, R.color.gray_B9B9B9);
        // Uses the same color resource as nightTextColor, so at night the title and URL lines
        // share one color.
        nightSubtitleColor = ContextCompat.getColor(context, R.color.default_text_color_night);
    }

    @Override
    public void convert(HistoryViewHolder holder, MultiItemEntity item) {
        int itemType = item.getItemType();
        // Items whose type is neither 0 nor 1 get nothing bound.
        if (itemType == 0) {
            // Type-0 items must be HistoryHeaderItem; the cast sits outside the try, so a wrong
            // type throws here rather than being printed.
            HistoryHeaderItem headerItem = (HistoryHeaderItem) item;
            try {
                if (nightMode) {
                    holder.titleView.setTextColor(nightTextColor);
                } else {
                    holder.titleView.setTextColor(dayTextColor);
                }
                // 添加标题数据
                holder.titleView.setText(headerItem.title);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //折叠与展开指示
            holder.setImageResource(ViewIds.value, headerItem.isExpanded() ? DrawableResIds.history_expand_white : DrawableResIds.history_collapse_white);
            // The holder is captured instead of a position so toggleSection reads the header's
            // position at click time, after earlier rows may have moved.
            holder.itemView.setOnClickListener(v -> toggleSection(holder, headerItem, v));
        } else if (itemType == 1) {
            HistoryItem historyItem = (HistoryItem) item;
            if (nightMode) {
                holder.titleView.setTextColor(nightTextColor);
                holder.urlView.setTextColor(nightSubtitleColor);
            } else {
                holder.titleView.setTextColor(dayTextColor);
                holder.urlView.setTextColor(grayColor);
            }

            holder.titleView.setText(historyItem.title);
            holder.urlView.setText(historyItem.url);
            // 加载图标
            if (historyItem.favicon != null) {
                holder.faviconView.setImageBitmap(historyItem.favicon);
            } else {
                holder.faviconView.setImageResource(DrawableResIds.ic_default_favicon);
            }
            // Records the position as of this bind only; it is not updated when rows shift without
            // being rebound.
            historyItem.index = holder.getAdapterPosition();
            holder.itemView.setTag(historyItem);
            holder.itemView.setOnClickListener(itemClickListener);
            holder.itemView.setOnLongClickListener(itemLongClickListener);
        }
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
    }

    public void setItemListener(HistoryActionListener listener) {
        itemListener = listener;
    }

    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
    }

    /**
     * Passes the header's current adapter position to the base adapter's collapse or expand,
     * choosing by the header's own expanded flag.
     */
    private void toggleSection(HistoryViewHolder holder, HistoryHeaderItem headerItem, View v) {
        int pos = holder.getAdapterPosition();
        if (headerItem.isExpanded()) {
            collapse(pos);
        } else {
            expand(pos);
        }
    }

    /**
     * Always reports isLongPress as false; a tag that is not a HistoryItem raises
     * ClassCastException, which is printed and the tap is dropped.
     */
    private void onItemClick(View view) {
        try {
            HistoryItem item = (HistoryItem) view.getTag();
            if (itemListener != null) {
                itemListener.onItemClick(item, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, consuming the long press, only when a listener received it; with no listener
     * or a failed cast it returns false.
     */
    private boolean onItemLongClick(View view) {
        try {
            HistoryItem item = (HistoryItem) view.getTag();
            if (itemListener != null) {
                itemListener.onItemLongClick(item, view);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface HistoryActionListener {
        // 点击历史条目
        void onItemClick(HistoryItem item, boolean isLongPress);

        // 长按历史条目
        void onItemLongClick(HistoryItem item, View view);
    }

    public static class HistoryViewHolder extends BaseViewHolder {
        public ImageView faviconView;
        public TextView titleView;
        public TextView urlView;

        /**
         * Views are looked up once per holder and reused on every bind; header and entry layouts
         * share this holder type.
         */
        public HistoryViewHolder(View view) {
            super(view);
            faviconView = view.findViewById(ViewIds.favicon);
            ImageView control = view.findViewById(ViewIds.control);
            titleView = view.findViewById(ViewIds.title);
            urlView = view.findViewById(ViewIds.url);
        }
    }
}
