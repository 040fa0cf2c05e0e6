/*
 * Shows saved offline pages as list rows, each with its file name, creation date and formatted
 * file size. A checkbox is shown only in selection mode, and its tint follows the night-mode flag.
 * Taps on the checkbox are reported as child-view clicks. Only setSelectionMode redraws the list.
 * setTextColor and setNightMode just store their value, so it takes effect when rows are bound
 * again.
 */
package com.vs.browser.downloadprovider.offline;

import com.calnevia.mini.browser.R;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import app.res2.ResourceIds;
import app.util.FileSizeFormatter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.database.OfflinePage;

import java.text.DateFormat;
import java.util.Date;

public class OfflinePageAdapter
        extends BaseQuickAdapter<OfflinePage, OfflinePageAdapter.PageViewHolder> {
    public final Context context;
    public final DateFormat dateFormat;
    public int textColor;
    public boolean selectionMode;
    public boolean nightMode;

    public OfflinePageAdapter(Context context, int itemLayoutId) {
        super(itemLayoutId);
        this.context = context;
        // A single MEDIUM-style date formatter is built once and reused on every bind, instead of
        // one per row.
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    @Override
    public void convert(PageViewHolder helper, OfflinePage item) {
        // The tint is chosen on each bind, so a night-mode change reaches only the rows that are
        // bound after it.
        int checkColor = nightMode
                ? R.color.selector_color_checkbox_default_night
                : R.color.selector_color_checkbox_default;
        CompoundButtonCompat.setButtonTintList(helper.checkBox, ContextCompat.getColorStateList(context, checkColor));
        helper.titleView.setTextColor(textColor);
        helper.titleView.setText(item.getFileName());
        // getCreated is treated as epoch milliseconds, because the Date(long) constructor expects
        // that.
        helper.stateView.setText(dateFormat.format(new Date(item.getCreated())));
        helper.infoView.setText(FileSizeFormatter.formatFileSize(context, item.getFileSize()));

        helper.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state is set even while the checkbox is hidden, so it is already correct
        // when selection mode turns on.
        helper.checkBox.setChecked(item.isChecked());
        // This registers the checkbox as a child view, so the adapter's child-click listener
        // receives its taps rather than the row click.
        helper.addOnClickListener(ResourceIds.checkbox);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // A full refresh is needed because the checkbox visibility changes on every row at once.
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the list; the caller must do it for the new color to reach rows
     * already on screen.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public static class PageViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView infoView;
        public TextView stateView;
        public AppCompatCheckBox checkBox;

        public PageViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ResourceIds.title);
            infoView = view.findViewById(ResourceIds.info);
            stateView = view.findViewById(ResourceIds.state);
            checkBox = view.findViewById(ResourceIds.checkbox);
        }
    }
}
