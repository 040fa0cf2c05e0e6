/*
 * Binds bookmark and folder rows for a draggable list, switching each row's controls and colours
 * from two adapter-wide flags. convert reads editMode to show or hide the checkbox, edit and drag
 * icons, and reads nightMode to pick tints, icons and text colours. It then fills either the
 * folder layout or the title and URL layout, depending on the item's type. Decoded favicons are
 * cached on the Bookmark itself, so later binds reuse the bitmap. setEditMode refreshes every row
 * at once, while setNightMode and setTextColor only store values that apply from the next bind.
 */
package com.vs.browser.bookmark.bookmarkhistory.bookmark;

import com.calnevia.mini.browser.R;
import app.res.DrawableResIds;
import app.res.ViewIds;

import androidx.core.widget.CompoundButtonCompat;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.core.db.Bookmark;

public class BookmarkAdapter extends BaseItemDraggableAdapter<Bookmark, BookmarkAdapter.BookmarkViewHolder> {

    /**
     * Shared by every row; when true, each row shows selection, edit and drag controls and mirrors
     * the item's checked flag.
     */
    public boolean editMode;
    public boolean nightMode;
    /**
     * Day title colour; it is not final so that setTextColor can replace it.
     */
    public int textColor;
    public final int nightTextColor;
    public final int grayColor;
    public final int nightUrlColor;

    /**
     * Colours are resolved once here from the context, so convert does not look them up per row;
     * the list starts with no data.
     */
    public BookmarkAdapter(Context context, int layoutResId) {
        super(layoutResId, null);
        textColor = ContextCompat.getColor(context, R.color.default_text_color);
        nightTextColor = ContextCompat.getColor(context, R.color.default_text_color_night);
        grayColor = ContextCompat.getColor(context, R.color.gray_B9B9B9);
        nightUrlColor = ContextCompat.getColor(context, R.color.default_text_color_night);
    }

    @Override
    public void convert(BookmarkViewHolder helper, Bookmark item) {
        if (editMode) {
            helper.checkBox.setVisibility(View.VISIBLE);
            helper.editIcon.setVisibility(View.VISIBLE);
            helper.dragIcon.setVisibility(View.VISIBLE);
            // Checked state is only written in edit mode, the only mode in which the checkbox is
            // shown.
            helper.checkBox.setChecked(item.isChecked());
        } else {
            helper.checkBox.setVisibility(View.GONE);
            helper.editIcon.setVisibility(View.GONE);
            helper.dragIcon.setVisibility(View.GONE);
        }

        if (nightMode) {
            CompoundButtonCompat.setButtonTintList(helper.checkBox, ContextCompat.getColorStateList(mContext, R.color.selector_color_checkbox_default_night));
            helper.editIcon.setImageResource(DrawableResIds.ic_bookmark_edit_night);
            helper.dragIcon.setImageResource(DrawableResIds.ic_bookmark_drag_night);
            helper.titleView.setTextColor(nightTextColor);
            helper.folderTitleView.setTextColor(nightTextColor);
            helper.urlView.setTextColor(nightUrlColor);
        } else {
            CompoundButtonCompat.setButtonTintList(helper.checkBox, ContextCompat.getColorStateList(mContext, R.color.selector_color_checkbox_default));
            helper.editIcon.setImageResource(DrawableResIds.ic_bookmark_edit);
            helper.dragIcon.setImageResource(DrawableResIds.ic_bookmark_drag);
            helper.titleView.setTextColor(textColor);
            helper.folderTitleView.setTextColor(textColor);
            helper.urlView.setTextColor(grayColor);
        }

        // Type 1 rows show only the folder title and a folder icon; any other type is drawn as a
        // bookmark with title and URL.
        if (item.getType() == 1) { // 文件夹项
            helper.titleView.setVisibility(View.GONE);
            helper.urlView.setVisibility(View.GONE);
            helper.folderTitleView.setVisibility(View.VISIBLE);
            helper.folderTitleView.setText(item.getTitle());
            if (nightMode) {
                helper.faviconView.setImageResource(DrawableResIds.ic_bookmark_folder_night);
            } else {
                helper.faviconView.setImageResource(DrawableResIds.ic_bookmark_folder);
            }
        } else { // 书签项
            helper.folderTitleView.setVisibility(View.GONE);
            helper.titleView.setVisibility(View.VISIBLE);
            helper.urlView.setVisibility(View.VISIBLE);
            helper.titleView.setText(item.getTitle());
            helper.urlView.setText(item.getUrl());
            helper.faviconView.setImageResource(DrawableResIds.ic_default_favicon);

            // Null favicon bytes fall back to the default icon. Otherwise decoding happens once
            // per item: the bitmap is stored on the Bookmark, so a later bind skips BitmapFactory.
            // If decoding returns null or throws, including running out of memory, the default
            // icon is shown and the next bind tries decoding again.
            byte[] iconByte = item.getFavicon();
            if (iconByte == null) {
                helper.faviconView.setImageResource(DrawableResIds.ic_default_favicon);
            } else {
                if (item.getFaviconBitmap() == null) {
                    try {
                        item.setFaviconBitmap(BitmapFactory.decodeByteArray(iconByte, 0, iconByte.length));
                    } catch (OutOfMemoryError | Exception e) {
                        e.printStackTrace();
                    }
                }
                if (item.getFaviconBitmap() != null) {
                    helper.faviconView.setImageBitmap(item.getFaviconBitmap());
                } else {
                    helper.faviconView.setImageResource(DrawableResIds.ic_default_favicon);
                }
            }
        }

        // Clicks on the edit icon and the checkbox are forwarded to the adapter's child-click
        // listener, so the screen can handle them per position.
        helper.addOnClickListener(ViewIds.edit);
        helper.addOnClickListener(ViewIds.checkbox);
    }

    /**
     * Triggers a full rebind so every visible row shows or hides its edit controls immediately.
     */
    public void setEditMode(boolean enable) {
        editMode = enable;
        notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Stores the flag only; the caller has to refresh the list for rows already on screen to
     * change.
     */
    public void setNightMode(boolean enable) {
        this.nightMode = enable;
    }

    /**
     * Looks up all row views once per holder, so convert touches fields instead of searching the
     * layout on each bind.
     */
    public static class BookmarkViewHolder extends BaseViewHolder {
        public AppCompatCheckBox checkBox;
        public ImageView faviconView;
        public ImageView editIcon;
        public ImageView dragIcon;
        public TextView titleView;
        public TextView urlView;
        public TextView folderTitleView;


        public BookmarkViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(ViewIds.checkbox);
            faviconView = view.findViewById(ViewIds.favicon);
            editIcon = view.findViewById(ViewIds.edit);
            dragIcon = view.findViewById(ViewIds.drag);
            titleView = view.findViewById(ViewIds.title);
            urlView = view.findViewById(ViewIds.url);
            folderTitleView = view.findViewById(ViewIds.folder_title);
        }
    }
}
