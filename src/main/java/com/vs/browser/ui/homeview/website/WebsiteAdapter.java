/*
 * Binds home-screen website shortcuts to grid cells, giving each a title, a letter or image icon,
 * a rounded coloured background and a delete button. The editMode flag is read by convert when a
 * cell is bound and pushed straight into the visible cells by setEditMode, so both paths must
 * agree on which items show the delete button. Items that are not editable get a touch listener
 * that turns a release into an item click. canSwap reports whether two positions both hold
 * editable items, and saveSortOrder numbers and persists the current list order.
 */
package com.vs.browser.ui.homeview.website;

import app.res.drawables.ViewIds;
import app.util.AssetLoader;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.browser.core.BrowserComponents;
import app.browser.core.website.AvatarDrawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.database.Website;

public class WebsiteAdapter extends BaseItemDraggableAdapter<Website, WebsiteAdapter.WebsiteViewHolder> {
	public boolean editMode;
	public Context context;
	public int textColor;
	/**
	 * Edge length in pixels for icons loaded from a file path or URL; 24dp becomes 72px at density
	 * 3.
	 */
	public final int iconSize;

	public WebsiteAdapter(Context context, int layoutResId) {
		super(layoutResId, null);
		this.context = context;
		iconSize = DensityUtils.dpToPx(this.context, 24.0F);
	}

	/**
	 * Only cells that are currently laid out are changed here, and cells bound later pick up the
	 * flag in convert. If a visible position is -1 or at or past the data size, the flag is stored
	 * but no view is touched. With 12 items and rows 0 to 9 visible, the loop walks positions 0
	 * through 9.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		GridLayoutManager layoutManager = (GridLayoutManager) getRecyclerView().getLayoutManager();
		int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
		int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
		int count = mData.size();
		if (firstVisiblePos < 0 || firstVisiblePos >= count || lastVisiblePos < 0 || lastVisiblePos >= count) return;
		while (firstVisiblePos <= lastVisiblePos) {
			Website website = mData.get(firstVisiblePos);
			if (website.isDeleteable()) {
				View delete = getViewByPosition(firstVisiblePos, ViewIds.delete);
				if (null != delete) {
					delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
				}
			}
			++firstVisiblePos;
		}
	}

	@Override
	public void convert(WebsiteViewHolder holder, Website website) {
		String title = website.getTitle();
		holder.titleView.setText(title);
		holder.titleView.setTextColor(textColor);

		String icon = website.getIconUrl();
		// With no icon, the first character of the title serves as a letter icon, so "News" shows
		// "N", and the image view is cleared so a recycled cell shows no old picture.
		if (TextUtils.isEmpty(icon)) {
			holder.iconForegroundText.setVisibility(View.VISIBLE);
			holder.iconForegroundIcon.setVisibility(View.GONE);
			holder.iconForegroundIcon.setImageDrawable(null);
			if (!TextUtils.isEmpty(title)) {
				holder.iconForegroundText.setText(title.charAt(0) + "");
			}
			holder.iconForegroundText.setBackground(null);
		} else {
			holder.iconForegroundText.setVisibility(View.GONE);
			holder.iconForegroundIcon.setVisibility(View.VISIBLE);
			holder.iconForegroundText.setText("");
			holder.iconForegroundText.setBackground(null);
			Drawable drawable;
			// Icons under the website asset path come from app assets: the add button's icon is
			// centred at its own size, and other bundled icons are stretched to fill the view.
			if ("website/add.png".equals(icon)) {
				holder.iconForegroundIcon.setScaleType(ImageView.ScaleType.CENTER);
				drawable = AssetLoader.loadDrawableFromAsset(context, icon);
				holder.iconForegroundIcon.setImageDrawable(drawable);
			} else if (icon.startsWith("website")) {
				holder.iconForegroundIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				drawable = AssetLoader.loadDrawableFromAsset(context, icon);
				holder.iconForegroundIcon.setImageDrawable(drawable);
			} else {
				// Local file paths and web URLs are fetched by ImageLoader at iconSize square and
				// centred.
				if (icon.startsWith("/data") || icon.startsWith("http")) {
					holder.iconForegroundIcon.setScaleType(ImageView.ScaleType.CENTER);
					ImageLoader.loadSizedUrl(context, icon, iconSize, iconSize, holder.iconForegroundIcon);
				}
			}
		}

		holder.iconBackground.setBackground(AvatarDrawables.createRoundRectDrawable(context, website.getBgColor()));
		if (editMode && website.isDeleteable()) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// Sends taps on the delete button to the item child click listener rather than to the item
		// click listener.
		holder.addOnClickListener(ViewIds.delete);

		// Editable items get no touch listener here, while other items get onItemTouch, which
		// reports a click on release.
		if (website.isEditable()) {
			holder.itemView.setOnTouchListener(null);
		} else {
			holder.itemView.setOnTouchListener((view, event) -> {
				return onItemTouch(holder, view, event);
			});
		}
	}

	// Fires the item click on release and consumes move events.
	private boolean onItemTouch(final WebsiteViewHolder holder, View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP: {
				// The layout position counts header rows, so the header count is subtracted to get
				// the mData index.
				int position = holder.getLayoutPosition() - getHeaderLayoutCount();
				setOnItemClick(view, position);
				// Returning false lets the release go on to the view's own touch handling after
				// the click is reported.
				return false;
			}
			case MotionEvent.ACTION_MOVE:
				return true;
			default: {
				return false;
			}
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Positions outside the data count as allowed, so only an in-range item that is not editable
	 * blocks the swap; with 11 items, swapping editable position 2 with position 11 gives true.
	 */
	public boolean canSwap(int srcPos, int destPos) {
		boolean canSrc = true;
		boolean canDest = true;
		if (srcPos >= 0 && srcPos < mData.size()) {
			canSrc = mData.get(srcPos).isEditable();
		}
		if (destPos >= 0 && destPos < mData.size()) {
			canDest = mData.get(destPos).isEditable();
		}
		return canSrc && canDest;
	}

	/**
	 * Numbers items from 1 in list order, so three items get 1, 2 and 3, then saves the whole
	 * list, including any entry the view appended, such as the add entry.
	 */
	public void saveSortOrder() {
		int sort = 0;
		for (Website website : mData) {
			++sort;
			website.setSort(sort);
		}
		BrowserComponents.getInstance().getTabManager().saveWebsites(mData);
	}

	/**
	 * Rebinds every cell, because the colour is applied only in convert.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		notifyDataSetChanged();
	}

	public static class WebsiteViewHolder extends BaseViewHolder {
		public TextView titleView;
		public ImageView deleteButton;
		public View iconBackground;
		public TextView iconForegroundText;
		public ImageView iconForegroundIcon;

		public WebsiteViewHolder(View view) {
			super(view);
			titleView = view.findViewById(ViewIds.title);
			deleteButton = view.findViewById(ViewIds.delete);
			iconBackground = view.findViewById(ViewIds.icon_background);
			iconForegroundText = view.findViewById(ViewIds.icon_foreground_text);
			iconForegroundIcon = view.findViewById(ViewIds.icon_foreground_icon);
		}
	}
}
