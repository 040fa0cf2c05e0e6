/*
 * Shows the home grid of website shortcuts in five columns and handles taps, deletes and
 * drag-reordering. The constructor inflates the layout and sets up the grid, then builds the
 * adapter before loadWebsites fills it with the stored websites plus a trailing add entry.
 * Starting a drag turns on edit mode and tells the delegate, and ending a drag saves the new
 * order. In edit mode a tap opens the edit screen, and the delete button removes the item from the
 * grid, from the store and, for local icons, from disk.
 */
package com.vs.browser.ui.homeview.website;

import com.calnevia.mini.browser.R;
import app.res.drawables.StringIds;
import app.res.bookmark.BookmarkLauncher;
import app.ui.home.HomeCallback;
import app.browser.core.BrowserComponents;
import app.analytics.CrashReporter;
import app.util.IntentLauncher;
import app.util.FileUtils;
import app.util.UrlUtils;
import app.browser.core.base.impl.url.InternalUrls;
import app.ui.home.website.WebsiteDragCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.vs.browser.database.Website;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WebsiteView extends LinearLayout {
	public final RecyclerView recyclerView;
	public WebsiteAdapter adapter;
	public final Context context;
	public HomeCallback delegate;

	public WebsiteView(Context context) {
		this(context, null);
	}

	public WebsiteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebsiteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout must be inflated into this view before findViewById can find the list.
		LayoutInflater.from(context).inflate(R.layout.home_website_layout, this);
		this.context = context;
		recyclerView = findViewById(android.R.id.list);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
		layoutManager.setAutoMeasureEnabled(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		initAdapter();
		loadWebsites();
	}

	public final void initAdapter() {
		adapter = new WebsiteAdapter(getContext().getApplicationContext(), R.layout.item_website);
		recyclerView.setAdapter(adapter);
		// Binding is needed for the getRecyclerView and getViewByPosition calls that setEditMode
		// makes.
		adapter.bindToRecyclerView(recyclerView);
		WebsiteDragCallback callback = new WebsiteDragCallback(adapter);
		androidx.recyclerview.widget.ItemTouchHelper helper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
		helper.attachToRecyclerView(recyclerView);
		adapter.enableDragItem(helper);
		adapter.setOnItemDragListener(new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
				WebsiteView.this.adapter.setEditMode(true);
				if (delegate != null) {
					delegate.onEditModeChanged(true);
				}
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
			}

			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
				// The sort numbers are rewritten and saved after every drag, even when the item
				// ends where it started.
				WebsiteView.this.adapter.saveSortOrder();
			}
		});
		adapter.setOnItemClickListener((adapter, view, position) -> {
			onItemClick(adapter, view, position);
		});
		adapter.setOnItemChildClickListener((adapter, view, position) -> {
			onItemChildClick(adapter, view, position);
		});
	}

	public final void loadWebsites() {
		ArrayList<Website> list = BrowserComponents.getInstance().getTabManager().getWebsites();
		// Trailing entry that opens the screen for adding a website.
		list.add(new Website(1000L, getContext().getString(StringIds.add), "v://add",
			"website/add.png", 1000, false, false, "#e0e0e0", 0, false, false, ""));

		// Replaces the adapter's data with the fresh list, so refresh rebuilds the grid from the
		// store.
		adapter.setNewData(list);
	}

	private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		List<Website> data = this.adapter.getData();
		// The position is an index into the data list, because the adapter's touch handler
		// subtracts header rows before it reports the position.
		if (position >= 0 && position < data.size()) {
			Website website = data.get(position);
			if (this.adapter.isEditMode()) {
				WebsiteEditActivity.start(context, website.getId(), website.getTitle(), website.getUrl(),
					website.getBgColor(), website.getIconUrl());
			} else {
				String itemId;
				if ("v://add".equals(website.getUrl())) {
					BookmarkLauncher.launch(context);
					itemId = "add";
				} else {
					String url = website.getUrl();
					// Valid URLs are normalised and opened. Other text that is not an internal URL
					// is encoded as UTF-8 and searched with the current engine, so "hello world"
					// is sent as hello+world. An internal URL that fails isValidUrl opens nothing
					// but is still logged.
					if (UrlUtils.isValidUrl(url)) {
						url = UrlUtils.normalizeUrl(url);
						IntentLauncher.openUrl(getContext(), url, false);
					} else if (!InternalUrls.isInternal(url)) {
						try {
							url = URLEncoder.encode(url, "utf-8");
						} catch (Exception e) {
							// The raw text is searched.
						}
						url = BrowserComponents.getInstance().getSearchProvider().buildSearchUrl(
							BrowserComponents.getInstance().getSearchEngines().getSearchEngine(), url);
						IntentLauncher.openUrl(getContext(), url, false);
					}
					// Regular items are logged by grid position, for example "3", and the add
					// entry is logged as "add".
					itemId = "" + position;
				}
				CrashReporter.logEventWithVersion("website", itemId);
			}
		}
	}

	private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		List<Website> data = this.adapter.getData();
		if (position >= 0 && position < data.size()) {
			Website website = data.get(position);
			// Only the delete button's child click is registered. It acts only in edit mode and
			// only on deletable items, and the row is removed from the adapter before it is
			// removed from the store.
			if (this.adapter.isEditMode() && website.isDeleteable()) {
				this.adapter.remove(position);
				BrowserComponents.getInstance().getTabManager().removeWebsite(website);
				String iconUrl = website.getIconUrl();
				// Icons under /data are local files, matching the path that convert loads from
				// disk, so they are deleted along with the item.
				if (iconUrl != null && iconUrl.startsWith("/data")) {
					FileUtils.deleteFile(iconUrl);
				}
			}
		}
	}

	public boolean isEditMode() {
		return adapter.isEditMode();
	}

	public void setEditMode(boolean edit) {
		adapter.setEditMode(edit);
	}

	public void setTextColor(int color) {
		adapter.setTextColor(color);
	}

	public void clearDelegate() {
		this.delegate = null;
	}

	public void setDelegate(HomeCallback delegate) {
		this.delegate = delegate;
	}

	public void refresh() {
		loadWebsites();
	}
}
