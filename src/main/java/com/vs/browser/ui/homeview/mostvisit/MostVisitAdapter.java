/*
 * Binds Bookmark rows for the most-visited grid. Each row is a TextView showing the title with a
 * square favicon as a compound drawable, on the right for right-to-left app languages and on the
 * left otherwise. Favicon bytes are decoded once and cached on the Bookmark, while rows without
 * bytes share one lazily loaded default icon. The text colour is kept in a field so
 * updateTextColor can restyle every row by rebinding them.
 */
package com.vs.browser.ui.homeview.mostvisit;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.util.DensityUtils;
import app.util.LocaleUtils;
import app.res.drawables.DrawableIds;
import app.res.drawables.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.core.db.Bookmark;

public class MostVisitAdapter extends BaseQuickAdapter<Bookmark, MostVisitAdapter.TitleViewHolder> {

    public final Context context;
    public Drawable defaultFavicon;
    public final int iconHeight;
    public final int iconWidth;
    public int textColor;
    public boolean drawableOnRight;

    public MostVisitAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
        // 22dp converted to pixels by DensityUtils, used for both width and height.
        int height = DensityUtils.dpToPx(context, 22f);
        int width = height;
        iconHeight = height;
        iconWidth = width;
        textColor = ContextCompat.getColor(context, R.color.default_text_color);
        // The side is fixed at construction from the app language, so a later language change
        // takes effect only in a new adapter.
        boolean isRTL = LocaleUtils.isRtlLanguage(BrowserComponents.getInstance().getSearchEngines().getAppLanguage());
        drawableOnRight = isRTL;
    }

    @Override
    public void convert(TitleViewHolder helper, Bookmark item) {
        TextView titleView = helper.titleView;
        titleView.setText(item.getTitle());

        // Rows with favicon bytes get their own icon; rows without them fall back to the shared
        // default.
        byte[] data = item.getFavicon();
        if (data != null) {
            try {
                // The decoded bitmap is stored on the Bookmark, so rebinding the same item, for
                // example after scrolling, does not decode again.
                Bitmap iconBmp = item.getFaviconBitmap();
                if (iconBmp == null) {
                    iconBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    item.setFaviconBitmap(iconBmp);
                }
                Drawable dr = new BitmapDrawable(context.getResources(), iconBmp);
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must
                // be set first to size the icon.
                dr.setBounds(0, 0, iconWidth, iconHeight);
                if (drawableOnRight) {
                    titleView.setCompoundDrawables(null, null, dr, null);
                } else {
                    titleView.setCompoundDrawables(dr, null, null, null);
                }
                titleView.setTextColor(textColor);
            } catch (Exception | OutOfMemoryError ignore) {
            }
        } else {
            // Loaded on first need and then reused by every row, so its bounds are set only here.
            if (defaultFavicon == null) {
                defaultFavicon = ContextCompat.getDrawable(context, DrawableIds.ic_default_favicon);
                defaultFavicon.setBounds(0, 0, iconWidth, iconHeight);
            }
            if (drawableOnRight) {
                titleView.setCompoundDrawables(null, null, defaultFavicon, null);
            } else {
                titleView.setCompoundDrawables(defaultFavicon, null, null, null);
            }
            titleView.setTextColor(textColor);
        }
    }

    public void updateTextColor(int color) {
        textColor = color;
        // Rebinds all rows so convert applies the new colour to each title.
        notifyDataSetChanged();
    }

    /**
     * Holds the title TextView, found once per item view, so convert does not look it up on each
     * bind.
     */
    public static class TitleViewHolder extends BaseViewHolder {

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.title);
        }
    }

}
