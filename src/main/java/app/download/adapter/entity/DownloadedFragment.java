/*
 * Shows a grouped list of incomplete and completed downloads, keeps it current, and lets the user
 * open, retry, redownload, copy or delete entries one at a time, by selection or all at once.
 * loadDownloadItems rebuilds two snapshot lists from the download manager and gives the adapter a
 * flat list: for each non-empty group, a group title followed by item rows. A broadcast receiver
 * registered in onCreate repaints changed rows and reloads when a download reaches status flag 8,
 * while a one-second timer repaints unfinished rows until none remain. Edit mode swaps the bottom
 * bar, locks the activity tabs and collects checked rows in selectedItems for bulk deletion. Order
 * matters: onActivityCreated binds views and builds the adapter before loading, and onDestroy
 * unregisters the receiver and stops the timer.
 */
package app.download.adapter.entity;

import com.calnevia.mini.browser.R;
import app.download.core.IntentActions;
import app.download.core.DownloadManager;
import app.download.core.DownloadRequest;
import app.download.core.StatusCodes;

import app.res2.MenuIds;
import app.res2.ResourceIds;
import app.res2.StringIds;

import app.log.Log;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevia.tools.downloader.db.DownloadInfo;
import com.vs.browser.downloadprovider.DownloadManagerActivity;
import com.vs.browser.downloadprovider.downloaded.DownloadAdapter;
import com.vs.commonview.popupmenu.ListPopupMenu;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import app.permission.PermissionUtil;
import app.tools.feature.download.launcher.FileUtils;
import app.util.ClipboardUtil;
import app.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * rootView, activity, context, downloadManager, nightMode, popupMenu and the bottom-bar buttons
 * are used here without being declared, so they come from AbstractDownloadFragment.
 */
public class DownloadedFragment extends AbstractDownloadFragment {

    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * isDoubleClick shares this value across row taps and state-icon taps, so a tap on either
     * within 800 ms of the other is dropped.
     */
    public long lastClickTime;

    public DownloadAdapter adapter;
    /**
     * When true, row taps toggle checkboxes instead of opening or re-queueing downloads, and the
     * state icon does nothing.
     */
    public boolean editMode;
    /**
     * Snapshot of incomplete downloads. Index i maps to adapter position i + 1 because this
     * group's title row comes first whenever the group is non-empty.
     */
    public final ArrayList<DownloadInfo> downloadingItems = new ArrayList<DownloadInfo>();
    public final ArrayList<DownloadInfo> downloadedItems = new ArrayList<DownloadInfo>();
    /**
     * Filled by setItemSelected and by select-all. Its size drives updateSelectedCount, and its
     * contents are what the delete-selected dialog removes.
     */
    public final ArrayList<DownloadInfo> selectedItems = new ArrayList<DownloadInfo>();

    /**
     * The timer and its task are both non-null only while the periodic refresh runs;
     * startRefreshTimer checks both so a second timer is never scheduled.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;

    public DownloadReceiver receiver;

    /**
     * Stores the night flag under the key "night" in the fragment arguments, which Android keeps
     * across fragment recreation.
     */
    public static DownloadedFragment newInstance(boolean night) {
        Bundle args = new Bundle();
        args.putBoolean("night", night);
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    @Override
    public int getTotalCount() {
        return downloadedItems.size() + downloadingItems.size();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // android.R.id.list is the platform id, so the inflated layout must give the list view
        // that id.
        recyclerView = rootView.findViewById(android.R.id.list);
        emptyView = rootView.findViewById(ResourceIds.empty_view);
    }

    public final void setupClickListeners() {
        // One listener serves all five bottom-bar buttons; onActionClick tells them apart by
        // comparing view identity.
        View.OnClickListener listener = v -> onActionClick(v);
        editButton.setOnClickListener(listener);
        selectAllButton.setOnClickListener(listener);
        clearSelectAllButton.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Every call clears selectedItems and resets the counter to 0. Leaving edit mode also unchecks
     * every item in both groups, while entering it leaves the item flags untouched.
     */
    public final void setEditMode(boolean edit) {
        editMode = edit;
        adapter.setEditMode(edit);

        selectedItems.clear();

        updateSelectedCount(0);
        if (edit) {
            editLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            ((DownloadManagerActivity) activity).setTabsEnabled(false);
        } else {
            editLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            ((DownloadManagerActivity) activity).setTabsEnabled(true);

            for (DownloadInfo item : downloadingItems) {
                item.setSelected(false);
            }
            for (DownloadInfo item : downloadedItems) {
                item.setSelected(false);
            }
        }
    }

    public final void initAdapter() {
        // Must run after bindViews, because recyclerView is looked up there.
        adapter = new DownloadAdapter(context);
        final int textColor = resolveTextColor();
        adapter.setTextColor(textColor);
        adapter.setNightMode(nightMode);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Turning off change animations keeps rows from flashing when the timer calls
        // notifyItemChanged every second. If the animator is null or of another type, the cast
        // throws and the catch lets setup continue.
        try {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setupAdapterListeners() {
        // The three listeners delegate to private handlers; only the long-click result is passed
        // back, which tells the adapter whether the event was consumed.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClick(adapter1, view, position);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            return onItemLongClick(adapter1, view, position);
        });
    }

    public final void updateEmptyView() {
        // Counts both snapshot lists, so the empty view shows only when neither group has any
        // downloads.
        final int count = downloadingItems.size() + downloadedItems.size();
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public final void registerDownloadReceiver() {
        // Listens for the in-queue and out-queue actions. The receiver is kept in a field so that
        // onDestroy can unregister this same instance.
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentActions.inQueueAction(context));
        filter.addAction(IntentActions.outQueueAction(context));
        context.registerReceiver(receiver, filter);
    }

    public final void unregisterDownloadReceiver() {
        // Android throws IllegalArgumentException when asked to unregister a receiver it does not
        // know, so this depends on registerDownloadReceiver having run first.
        context.unregisterReceiver(receiver);
    }

    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (IntentActions.inQueueAction(context).equals(action)) {
                // An id of -1 means the extra was absent, and in that case no row is repainted.
                // The refresh timer is started either way; the start is skipped if a timer is
                // already running or nothing is unfinished.
                int id = intent.getIntExtra("id", -1);
                if (id != -1) {
                    notifyItemPosition(id);
                }
                DownloadedFragment.this.startRefreshTimer();
            } else if (IntentActions.outQueueAction(context).equals(action)) {
                int id = intent.getIntExtra("id", -1);
                if (id != -1) {
                    notifyItemPosition(id);
                    DownloadInfo download = downloadManager.getDownload(id);
                    // A full reload moves a download from the downloading group to the downloaded
                    // group once its flag reaches 8. Other out-queue events only repaint the row.
                    if (download != null && StatusCodes.toStatusFlag(download.getStatus()) == 8) {
                        DownloadedFragment.this.loadDownloadItems();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds everything from the manager, downloading group first. For example, 2 incomplete and
     * 3 complete downloads give 7 entries: title, 2 rows, title, 3 rows. An empty group adds
     * nothing, so with no downloads the adapter gets an empty list and the empty view appears.
     */
    public final void loadDownloadItems() {
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        downloadingItems.clear();
        downloadingItems.addAll(downloadManager.getIncompleteDownloads());
        if (!downloadingItems.isEmpty()) {
            // The title is the localized label with the count in parentheses appended, for example
            // label(2).
            String downloadTitle = getString(StringIds.downloading)
                    + "(" + downloadingItems.size() + ")";
            GroupTitleEntity downloadingTitle = new GroupTitleEntity(downloadTitle);
            ArrayList<DownloadItemEntity> downloadingItemEntities = new ArrayList<DownloadItemEntity>();
            for (DownloadInfo item : downloadingItems) {
                DownloadItemEntity itemEntity = new DownloadItemEntity(item);
                downloadingItemEntities.add(itemEntity);
            }
            data.add(downloadingTitle);
            data.addAll(downloadingItemEntities);
        }

        downloadedItems.clear();
        downloadedItems.addAll(downloadManager.getCompletedDownloads());
        if (!downloadedItems.isEmpty()) {
            String downloadedTitle = getString(StringIds.downloaded)
                    + "(" + downloadedItems.size() + ")";
            GroupTitleEntity downloadedTitleEntity = new GroupTitleEntity(downloadedTitle);

            ArrayList<DownloadItemEntity> downloadedItemEntities = new ArrayList<DownloadItemEntity>();
            for (DownloadInfo item : downloadedItems) {
                DownloadItemEntity itemEntity = new DownloadItemEntity(item);
                downloadedItemEntities.add(itemEntity);
            }

            data.add(downloadedTitleEntity);
            data.addAll(downloadedItemEntities);
        }
        adapter.setNewData(data);
        updateEmptyView();
    }

    public final void startRefreshTimer() {
        // Each tick, after a first delay of 1000 ms, calls hasUnfinishedTasks, which posts
        // repaints for unfinished rows. The tick stops the timer once nothing is left unfinished.
        if (hasUnfinishedTasks() && refreshTask == null && refreshTimer == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; hasUnfinishedTasks posts its row updates to
                    // the main thread.
                    if (!hasUnfinishedTasks()) {
                        stopRefreshTimer();
                    }
                }
            };
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, 1000, 1000);
        }
    }

    public final void stopRefreshTimer() {
        // Both fields are null-checked, so this does nothing when no timer runs. Nulling them lets
        // startRefreshTimer create a new timer later.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Scans every downloading item instead of stopping at the first unfinished one, because each
     * unfinished row also gets a repaint posted. Any exception during the scan is printed, and the
     * method returns whatever was found before it.
     */
    public final boolean hasUnfinishedTasks() {
        boolean unfinished = false;
        try {
            for (int i = 0, size = downloadingItems.size(); i < size; ++i) {
                final DownloadInfo task = downloadingItems.get(i);
                if (!StatusCodes.StatusChecks.isFinished(task.getStatus())) {
                    // The index is copied to a final local so the posted lambda can capture it;
                    // notifyItemChangedAt then adds 1 for the title row.
                    final int position = i;
                    MainThreadUtils.post(() -> notifyItemChangedAt(position));
                    unfinished = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unfinished;
    }

    // Ignores a click that follows the previous one within 800 ms.
    public final boolean isDoubleClick() {
        // For example, clicks at 1000 ms and 1500 ms give an elapsed time of 500, so the second
        // click is dropped. lastClickTime is updated even for a dropped click, so a third click at
        // 2100 ms sees 600 and is dropped too.
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        lastClickTime = now;
        return elapsed < 800L;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final long start = System.currentTimeMillis();
        // Views must be bound before the adapter is built, and listeners need the adapter and
        // buttons, so this order cannot change.
        bindViews();
        initAdapter();
        setupAdapterListeners();
        setupClickListeners();

        applyBottomBarTheme(nightMode);

        this.loadDownloadItems();
        this.startRefreshTimer();

        // Logs the setup time in milliseconds, cast to int.
        Log.logMessage("onActivityCreated time=%d", (int) (System.currentTimeMillis() - start));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and unregistered in onDestroy, so the pair spans
        // the fragment's whole life.
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.destroy();
        unregisterDownloadReceiver();
        stopRefreshTimer();
    }

    @Override
    public void onPause() {
        // Dismissing and dropping the popup on pause keeps it from staying open over a fragment
        // that is no longer in front.
        super.onPause();
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    private void onActionClick(View v) {
        if (v == editButton) {
            setEditMode(true);
        } else if (v == cancelButton) {
            setEditMode(false);
        } else if (v == selectAllButton) {
            try {
                // Rebuilds selectedItems from both groups, so the count equals getTotalCount: 2
                // downloading and 3 downloaded give 5. notifyDataSetChanged then redraws every
                // checkbox.
                selectedItems.clear();
                for (DownloadInfo item : downloadingItems) {
                    item.setSelected(true);
                    selectedItems.add(item);
                }

                for (DownloadInfo item : downloadedItems) {
                    item.setSelected(true);
                    selectedItems.add(item);
                }
                updateSelectedCount(selectedItems.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == clearSelectAllButton) {
            try {
                // After clearing, the counter shows 0 and every item flag is false in both groups.
                selectedItems.clear();
                for (DownloadInfo item : downloadingItems) {
                    item.setSelected(false);
                }

                for (DownloadInfo item : downloadedItems) {
                    item.setSelected(false);
                }

                updateSelectedCount(selectedItems.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == deleteButton) {
            try {
                // Only asks for confirmation; the actual deletion happens in
                // onDeleteSelectedConfirmed when the positive button is pressed.
                showDeleteSelectedDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> items = this.adapter.getData();
            // Out-of-range positions return early. The instanceof check below skips group title
            // rows, so only download rows react.
            if (position < 0 || position >= items.size()) {
                return;
            }
            final MultiItemEntity item = items.get(position);
            if (item instanceof DownloadItemEntity) {
                final DownloadItemEntity itemEntity = (DownloadItemEntity) item;
                final DownloadInfo downloadInfo = itemEntity.getDownloadInfo();
                if (editMode) {
                    // In edit mode a tap anywhere on the row flips its checkbox, and the new state
                    // is recorded through setItemSelected.
                    CheckBox checkbox = (AppCompatCheckBox) adapter.getViewByPosition(position,
                            ResourceIds.checkbox);
                    final boolean checked = !checkbox.isChecked();
                    checkbox.setChecked(checked);
                    setItemSelected(checked, downloadInfo);
                } else {
                    // Outside edit mode, status flag 8 opens the saved file, flag 2 (running)
                    // pauses and any other flag queues the download again.
                    if (isDoubleClick()) {
                        return;
                    }
                    final int downloadState = StatusCodes.toStatusFlag(downloadInfo.getStatus());
                    if (downloadState == 8) {
                        FileUtils.openLocalFile(activity, downloadInfo.getFullSaveFilePath(),
                                downloadInfo.getIsM3u8());
                    } else if (downloadState == 2) {
                        downloadManager.queueDownload(downloadInfo.getId());
                    } else {
                        downloadManager.retryDownload(downloadInfo.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the state icon and the checkbox inside a row. Outside edit mode, flag 2 goes
     * to queueDownload and every other flag, including 8, goes to retryDownload.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            AppCompatCheckBox checkBox = null;
            List<MultiItemEntity> itemList = this.adapter.getData();
            if (position < 0 || position >= itemList.size()) {
                return;
            }
            final MultiItemEntity item = itemList.get(position);
            if (item instanceof DownloadItemEntity) {
                final DownloadItemEntity itemEntity = (DownloadItemEntity) item;
                final DownloadInfo downloadInfo = itemEntity.getDownloadInfo();
                final int status = StatusCodes.toStatusFlag(downloadInfo.getStatus());
                final int viewId = view.getId();
                if (viewId == ResourceIds.icon_download_state) {
                    if (!editMode) {
                        if (isDoubleClick()) {
                            return;
                        }
                        if (status == 2) {
                            downloadManager.queueDownload(downloadInfo.getId());
                        } else {
                            downloadManager.retryDownload(downloadInfo.getId());
                        }
                    }
                } else if (viewId == ResourceIds.checkbox) {
                    // A CheckBox toggles itself before its click listener runs, so its current
                    // state is recorded as it is, not flipped as in onItemClick.
                    checkBox = (AppCompatCheckBox) adapter.getViewByPosition(position,
                            ResourceIds.checkbox);
                    final boolean checked = checkBox.isChecked();
                    setItemSelected(checked, downloadInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the popup is requested for a download row, so the normal click does not
     * also fire; otherwise returns false.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> itemList = this.adapter.getData();
            if (position < 0 || position >= itemList.size()) {
                return false;
            }
            MultiItemEntity item = itemList.get(position);
            if (item instanceof DownloadItemEntity) {
                DownloadItemEntity itemEntity = (DownloadItemEntity) item;
                DownloadInfo download = itemEntity.getDownloadInfo();
                // The position is passed on so a later delete from the popup can remove that row
                // from the adapter.
                showItemPopupMenu(view, download, position);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps the item's flag, selectedItems and the counter in step. Adding does not check for an
     * existing entry, and remove drops only the first matching element.
     */
    public final void setItemSelected(boolean selected, DownloadInfo item) {
        item.setSelected(selected);
        if (selected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        updateSelectedCount(selectedItems.size());
    }

    private void notifyItemChangedAt(final int position) {
        // The first row is the "downloading" group title.
        try {
            (adapter).notifyItemChanged(position + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void notifyItemPosition(int downloadId) {
        // Finds the downloading row with the matching id and repaints adapter position i + 1 to
        // skip the title. An id not in the downloading group causes no repaint.
        for (int i = 0, size = downloadingItems.size(); i < size; ++i) {
            final DownloadInfo downloadInfo = downloadingItems.get(i);
            if (downloadInfo.getIdIntValue() == downloadId) {
                try {
                    ((RecyclerView.Adapter) adapter).notifyItemChanged(i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void showItemPopupMenu(View anchorView, final DownloadInfo downloadInfo,
                                        int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The popup goes into the inherited popupMenu field so that onPause and the menu handler
        // can dismiss it.
        popupMenu = new ListPopupMenu(activity, anchorView, MenuIds.download_edit_menu);
        popupMenu.setRepositionOnLayout(false);
        popupMenu.setTheme(this.nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        popupMenu.setItemClickListener((view, ix, itemId) -> {
            onPopupMenuItemClick(downloadInfo, position, view, ix, itemId);
        });
        popupMenu.show();
    }

    private void onPopupMenuItemClick(DownloadInfo di, final int position, View view,
                                      int index,
                                      long itemId) {
        // success means status flag 8. Entries with that flag get a confirm dialog with a
        // keep-file option; other entries are deleted at once, passing true as the second
        // argument, the slot the dialogs fill from their file checkbox.
        boolean success = StatusCodes.toStatusFlag(di.getStatus()) == 8;
        if (itemId == ResourceIds.download_menu_delete) {
            if (success) {

                showDeleteFileDialog(di, position);
            } else {
                try {
                    final List<MultiItemEntity> itemList = adapter.getData();

                    // The bounds check keeps remove from throwing on a stale position; the reload
                    // right after rebuilds the whole list anyway.
                    if (position < itemList.size()) {
                        adapter.remove(position);
                    }
                    downloadManager.deleteDownload(di.getId(), true);
                    loadDownloadItems();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else if (itemId == ResourceIds.download_menu_redownload) {
            try {
                redownload(di);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (itemId == ResourceIds.download_menu_delete_all) {
            this.showDeleteAllDialog();
        } else if (itemId == ResourceIds.download_copy_link) {
            ClipboardUtil.copyToClipboard(context, di.getUrl(), true);
        }
        // The popup is dismissed after every choice, including ids not handled above.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public final void redownload(final DownloadInfo di) {
        try {
            // Only when write-storage permission is granted does it delete the old record and
            // enqueue a fresh request copying the url, m3u8 flag, file name, save path, user
            // agent, cookie and referer. Without permission nothing happens here.
            if (PermissionUtil.checkWriteStoragePermission(activity)) {
                downloadManager.deleteDownload(di.getId(), true);
                DownloadRequest request = new DownloadRequest();
                request.setUrl(di.getUrl());
                request.setM3u8(di.getIsM3u8());
                request.setFileName(di.getFileName());
                request.setSavePath(di.getSavePath());
                request.setUserAgent(di.getUserAgent());
                request.setCookie(di.getCookie());
                request.setReferer(di.getReferer());
                DownloadManager.getInstance().enqueue(request);
                loadDownloadItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDeleteSelectedDialog() {
        // Unlike the other dialogs, this one uses getActivity() and also checks isDestroyed. The
        // delete-file prompt starts checked.
        final Activity activity = this.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.download_delete_selected_title);
        builder.content(StringIds.download_delete_selected_message);
        builder.checkBoxPromptRes(StringIds.download_delete_source_file, true, null);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        // onAny fires for both buttons; the handler acts only on POSITIVE.
        builder.onAny((dialog, which) -> {
            onDeleteSelectedConfirmed(dialog, which);
        });
        builder.show();
    }

    public final void showDeleteAllDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.download_delete_all_title);
        builder.content(StringIds.download_delete_all_message);
        builder.checkBoxPromptRes(StringIds.download_delete_source_file, true, null);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        // The checkbox value is read inside the handler, so deletion uses whatever state it has
        // when the button is pressed.
        builder.onAny((dialog, which) -> {
            onDeleteAllConfirmed(dialog, which);
        });
        builder.show();
    }

    public final void showDeleteFileDialog(final DownloadInfo downloadInfo, final int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The message is the localized delete label, a space, the file name and a question mark.
        String message = context.getString(StringIds.delete) + " "
                + downloadInfo.getFileName() + "?";

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.delete);
        builder.content(message);
        builder.checkBoxPromptRes(StringIds.download_delete_source_file, true, null);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        builder.onAny((dialog, which) -> {
            onDeleteSingleConfirmed(position, downloadInfo, dialog, which);
        });
        builder.show();
    }

    /**
     * Downloading items are always deleted with true, while downloaded items pass the value of
     * dialog.isPromptCheckBoxChecked().
     */
    private void onDeleteAllConfirmed(MaterialDialog dialog, DialogAction which) {
        // Nothing is deleted unless the positive button was pressed. The single reload runs after
        // every record has been removed from the manager.
        if (which == DialogAction.POSITIVE) {

            for (DownloadInfo item : downloadingItems) {
                downloadManager.deleteDownload(item.getId(), true);
            }
            for (DownloadInfo item : downloadedItems) {
                downloadManager.deleteDownload(item.getId(), dialog.isPromptCheckBoxChecked());
            }
            loadDownloadItems();
        }
    }

    /**
     * The checkbox is read once, so every selected item gets the same file choice. Each item is
     * removed from both local lists before the manager deletes it.
     */
    private void onDeleteSelectedConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                final boolean deleteFile = dialog.isPromptCheckBoxChecked();
                for (DownloadInfo item : selectedItems) {
                    downloadingItems.remove(item);
                    downloadedItems.remove(item);
                    downloadManager.deleteDownload(item.getId(), deleteFile);
                }

                // This must come after the loop, because setEditMode clears selectedItems.
                setEditMode(false);
                loadDownloadItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void onDeleteSingleConfirmed(final int position, final DownloadInfo downloadInfo, MaterialDialog dialog, DialogAction which) {

        if (which == DialogAction.POSITIVE) {
            try {
                final List<MultiItemEntity> itemList = adapter.getData();
                // The row is removed from the adapter first, guarded against a stale position, and
                // the reload afterwards restores consistent data from the manager.
                if (position < itemList.size()) {
                    adapter.remove(position);
                }
                final boolean deleteFile = dialog.isPromptCheckBoxChecked();
                downloadManager.deleteDownload(downloadInfo.getId(), deleteFile);
                loadDownloadItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
