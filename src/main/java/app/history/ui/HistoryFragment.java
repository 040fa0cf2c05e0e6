/*
 * Shows browsing history in an expandable list grouped under today, yesterday and earlier headers,
 * plus a flat list for search results over stored entries. When the activity is created, the views
 * are found, the clear-all button is wired up and both adapters are built. History is then read on
 * a background thread and posted back to the main thread, which fills the adapter and enables the
 * clear button. A long press on an entry opens a popup menu whose choice acts on that entry. The
 * popup is kept in a field so that onPause can dismiss it.
 */
package app.history.ui;

import com.calnevia.mini.browser.R;
import app.fragment.BaseFragment;
import app.res.MenuResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.res.bookmark.BookmarkLauncher;
import app.util.IntentLauncher;
import app.util.MainThreadUtils;
import app.util.ToastUtils;
import app.browser.BrowserEnvironment;
import app.browser.data.BrowserDataManager;
import app.browser.core.BrowserComponents;
import app.tabs.model.TabModelSelector;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vs.browser.bookmark.bookmarkhistory.history.HistoryAdapter;
import com.vs.browser.bookmark.bookmarkhistory.history.SearchHistoryAdapter;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryFragment extends BaseFragment {

    public RecyclerView historyList;
    public Button clearAllButton;
    public RecyclerView searchList;
    /**
     * Runs loadHistory; it is kept so that onDestroy can interrupt it if it is still running.
     */
    public Thread loadThread;
    public HistoryAdapter historyAdapter;
    public SearchHistoryAdapter searchAdapter;
    /**
     * Set on the loading thread when storage returned at least one entry, then read on the main
     * thread by applyData; nothing here sets it back to false.
     */
    public boolean hasHistory;
    public boolean nightMode;
    /**
     * The long-press menu currently shown, if any; onPause dismisses it and clears this field.
     */
    public ListPopupMenu popupMenu;

    /**
     * The flag is stored under the "night" key, which onCreate reads back into nightMode.
     */
    public static HistoryFragment newInstance(boolean night) {
        Bundle args = new Bundle();
        args.putBoolean("night", night);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void setupClearButton() {
        clearAllButton.setOnClickListener(this::onClearAllClick);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    /**
     * Uses the current theme's own text color only when the theme is neither the default one nor
     * user-added; otherwise it falls back to the day or night resource color.
     */
    public final int resolveTextColor() {
        int color;
        ThemeInfo themeInfo = BrowserComponents.getInstance()
                .getBookmarkStore().getCurrentTheme();
        if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
            color = themeInfo.getDefaultTextColor();
            // A theme color of 0 is treated as unset and falls through to the resource color.
            if (color != 0) {
                return color;
            }
        }
        Context ctx = this.context;
        int colorRes = nightMode ? R.color.default_text_color_night : R.color.default_text_color;
        return ContextCompat.getColor(ctx, colorRes);
    }

    /**
     * Runs on the loading thread. It returns an empty list when the fragment is detached or
     * storage has no history, which leaves the adapter to show its empty view. Otherwise it
     * returns exactly three headers in fixed order, with every entry attached as a sub-item of one
     * of them rather than added to the top-level list.
     */
    public final ArrayList<MultiItemEntity> buildHistoryList() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return list;
        }
        try {
            List<Bookmark> history = BrowserDataManager.getInstance().getHistory();
            if (history == null || history.isEmpty()) {
                return list;
            }
            // Set before the entries are grouped, so an exception later in the loop still leaves
            // the clear button enabled.
            hasHistory = true;
            HistoryHeaderItem today = new HistoryHeaderItem(getResources().getString(StringIds.today));
            HistoryHeaderItem yesterday = new HistoryHeaderItem(getResources().getString(StringIds.yesterday));
            HistoryHeaderItem earlier = new HistoryHeaderItem(getResources().getString(StringIds.two_days_ago));
            // All three headers are added even if some of them end up with no children.
            list.add(today);
            list.add(yesterday);
            list.add(earlier);
            long todayStart = getTodayStartMillis();
            // Group entries by visit date: today, yesterday, anything older
            for (Bookmark bookmark : history) {
                HistoryItem item = new HistoryItem(
                        bookmark.getId(),
                        bookmark.getTitle(),
                        bookmark.getUrl(),
                        bookmark.getFavicon());
                // Only visits strictly after midnight count as today. A visit at exactly
                // todayStart, or one 10 hours earlier (todayStart - 36,000,000), is still above
                // todayStart - 86,400,000 (one day), so it goes under yesterday.
                if (bookmark.getDate() > todayStart) {
                    today.addSubItem(item);
                } else if (bookmark.getDate() > todayStart - 86400000L) {
                    yesterday.addSubItem(item);
                } else {
                    earlier.addSubItem(item);
                }
            }
        } catch (Exception e) {
            // Any failure while reading returns whatever headers and children were built so far.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns midnight at the start of the current day in the default time zone, in epoch
     * milliseconds; the order of the field resets does not change the result.
     */
    public final long getTodayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Must run on the main thread. It expands only position 0, the today header, so the other
     * sections start collapsed.
     */
    private void applyData(ArrayList<MultiItemEntity> data) {
        historyAdapter.setNewData(data);
        historyAdapter.expand(0);
        clearAllButton.setEnabled(hasHistory);
    }

    /**
     * Body of loadThread. It builds the list off the main thread and hands the result to the main
     * thread, because views and adapters may only be touched there.
     */
    private void loadHistory() {
        ArrayList<MultiItemEntity> data = buildHistoryList();
        MainThreadUtils.post(() -> applyData(data));
    }

    /**
     * Requires findViews to have run and nightMode to be set. Both adapters share one text color,
     * which is resolved once here.
     */
    public final void setupLists() {
        historyAdapter = new HistoryAdapter(this.context);
        historyAdapter.setNightMode(nightMode);
        int textColor = resolveTextColor();
        historyAdapter.setDayTextColor(textColor);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(this.context));
        historyList.setAdapter(historyAdapter);

        loadThread = new Thread(this::loadHistory);
        loadThread.start();

        LayoutInflater inflater = LayoutInflater.from(this.context);
        historyAdapter.setEmptyView(inflater.inflate(R.layout.empty_history, null));
        historyAdapter.setItemListener(new HistoryAdapter.HistoryActionListener() {
            @Override
            public void onItemClick(HistoryItem item, boolean b) {
                // The URL is opened only when the adapter passes false as the second argument.
                if (!b) {
                    IntentLauncher.openUrl(activityOf(HistoryFragment.this), item.url, false);
                }
            }

            @Override
            public void onItemLongClick(HistoryItem item, View anchorView) {
                // The item's index is passed on as the adapter position that a later delete will
                // remove.
                openItemMenu(HistoryFragment.this, anchorView, item, item.index);
            }
        });

        searchAdapter = new SearchHistoryAdapter(this.context);
        searchAdapter.setNightMode(nightMode);
        searchAdapter.setDayTextColor(textColor);
        searchList.setHasFixedSize(true);
        searchList.setLayoutManager(new LinearLayoutManager(this.context));
        searchList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this::onSearchItemClick);
    }

    /**
     * The clear-all button is looked up in the hosting activity's layout, not in this fragment's
     * view, so the activity must contain it.
     */
    public final void findViews() {
        historyList = rootView.findViewById(android.R.id.list);
        clearAllButton = activity.findViewById(ViewIds.clear);
        searchList = rootView.findViewById(ViewIds.search_list);
    }

    /**
     * Only night mode changes the button color; in day mode the button keeps its layout color.
     */
    public final void applyNightTextColor(boolean night) {
        if (night) {
            ColorStateList csl = ContextCompat.getColorStateList(this.context,
                    R.color.selector_color_text_default_night);
            clearAllButton.setTextColor(csl);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order is required: findViews must come first, because every later call reads the
        // view fields it sets.
        findViews();
        setupClearButton();
        setupLists();
        applyNightTextColor(nightMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, nightMode keeps its default of false.
        if (getArguments() != null) {
            nightMode = getArguments().getBoolean("night", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Interrupting only sets the thread's interrupt flag.
            if (loadThread != null && loadThread.isAlive()) {
                loadThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is set to null so that a later long press builds a new menu.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * A null or empty query shows the grouped history. Any other text hides it and fills the
     * search list with the matches from searchBookmarks. The search runs on the calling thread. If
     * it throws, the error is printed and the visibility already set is kept.
     */
    public void filterSearch(String query) {
        try {
            if (TextUtils.isEmpty(query)) {
                historyList.setVisibility(View.VISIBLE);
                searchList.setVisibility(View.GONE);
            } else {
                historyList.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                List<Bookmark> results = BrowserDataManager.getInstance()
                        .searchBookmarks(query, false);
                searchAdapter.setNewData(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the tapped bookmark by adapter position; any failure, such as a bad position or a
     * failed cast, is ignored.
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Bookmark bookmark = (Bookmark) searchAdapter.getData().get(position);
            IntentLauncher.openUrl(activity, bookmark.getUrl(), false);
        } catch (Exception e) {
        }
    }

    private void onClearAllClick(View v) {
        showClearAllDialog();
    }

    public final void showClearAllDialog() {
        Activity activity = getActivity();
        // A dialog needs a live window, so nothing is shown while the activity is missing,
        // finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.history_delete_all_title);
        builder.content(StringIds.history_delete_all_message);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        builder.onPositive((dialog, which) -> onClearAllConfirmed(dialog, which));
        builder.show();
    }

    /**
     * Deletes all stored history, disables the button and empties the list; hasHistory is left
     * unchanged.
     */
    private void onClearAllConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            BrowserDataManager.getInstance().deleteHistory();
            clearAllButton.setEnabled(false);
            historyAdapter.setNewData(null);
        }
    }

    /**
     * Keeps the new menu in popupMenu so that both onPause and the item handler can dismiss it.
     */
    public final void showItemMenu(View anchorView, HistoryItem item, int position) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        popupMenu = new ListPopupMenu(getActivity(), anchorView, MenuResIds.history_edit_menu);
        popupMenu.setRepositionOnLayout(false);
        popupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        popupMenu.setItemClickListener((v, itemId, menuId) ->
                onItemMenuSelected(item, position, v, itemId, menuId));
        popupMenu.show();
    }

    /**
     * Dispatches on the chosen menu id, and closes the popup after any choice, including an id
     * that matches none of the branches.
     */
    private void onItemMenuSelected(HistoryItem item, int position, View v, int itemId, long menuId) {
        if (menuId == ViewIds.bookmark_menu_open_background) {
            try {
                // Opens the link in a new tab next to the current one, keeping the current
                // incognito selection; nothing happens when no selector is returned.
                TabModelSelector selector = BrowserEnvironment.getInstance().getVideoPlayer();
                if (selector != null) {
                    selector.createNewTab(item.url, TabModel.TabLaunchType.FROM_LINK,
                            selector.getCurrentTab(), selector.isIncognitoSelected());
                }
            } catch (Exception e) {
            }
        } else if (menuId == ViewIds.bookmark_menu_delete) {
            try {
                BrowserDataManager.getInstance().deleteBookmarkById(item.id);
                // The row is removed only after the stored entry is deleted; if the delete throws,
                // the row stays.
                historyAdapter.remove(position);
            } catch (Exception e) {
            }
        } else if (menuId == ViewIds.bookmark_menu_edit) {
            BookmarkLauncher.editBookmark(activity, item.id, item.title, item.url, null);
        } else if (menuId == ViewIds.bookmark_menu_addto_bookmark) {
            // A URL that is already bookmarked is not added again; only the hint is shown.
            boolean exists = BrowserDataManager.getInstance().isBookmarked(item.url);
            if (exists) {
                ToastUtils.showToast(this.context, StringIds.hint_bookmark_url_exist, 0);
            } else {
                BookmarkLauncher.addBookmark(this.context, -1L, item.title, item.url, item.favicon);
                ToastUtils.showToast(this.context, StringIds.hint_bookmark_added, 0);
            }
        } else if (menuId == ViewIds.bookmark_menu_addto_speeddial) {
            BookmarkLauncher.addToSpeedDial(this.context, item.title, item.url, item.favicon);
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Lets the anonymous item listener reach the fragment's activity field.
     */
    public static Activity activityOf(HistoryFragment fragment) {
        return fragment.activity;
    }

    /**
     * Lets the anonymous item listener open the long-press menu.
     */
    public static void openItemMenu(HistoryFragment fragment, View anchorView, HistoryItem item, int position) {
        fragment.showItemMenu(anchorView, item, position);
    }
}
