/*
 * Renders a mixed list of section headers and download entries, using BaseMultiItemQuickAdapter to
 * choose each row's layout from its item type (0 header, 1 entry). convert applies the shared text
 * color and edit-mode state to a row, then passes the entry's DownloadInfo to the view holder. The
 * holder maps the download's status to a file icon, size text, state label, state icon and
 * progress bar. The owner sets night mode, text color and edit mode; only setEditMode redraws the
 * list, so the other two take effect as rows are bound again. Taps on the state icon and checkbox
 * go through the base adapter's child-click listener.
 */
package com.vs.browser.downloadprovider.downloaded;

import com.calnevia.mini.browser.R;
import app.download.core.StatusCodes;
import app.res2.DrawableIds;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.download.adapter.entity.DownloadItemEntity;
import app.download.adapter.entity.GroupTitleEntity;
import app.tools.feature.download.launcher.FileUtils;
import app.util.FileSizeFormatter;
import app.util.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevia.tools.downloader.db.DownloadInfo;

import java.text.DateFormat;
import java.util.Date;

public class DownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, DownloadAdapter.DownloadViewHolder> {
    public final Context context;
    /**
     * Medium-style date format, used to show the date of completed downloads.
     */
    public final DateFormat dateFormat;

    public boolean nightMode;
    public int textColor;
    public boolean editMode;

    public DownloadAdapter(Context context) {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        this.context = context;
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // 0: section header, 1: download entry
        addItemType(0, R.layout.item_file_download_section);
        addItemType(1, R.layout.item_file_download);
    }

    public void destroy() {
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row because each entry's checkbox visibility depends on this flag.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final DownloadViewHolder holder, final MultiItemEntity item) {
        final int type = item.getItemType();
        if (type == 0) {
            final GroupTitleEntity group = (GroupTitleEntity) item;
            // Any exception while styling a header row is printed and the row is left as it
            // stands.
            try {
                holder.titleView.setTextColor(this.textColor);
                holder.titleView.setText(group.title);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (type == 1) {
            DownloadItemEntity file = (DownloadItemEntity) item;
            holder.titleView.setTextColor(this.textColor);
            holder.bind(file.getDownloadInfo());

            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked state is read from the DownloadInfo, so a selection survives view
                // recycling.
                holder.checkBox.setChecked(file.getDownloadInfo().isSelected());
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Both branches of the first conditional give the same checkbox; only the color
            // selector changes with night mode.
            CompoundButtonCompat.setButtonTintList(this.nightMode ?
                    holder.checkBox : holder.checkBox, ContextCompat.getColorStateList(this.context,
                    this.nightMode ? R.color.selector_color_checkbox_default_night : R.color.selector_color_checkbox_default));

            // Registers these views for child clicks, so the owner's child-click listener receives
            // taps on them.
            holder.addOnClickListener(ResourceIds.icon_download_state);
            holder.addOnClickListener(ResourceIds.checkbox);
        }
    }

    public class DownloadViewHolder extends BaseViewHolder {
        public ImageView fileTypeIcon;
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView infoView;
        public TextView stateView;
        public ImageView stateIcon;
        public AppCompatCheckBox checkBox;

        public DownloadViewHolder(View view) {
            super(view);

            fileTypeIcon = view.findViewById(ResourceIds.icon_file_type);
            titleView = view.findViewById(ResourceIds.title);
            progressBar = view.findViewById(ResourceIds.progress);
            infoView = view.findViewById(ResourceIds.info);
            stateView = view.findViewById(ResourceIds.state);
            stateIcon = view.findViewById(ResourceIds.icon_download_state);
            checkBox = view.findViewById(ResourceIds.checkbox);
        }

        public void bind(final DownloadInfo download) {
            // The switch below handles the flags 1, 2, 4, 8, 16 and 32.
            int status = StatusCodes.toStatusFlag(download.getStatus());
            String fileType;
            String maxSize;
            String currentSize;

            final Context context = DownloadAdapter.getContext(DownloadAdapter.this);
            // A completed download's icon is loaded from the saved file path; any other status
            // picks an icon resource from the file name.
            if (status == 8) {
                FileUtils.loadFileIcon(context, download.getFullSaveFilePath(), this.fileTypeIcon);
            } else {
                ImageLoader.loadResId(context, FileUtils.getFileIconResId(download.getFileName()), this.fileTypeIcon);
            }

            titleView.setText(download.getFileName());

            currentSize = FileSizeFormatter.formatFileSize(DownloadAdapter.getContext(DownloadAdapter.this), download.getCurrentBytes());
            maxSize = FileSizeFormatter.formatFileSize(DownloadAdapter.getContext(DownloadAdapter.this), download.getTotalBytes());
            // Shows progress as the formatted current size and total size joined by a slash.
            infoView.setText(currentSize + "/" + maxSize);

            switch (status) {
                // completed
                case 8: {
                    progressBar.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                    // Shows the creation time as a date and then returns early, so the progress
                    // bar update at the end is skipped.
                    stateView.setText(DownloadAdapter.getDateFormat(DownloadAdapter.this).format(new Date(download.getCreateDate())));
                    // Replaces the current/total text with the total size alone.
                    infoView.setText(maxSize);
                    return;
                }

                // failed
                case 16:
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(DrawableIds.download_start);
                    stateView.setText(DownloadAdapter.getContext(DownloadAdapter.this).getString(StringIds.download_error));
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                // waiting to retry
                case 32:
                    stateView.setText(DownloadAdapter.getContext(DownloadAdapter.this).getString(StringIds.download_retry));
                    break;

                // queued
                case 1:
                    stateView.setText(DownloadAdapter.getContext(DownloadAdapter.this).getString(StringIds.download_queued));
                    break;

                // paused
                case 4:
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(DrawableIds.download_start);
                    stateView.setText(DownloadAdapter.getContext(DownloadAdapter.this).getString(StringIds.download_paused));
                    progressBar.setVisibility(View.VISIBLE);
                    break;

                // running
                case 2: {
                    // Despite its name, fileType holds the formatted speed here, and "/s" is
                    // appended to it.
                    fileType = FileSizeFormatter.formatFileSize(DownloadAdapter.getContext(DownloadAdapter.this), download.getSpeed());
                    stateView.setText(String.format("%s/s", fileType));
                    stateIcon.setVisibility(View.VISIBLE);
                    // The running state shows a pause icon, while the failed and paused states
                    // show the start icon.
                    ImageLoader.loadResId(DownloadAdapter.getContext(DownloadAdapter.this), DrawableIds.download_pause, stateIcon);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                }

                default:
                    // An unrecognized flag returns before the progress update, keeping the icon,
                    // title and size text set above.
                    return;
            }

            // Reached only for the flags 16, 32, 1, 4 and 2.
            progressBar.setProgress(download.getProgress());
        }
    }

    /**
     * Static accessors that the inner view holder uses to reach the adapter's context and date
     * format.
     */
    public static Context getContext(DownloadAdapter adapter) {
        return adapter.context;
    }

    public static DateFormat getDateFormat(DownloadAdapter adapter) {
        return adapter.dateFormat;
    }
}
