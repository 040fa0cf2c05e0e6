/*
 * Binds Bookmark records into the same single-row layout as history entries, used for search
 * results, with the same night and day color scheme as the history list. Favicons arrive as bytes
 * and are decoded lazily on first bind, then cached on the Bookmark through setFaviconBitmap so
 * later binds reuse the bitmap. Rows whose icon bytes are absent or cannot be decoded show the
 * default favicon.
 */
package com.vs.browser.bookmark.bookmarkhistory.history;

import com.calnevia.mini.browser.R;
import app.res.DrawableResIds;
import app.res.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.core.db.Bookmark;

/**
 * Search History Adapter
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<Bookmark, SearchHistoryAdapter.SearchViewHolder> {
    public boolean nightMode; // 是否为夜间模式
    public final int nightTextColor; // 标题夜间颜色
    public final int nightSubtitleColor; // 子标题夜间颜色
    /**
     * Used for the URL line in day mode; the day title color instead comes from dayTextColor.
     */
    public final int grayColor; // 子标题白天颜色
    /**
     * Holds 0 until setDayTextColor is called, so set it before rows are bound.
     */
    public int dayTextColor; // 标题白天颜色

    public SearchHistoryAdapter(Context context) {
        // Every row uses the entry layout; there are no section headers in this list.
        super(R.layout.item_history_data);
        // 返回值未使用
        ContextCompat.getColor(context, R.color.default_text_color);
        nightTextColor = ContextCompat.getColor(context, R.color.default_text_color_night);
        grayColor = ContextCompat.getColor(context, R.color.gray_B9B9B9);
        nightSubtitleColor = ContextCompat.getColor(context, R.color.default_text_color_night);
    }

    @Override
    public void convert(SearchViewHolder holder, Bookmark item) {
        if (nightMode) {
            holder.titleView.setTextColor(nightTextColor);
            holder.urlView.setTextColor(nightSubtitleColor);
        } else {
            holder.titleView.setTextColor(dayTextColor);
            holder.urlView.setTextColor(grayColor);
        }
        final String tempTitle = item.getTitle();
        final String tempUrl = item.getUrl();
        holder.titleView.setText(tempTitle);
        holder.urlView.setText(tempUrl);
        // Decoding happens only when bytes exist and no bitmap is cached yet, so each Bookmark is
        // decoded at most once when decoding succeeds.
        byte[] favicon = item.getFavicon();
        if (favicon != null) {
            if (item.getFaviconBitmap() == null) {
                try {
                    // decodeByteArray returns null for bytes it cannot decode; the cache then
                    // stays null and decoding is tried again on the next bind.
                    Bitmap iconBitmap = BitmapFactory.decodeByteArray(favicon, 0, favicon.length);
                    item.setFaviconBitmap(iconBitmap);
                } catch (OutOfMemoryError | Exception e) {
                    e.printStackTrace();
                }
            }
            // 加载图标
            if (item.getFaviconBitmap() != null) {
                holder.faviconView.setImageBitmap(item.getFaviconBitmap());
                // Returning here skips the default icon below, which otherwise would overwrite the
                // bitmap just set.
                return;
            }
        }
        // Reached when there are no icon bytes or decoding produced no bitmap; setting it
        // explicitly also clears any icon left by a recycled row.
        holder.faviconView.setImageResource(DrawableResIds.ic_default_favicon);
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
    }

    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
    }

    public static class SearchViewHolder extends BaseViewHolder {
        public ImageView faviconView;
        public TextView titleView;
        public TextView urlView;

        public SearchViewHolder(View view) {
            super(view);
            faviconView = view.findViewById(ViewIds.favicon);
            ImageView control = view.findViewById(ViewIds.control);
            titleView = view.findViewById(ViewIds.title);
            urlView = view.findViewById(ViewIds.url);
        }
    }
}
