/*
 * Binds each TabInfo to a list row, showing its tab id, title and thumbnail, and themes the row
 * from a night-mode flag read on every bind. Colours are resolved once in the constructor. Each
 * bind also registers the row's close view for child clicks, which MultiWindow turns into
 * removals.
 */
package com.vs.browser.ui.multiwindow;

import app.ui.tabs.TabInfo;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;

public class MultiWindowAdapter extends BaseItemDraggableAdapter<TabInfo, MultiWindowAdapter.WindowViewHolder> {

    /**
     * Resolved once from the context; the dark text and dark subtext colours come from the same
     * resource.
     */
    public final int lightTextColor;
    public final int lightSubtextColor;
    public final int darkTextColor;
    public final int darkSubtextColor;
    public boolean nightMode;

    public MultiWindowAdapter(Context context, int layoutResId) {
        // Starts with no data; rows appear once setNewData is called.
        super(layoutResId, null);
        lightTextColor = ContextCompat.getColor(context, R.color.c6);
        darkTextColor = ContextCompat.getColor(context, R.color.c8);
        lightSubtextColor = ContextCompat.getColor(context, R.color.dw);
        darkSubtextColor = ContextCompat.getColor(context, R.color.c8);
    }

    @Override
    public void convert(WindowViewHolder holder, TabInfo item) {
        if (nightMode) {
            holder.itemView.setBackgroundResource(R.drawable.cd);
            holder.titleView.setTextColor(darkTextColor);
            holder.subtitleView.setTextColor(darkSubtextColor);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.cc);
            holder.titleView.setTextColor(lightTextColor);
            holder.subtitleView.setTextColor(lightSubtextColor);
        }
        // The row's selected state mirrors isCurrent and is reset on every bind.
        holder.itemView.setSelected(item.isCurrent());
        holder.titleView.setText(item.getTabId());
        // Visibility is set in both branches, so a recycled incognito row does not leave the
        // subtitle hidden for a normal tab.
        if (item.isIncognito()) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.getTitle());
        }
        // A tab with no thumbnail gets a fixed fallback icon instead of keeping a recycled row's
        // bitmap.
        if (item.getThumbnail() == null) {
            holder.iconView.setImageResource(R.mipmap.i);
        } else {
            holder.iconView.setImageBitmap(item.getThumbnail());
        }
        // Registers the close view so taps on it reach the adapter's item-child click listener
        // rather than the item click listener.
        holder.addOnClickListener(R.id.g7);
    }

    /**
     * Only stores the flag and does not refresh the list; visible rows keep their old theme until
     * rebound.
     */
    public void setNightMode(boolean night) {
        this.nightMode = night;
    }

    /**
     * Caches the row's icon, title and subtitle views so convert doesn't look them up again.
     */
    public static class WindowViewHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView titleView, subtitleView;

        public WindowViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.jx);
            ImageView closeButton = view.findViewById(R.id.g7);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.a2i);

        }
    }
}
