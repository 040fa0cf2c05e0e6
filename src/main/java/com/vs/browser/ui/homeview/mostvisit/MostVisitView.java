/*
 * A vertical LinearLayout that, once inflated, shows the most-visited bookmarks in a two-column
 * grid with a clear-all button and a menu for each item. onFinishInflate finds the child views,
 * builds the MostVisitAdapter, loads the list from BrowserDataManager and wires the listeners, so
 * updateTheme, setTextColor and the listeners all need inflation to have happened. A tap opens the
 * URL through IntentLauncher. A long tap offers new tab, background tab, speed dial or delete, and
 * clear-all asks for confirmation first. Tab actions go through the HomeCallback delegate and are
 * skipped while it is null.
 */
package com.vs.browser.ui.homeview.mostvisit;

import com.calnevia.mini.browser.R;
import app.res.bookmark.BookmarkLauncher;
import app.browser.data.BrowserDataManager;
import app.ui.home.HomeCallback;
import app.analytics.CrashReporter;
import app.util.IntentLauncher;
import app.res.drawables.DrawableIds;
import app.res.drawables.StringIds;
import app.res.drawables.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vs.browser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class MostVisitView extends LinearLayout {

    public TextView hintView;
    public ImageView deleteButton;
    public MostVisitAdapter adapter;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public Context context;
    /**
     * Chooses the light or dark theme for both dialogs.
     */
    public boolean darkTheme;
    /**
     * Set by setDelegate and cleared by clearDelegate; the menu's tab actions check it for null.
     */
    public HomeCallback delegate;

    public MostVisitView(Context context) {
        this(context, null);
    }

    public MostVisitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MostVisitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Two columns. The manager is created before inflation so onFinishInflate can attach it.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setAutoMeasureEnabled(true);
    }

    public void updateTheme(boolean darkTheme, boolean whiteIcon) {
        this.darkTheme = darkTheme;
        // The icon choice depends only on whiteIcon, while darkTheme is stored for later dialogs.
        // deleteButton is assigned in onFinishInflate, so this must be called after inflation.
        deleteButton.setImageResource(whiteIcon ? DrawableIds.ic_close_all_white : DrawableIds.ic_close_all);
    }

    public void clearDelegate() {
        delegate = null;
    }

    public final void loadData() {
        // Asks BrowserDataManager for 6 most-visited entries and replaces the adapter's whole
        // list.
        ArrayList<Bookmark> data = BrowserDataManager.getInstance().getMostVisited(6);
        adapter.setNewData(data);
    }

    public final void setListeners() {
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearAllDialog();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Bookmark> data = adapter.getData();
                // The range check ignores a position that no longer matches the list, such as one
                // left over from a removal.
                if (position >= 0 && position < data.size()) {
                    Bookmark item = data.get(position);
                    IntentLauncher.openUrl(context, item.getUrl(), false);
                    // Records the event name with CrashReporter after opening the URL.
                    CrashReporter.log("most_visit");
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<Bookmark> data = adapter.getData();
                if (position >= 0 && position < data.size()) {
                    Bookmark item = data.get(position);
                    showItemMenu(item, position);
                    // Returning true consumes the long press. Out-of-range positions return false,
                    // so the press is not consumed.
                    return true;
                }
                return false;
            }
        });
    }

    public final void showClearAllDialog() {
        try {
            // The dialog needs an Activity that is still alive. For any other context, or for a
            // finishing or destroyed Activity, nothing is shown.
            if (context instanceof Activity) {
                Activity a = (Activity) context;
                if (a.isFinishing() || a.isDestroyed()) {
                    return;
                }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .items()
                        .theme(darkTheme ? Theme.DARK : Theme.LIGHT)
                        .title(StringIds.history_delete_all_title)
                        .content(StringIds.history_delete_all_mostvisit_message)
                        .negativeText(StringIds.cancel)
                        .positiveText(StringIds.confirm)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the confirm button clears; cancel or any other action does
                                // nothing.
                                if (which == DialogAction.POSITIVE) {
                                    BrowserDataManager.getInstance().deleteHistory();
                                    // Empties the grid at once instead of reloading it from
                                    // BrowserDataManager.
                                    adapter.setNewData(null);
                                }
                            }
                        });

                builder.show();
            }
        } catch (Exception ignore) {
        }
    }

    public final void showItemMenu(final Bookmark item, final int position) {
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (!a.isFinishing() && !a.isDestroyed()) {
                // The order of this array fixes the index used in the switch below: 0 new tab, 1
                // background, 2 speed dial, 3 delete.
                String[] items = {
                        context.getString(StringIds.contextmenu_open_in_new_tab),
                        context.getString(StringIds.contextmenu_open_in_background),
                        context.getString(StringIds.bookmark_menu_addto_speeddial),
                        context.getString(StringIds.delete)
                };
                try {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                            .theme(darkTheme ? Theme.DARK : Theme.LIGHT)
                            .items(items)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence charSequence) {
                                    switch (i) {
                                        case 0:
                                            if (MostVisitView.this.delegate != null) {
                                                MostVisitView.this.delegate.openInNewTab(item.getUrl());
                                            }
                                            break;
                                        case 1:
                                            if (MostVisitView.this.delegate != null) {
                                                MostVisitView.this.delegate.openInBackground(item.getUrl());
                                            }
                                            break;
                                        case 2:
                                            // Passes whatever bitmap the adapter has cached on the
                                            // item, if any.
                                            BookmarkLauncher.addToSpeedDial(context, item.getTitle(), item.getUrl(), item.getFaviconBitmap());
                                            break;
                                        case 3:
                                            try {
                                                BrowserDataManager.getInstance().removeBookmark(item);
                                                // Removes the row at the position captured when the
                                                // menu opened. A failure in either step is dropped
                                                // silently.
                                                adapter.remove(position);
                                            } catch (Exception ignore) {
                                            }
                                            break;
                                    }

                                }
                            });
                    builder.show();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void setDelegate(HomeCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        hintView = findViewById(ViewIds.hint_most_visit);
        deleteButton = findViewById(ViewIds.delete_most_visit);

        recyclerView = findViewById(android.R.id.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter is created here and not in the constructor, so adapter, hintView and
        // deleteButton stay null until inflation finishes.
        adapter = new MostVisitAdapter(context, R.layout.item_most_visit);
        recyclerView.setAdapter(adapter);

        // Data loads before the listeners are attached, and both need the adapter created just
        // above.
        loadData();
        setListeners();
    }

    public void setTextColor(int textColor) {
        // The hint colour is set directly, while row colours go through the adapter, which rebinds
        // every row.
        hintView.setTextColor(textColor);
        adapter.updateTextColor(textColor);
    }
}
