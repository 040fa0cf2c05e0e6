/*
 * Shows downloads in a RecyclerView as a running section and a finished section, each under a
 * header row, and lets the user open, pause, resume, redownload, copy or delete entries.
 * onActivityCreated sets up the views and the adapter, then reloadData pulls both lists from
 * downloadManager and rebuilds the flat row list the adapter shows. A Timer and a broadcast
 * receiver keep running rows fresh by posting row updates to the main thread, and a download that
 * finishes triggers a full reload. Edit mode shares selectedList between the toolbar buttons, the
 * row clicks and the delete-selected dialog.
 */
package app.ui.downloaded;

import app.log.Log;
import app.util.ClipboardUtil;
import app.util.MainThreadUtils;
import app.browser.core.check.DownloadCheck;
import com.calnevia.mini.browser.R;
import app.tools.feature.download.launcher.FileUtils;
import app.downloader.engine.api.DownloadActions;
import app.downloader.engine.api.DownloadRequest;
import app.downloader.engine.api.DownloadStatus;
import app.downloader.engine.api.Downloader;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadedFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public DownloadAdapter adapter;
    public View emptyView;

    /**
     * Read by the row click handlers to choose between toggling selection and acting on the
     * download. Change it only through setEditMode so the adapter, the toolbars and the selection
     * stay in step.
     */
    public boolean isEditMode = false;

    /**
     * Snapshots refilled by reloadData from downloadManager. Index i of downloadingList is adapter
     * row i + 1, because the running section, when present, comes first and starts with one header
     * row.
     */
    public final ArrayList<DownloadInfo> downloadingList = new ArrayList<>();
    public final ArrayList<DownloadInfo> downloadedList = new ArrayList<>();
    /**
     * Entries chosen in edit mode. Filled by setItemSelected and select-all, emptied by
     * setEditMode and deselect-all, and walked by onDeleteSelectedConfirm.
     */
    public final ArrayList<DownloadInfo> selectedList = new ArrayList<>();

    public DownloadReceiver downloadReceiver;

    /**
     * Both are non-null only while the periodic refresh runs. startRefreshTimerTask checks both so
     * it never makes a second timer, and stopRefreshTimerTask nulls both.
     */
    public TimerTask refreshTask;
    public Timer refreshTimer;

    /**
     * Time in ms of the last click seen by isDoubleClick. It starts at 0, so the first click
     * always passes.
     */
    public long lastClickTime;

    /**
     * Stores the night-mode flag under the key "night" in the fragment arguments.
     */
    public static DownloadedFragment newInstance(boolean isNightMode) {
        DownloadedFragment fragment = new DownloadedFragment();
        Bundle args = new Bundle();
        args.putBoolean("night", isNightMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    @Override
    public int getItemCount() {
        // Counts downloads only. Header rows in the adapter are not included, so this can be
        // smaller than the adapter's row count.
        return downloadedList.size() + downloadingList.size();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before initAdapter, which attaches the adapter to this view.
        recyclerView = rootView.findViewById(android.R.id.list);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    public final void bindClickListeners() {
        // One listener serves all five toolbar buttons, and onToolbarClick tells them apart by
        // view identity.
        View.OnClickListener onClickListener = this::onToolbarClick;
        editButton.setOnClickListener(onClickListener);
        selectAllButton.setOnClickListener(onClickListener);
        deselectAllButton.setOnClickListener(onClickListener);
        deleteSelectedButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
    }

    public final void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The selection is emptied both on entering and on leaving edit mode, so each editing
        // session starts with a count of 0.
        adapter.setEditMode(isEditMode);
        selectedList.clear();
        updateSelectedCount(0);

        if (isEditMode) {
            // Tab switching is off while editing. The cast below requires the host activity to be
            // a DownloadManagerActivity.
            editToolbar.setVisibility(View.VISIBLE);
            normalToolbar.setVisibility(View.GONE);
            ((DownloadManagerActivity) activity).setTabSwitchEnabled(false);
        } else {
            editToolbar.setVisibility(View.GONE);
            normalToolbar.setVisibility(View.VISIBLE);
            ((DownloadManagerActivity) activity).setTabSwitchEnabled(true);

            // Only leaving edit mode clears the per-item selected flags, so rows show unchecked
            // the next time.
            for (DownloadInfo downloadInfo : downloadingList) {
                downloadInfo.setSelected(false);
            }
            for (DownloadInfo downloadInfo : downloadedList) {
                downloadInfo.setSelected(false);
            }
        }
    }

    public final void bindAdapterListeners() {
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    public final void initAdapter() {
        adapter = new DownloadAdapter(context);

        // Column count and night mode reach the adapter before it is attached, so the first layout
        // already uses them.
        int columnCount = getColumnCount();
        adapter.setColumnCount(columnCount);
        adapter.setNightMode(isNightMode);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Turning off change animations keeps each notifyItemChanged from the refresh timer from
        // cross-fading the row. The cast throws if the animator is null or is not a
        // SimpleItemAnimator, and the catch then leaves the default animator in place.
        try {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // True when the previous click was less than 800 ms ago.
    public final boolean isDoubleClick() {
        // Every call moves lastClickTime forward, even one that gets suppressed, so a steady run
        // of clicks less than 800 ms apart keeps being ignored. Example: clicks at 10000 and 10500
        // ms give an offset of 500, so the second call returns true.
        long nowTime = System.currentTimeMillis();
        long offset = nowTime - lastClickTime;
        lastClickTime = nowTime;
        return offset < 800;
    }

    public final void updateEmptyView() {
        int count = downloadingList.size() + downloadedList.size();
        emptyView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public final void reloadData() {
        // Builds, for each non-empty section, a header and then one row per download. Example with
        // 2 running and 3 finished: row 0 is a header, rows 1–2 are running, row 3 is a header and
        // rows 4–6 are finished. With both sections empty the adapter gets an empty list and the
        // empty view shows.
        ArrayList<MultiItemEntity> entityList = new ArrayList<>();

        downloadingList.clear();
        downloadingList.addAll(downloadManager.getDownloadingList());
        if (!downloadingList.isEmpty()) {
            // Header text is the section string followed by the count in parentheses, so 3 entries
            // give a "(3)" suffix.
            String title = getString(R.string.downloading)
                    + "(" + downloadingList.size() + ")";
            SectionHeaderEntity sectionHeaderEntity = new SectionHeaderEntity(title);
            ArrayList<DownloadItemEntity> subItems = new ArrayList<>();
            for (DownloadInfo downloadInfo : downloadingList) {
                subItems.add(new DownloadItemEntity(downloadInfo));
            }
            entityList.add(sectionHeaderEntity);
            entityList.addAll(subItems);
        }

        downloadedList.clear();
        downloadedList.addAll(downloadManager.getDownloadedList());
        if (!downloadedList.isEmpty()) {
            String title = getString(R.string.downloaded)
                    + "(" + downloadedList.size() + ")";
            SectionHeaderEntity sectionHeaderEntity = new SectionHeaderEntity(title);
            ArrayList<DownloadItemEntity> subItems = new ArrayList<>();
            for (int i = 0, size = downloadedList.size(); i < size; i++) {
                subItems.add(new DownloadItemEntity(downloadedList.get(i)));
            }
            entityList.add(sectionHeaderEntity);
            entityList.addAll(subItems);
        }

        // Replaces the adapter's data wholesale, so row positions captured before this call may no
        // longer match.
        adapter.setNewData(entityList);
        updateEmptyView();
    }

    // Refreshes the rows of running downloads; returns whether any is still running.
    public final boolean refreshActiveItems() {
        boolean isActive = false;

        try {
            // When called from the task this runs on the Timer thread. Size is read once, so if
            // the list shrinks during the loop, get throws and the catch ends this pass.
            for (int i = 0, size = downloadingList.size(); i < size; i++) {
                DownloadInfo downloadInfo = downloadingList.get(i);
                // Any download whose status is not inactive counts as running and keeps the timer
                // alive.
                if (!DownloadStatus.Companion.isInactive(
                        downloadInfo.getStatus())) {
                    isActive = true;

                    final int index = i;
                    // Row updates must happen on the main thread, so each one is posted, with the
                    // index copied into a final local for the lambda.
                    MainThreadUtils.post(
                            () -> notifyItemRow(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isActive;
    }

    private void notifyItemRow(int position) {
        try {
            // Row 0 is the "downloading" section header.
            adapter.notifyItemChanged(position + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startRefreshTimerTask() {
        // Runs one refresh pass at once. The timer is only created when that pass finds a running
        // download and no timer exists yet.
        if (refreshActiveItems()) {
            if (refreshTask == null && refreshTimer == null) {
                refreshTask = new TimerTask() {

                    @Override
                    public void run() {
                        // The task stops the timer itself once no download is running. A later
                        // start broadcast restarts it through startRefreshTimerTask.
                        if (!refreshActiveItems()) {
                            stopRefreshTimerTask();
                        }
                    }
                };
                refreshTimer = new Timer();
                // First run after 1 s, then every 1 s.
                refreshTimer.schedule(refreshTask, 1000, 1000);
            }
        }
    }

    public final void stopRefreshTimerTask() {
        if (refreshTask != null) {
            // Cancelling both the task and the timer ends the Timer's thread. Calling this again
            // does nothing, because each field is null-checked.
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


    public final void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the start and state-change actions, and DownloadReceiver tells them apart by
        // the same action strings.
        intentFilter.addAction(DownloadActions.getStartAction(context));
        intentFilter.addAction(DownloadActions.getStateChangeAction(context));
        context.registerReceiver(downloadReceiver, intentFilter);
    }

    public final void unregisterDownloadReceiver() {
        // unregisterReceiver throws if this receiver is not registered, so this relies on onStart
        // having run registerDownloadReceiver.
        context.unregisterReceiver(downloadReceiver);
    }

    public final void notifyItemById(int downloadId) {
        // Linear search of downloadingList only, so a finished download's id finds no match and
        // nothing is notified. The first match is updated at row i + 1 and the search stops.
        for (int i = 0, size = downloadingList.size(); i < size; i++) {
            DownloadInfo downloadInfo = downloadingList.get(i);
            if (downloadInfo.getIdIntValue() == downloadId) {
                try {
                    adapter.notifyItemChanged(i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> dataList = this.adapter.getData();
            // Header rows fail the instanceof check below and are ignored; positions outside the
            // current data return early.
            if (position < 0 || position >= dataList.size()) {
                return;
            }

            MultiItemEntity multiItemEntity = dataList.get(position);
            if (multiItemEntity instanceof DownloadItemEntity) {
                DownloadItemEntity itemEntity = (DownloadItemEntity) multiItemEntity;
                DownloadInfo downloadInfo = itemEntity.getDownloadInfo();
                if (isEditMode) {
                    // In edit mode a whole-row click flips the checkbox view by hand and then
                    // records the new state.
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) adapter.getViewByPosition(
                            position, R.id.checkbox);
                    boolean selected = !checkBox.isChecked();
                    checkBox.setChecked(selected);
                    setItemSelected(selected, downloadInfo);
                } else {
                    // Rapid repeat taps are dropped, so a pause is not followed at once by a
                    // resume.
                    if (isDoubleClick()) {
                        return;
                    }

                    int state = DownloadStatus.toState(
                            downloadInfo.getStatus());
                    // 8: finished, 2: downloading
                    if (state == 8) {
                        // Finished entries open the saved file, passing along the M3U8 flag.
                        FileUtils.openLocalFile(activity, downloadInfo.getFullSaveFilePath(),
                                downloadInfo.getIsM3u8());
                    } else {
                        // Any other state, not only a paused one, is treated as resumable.
                        if (state == 2) {
                            downloadManager.pause(downloadInfo.getId());
                        } else {
                            downloadManager.resume(downloadInfo.getId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> dataList = this.adapter.getData();
            if (position < 0 || position >= dataList.size()) {
                return;
            }

            MultiItemEntity multiItemEntity = dataList.get(position);
            if (multiItemEntity instanceof DownloadItemEntity) {
                DownloadItemEntity itemEntity = (DownloadItemEntity) multiItemEntity;
                DownloadInfo downloadInfo = itemEntity.getDownloadInfo();
                int state = DownloadStatus.toState(
                        downloadInfo.getStatus());
                int viewId = view.getId();
                // The state icon acts like a row tap on an unfinished download, but it never opens
                // a file and does nothing in edit mode.
                if (viewId == R.id.icon_download_state) {
                    if (!isEditMode) {
                        if (isDoubleClick()) {
                            return;
                        }

                        if (state == 2) {
                            downloadManager.pause(downloadInfo.getId());
                        } else {
                            downloadManager.resume(downloadInfo.getId());
                        }
                    }
                } else if (viewId == R.id.checkbox) {
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) adapter.getViewByPosition(
                            position, R.id.checkbox);
                    // Unlike onItemClick, this reads the checkbox state as it is and does not flip
                    // it, because the click landed on the checkbox itself.
                    boolean selected = checkBox.isChecked();
                    setItemSelected(selected, downloadInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> dataList = this.adapter.getData();
            if (position < 0 || position >= dataList.size()) {
                return false;
            }

            MultiItemEntity multiItemEntity = dataList.get(position);
            // Only download rows open the menu and consume the long click; headers and bad
            // positions return false.
            if (multiItemEntity instanceof DownloadItemEntity) {
                DownloadItemEntity itemEntity = (DownloadItemEntity) multiItemEntity;
                DownloadInfo downloadInfo = itemEntity.getDownloadInfo();
                showItemPopupMenu(view, downloadInfo, position);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long startTime = System.currentTimeMillis();

        // Order matters: the adapter needs recyclerView from initViews, the listeners need the
        // adapter, and startRefreshTimerTask reads the downloadingList that reloadData fills.
        initViews();
        initAdapter();
        bindAdapterListeners();
        bindClickListeners();
        applyNightMode(isNightMode);
        reloadData();
        startRefreshTimerTask();

        // Logs how long the setup took, in ms.
        Log.logMessage("onActivityCreated time=%d",
                (int) (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onStart(Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // The receiver is registered here and unregistered only in onDestroy.
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here ends the background posts of row updates once the fragment is
        // gone.
        adapter.destroy();
        unregisterDownloadReceiver();
        stopRefreshTimerTask();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any open popup menu is dismissed and dropped on detach.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    public final void setItemSelected(boolean selected, DownloadInfo downloadInfo) {
        // Adds or removes the entry by object equality, and the count shown is the list size after
        // the change.
        downloadInfo.setSelected(selected);
        if (selected) {
            selectedList.add(downloadInfo);
        } else {
            selectedList.remove(downloadInfo);
        }
        updateSelectedCount(selectedList.size());
    }

    public final void showDeleteSelectedDialog() {
        Activity activity = getActivity();
        // This dialog uses getActivity() and also checks isDestroyed, while the other dialogs use
        // the stored activity and check only isFinishing.
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(isNightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.download_delete_selected_title);
        builder.content(R.string.download_delete_selected_message);
        // The delete-source-file checkbox starts checked, and onDeleteSelectedConfirm reads its
        // state.
        builder.checkBoxPromptRes(R.string.download_delete_source_file,
                true, null);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        // onAny fires for every button, so the handler itself filters for the positive one.
        builder.onAny(this::onDeleteSelectedConfirm);
        builder.show();
    }

    public final void showItemPopupMenu(View anchorView, final DownloadInfo downloadInfo,
                                        final int position) {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Kept in popupMenu so that onPopupMenuItemClick and onDetach can dismiss it.
        popupMenu = new ListPopupMenu(this.activity, anchorView, R.menu.download_edit_menu);
        popupMenu.setShowIcon(false);
        popupMenu.setTheme(isNightMode ? ListPopupMenu.Theme.DARK
                : ListPopupMenu.Theme.LIGHT);
        popupMenu.setOnMenuItemClickListener(
                (view, menu, id) -> onPopupMenuItemClick(downloadInfo, position, view, menu, id));
        popupMenu.show();
    }

    public final void redownload(DownloadInfo downloadInfo) {
        try {
            // Nothing happens when DownloadCheck.canDownload refuses.
            if (DownloadCheck.canDownload(activity)) {
                // Delete first, then re-download.
                downloadManager.delete(downloadInfo.getId(), true);
                // The new request copies the URL, M3U8 flag, file name, save path, user agent,
                // cookie and referer from the old record, so the retry is sent with the same
                // request details.
                DownloadRequest downloadRequest = new DownloadRequest();
                downloadRequest.setUrl(downloadInfo.getUrl());
                downloadRequest.setM3u8(downloadInfo.getIsM3u8());
                downloadRequest.setFileName(downloadInfo.getFileName());
                downloadRequest.setSavePath(downloadInfo.getSavePath());
                downloadRequest.setUserAgent(downloadInfo.getUserAgent());
                downloadRequest.setCookie(downloadInfo.getCookie());
                downloadRequest.setReferer(downloadInfo.getReferer());
                Downloader.getInstance().start(downloadRequest);
                // Reloads so the deleted record disappears and the new one shows.
                reloadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPopupMenuItemClick(DownloadInfo downloadInfo, int position, View view,
                                      int menu, long id) {
        // Only finished downloads get a confirmation dialog before deletion; unfinished ones are
        // deleted at once.
        boolean isFinished = DownloadStatus.toState(
                downloadInfo.getStatus()) == 8;
        if (id == R.id.download_menu_delete) {
            if (isFinished) {
                showDeleteConfirmDialog(downloadInfo, position);
            } else {
                try {
                    // The row is removed only if the position is still within the data. The record
                    // and its file are then deleted, with the file flag fixed to true, and
                    // reloadData rebuilds every row.
                    if (position < adapter.getData().size()) {
                        adapter.remove(position);
                    }
                    downloadManager.delete(downloadInfo.getId(), true);

                    reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.download_menu_redownload) {
            try {
                redownload(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.download_menu_delete_all) {
            showDeleteAllDialog();
        } else if (id == R.id.download_copy_link) {
            ClipboardUtil.copyToClipboard(context,
                    downloadInfo.getUrl(), true);
        }
        // The popup is dismissed after every menu choice, including unrecognised ids.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public final void showDeleteConfirmDialog(DownloadInfo downloadInfo, int itemPosition) {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The message is the delete string, a space, the file name and a question mark.
        String confirmMessage = context.getString(R.string.delete)
                + " " + downloadInfo.getFileName() + "?";

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(isNightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.delete);
        builder.content(confirmMessage);
        builder.checkBoxPromptRes(R.string.download_delete_source_file, true, null);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        builder.onAny((dialog, which) ->
                onDeleteSingleConfirm(itemPosition, downloadInfo, dialog, which));
        builder.show();
    }

    public final void showDeleteAllDialog() {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(isNightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.download_delete_all_title);
        builder.content(R.string.download_delete_all_message);
        builder.checkBoxPromptRes(R.string.download_delete_source_file, true, null);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.confirm);
        builder.onAny(this::onDeleteAllConfirm);
        builder.show();
    }

    private void onDeleteSingleConfirm(int itemPosition, DownloadInfo downloadInfo,
                                       MaterialDialog dialog, DialogAction which) {
        // Only the positive button deletes, and the file is kept when the user unchecks the
        // prompt.
        if (which == DialogAction.POSITIVE) {
            try {
                if (itemPosition < adapter.getData().size()) {
                    adapter.remove(itemPosition);
                }
                downloadManager.delete(downloadInfo.getId(),
                        dialog.isPromptCheckBoxChecked());

                reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onToolbarClick(View view) {
        if (view == editButton) {
            setEditMode(true);
        } else if (view == selectAllButton) {
            try {
                // Clearing first keeps select-all from adding entries twice when some were already
                // selected.
                selectedList.clear();

                for (DownloadInfo downloadInfo : downloadingList) {
                    downloadInfo.setSelected(true);
                    selectedList.add(downloadInfo);
                }
                for (DownloadInfo downloadInfo : downloadedList) {
                    downloadInfo.setSelected(true);
                    selectedList.add(downloadInfo);
                }
                updateSelectedCount(selectedList.size());
                // A full rebind, so every checkbox reflects the new flags.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == deselectAllButton) {
            try {
                selectedList.clear();
                for (DownloadInfo downloadInfo : downloadingList) {
                    downloadInfo.setSelected(false);
                }
                for (DownloadInfo downloadInfo : downloadedList) {
                    downloadInfo.setSelected(false);
                }
                // The count is 0 here, since the list was just cleared.
                updateSelectedCount(selectedList.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == deleteSelectedButton) {
            try {
                showDeleteSelectedDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == cancelButton) {
            setEditMode(false);
        }
    }

    private void onDeleteAllConfirm(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            // Running downloads are always deleted with their files; only finished downloads
            // follow the checkbox.
            for (DownloadInfo downloadInfo : downloadingList) {
                downloadManager.delete(downloadInfo.getId(), true);
            }
            for (DownloadInfo downloadInfo : downloadedList) {
                downloadManager.delete(downloadInfo.getId(),
                        dialog.isPromptCheckBoxChecked());
            }

            reloadData();
        }
    }

    private void onDeleteSelectedConfirm(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                boolean deleteSourceFile = dialog.isPromptCheckBoxChecked();
                // Entries leave the local lists one by one. setEditMode then clears selectedList,
                // which has to wait until this loop over it has finished.
                for (DownloadInfo downloadInfo : selectedList) {
                    downloadingList.remove(downloadInfo);
                    downloadedList.remove(downloadInfo);

                    downloadManager.delete(downloadInfo.getId(),
                            deleteSourceFile);
                }
                setEditMode(false);

                // Reloading replaces the local lists with the manager's current state.
                reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Context-registered receivers get onReceive on the main thread, so this can touch the adapter
     * directly.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadActions.getStartAction(context).equals(
                    action)) {
                // -1 marks a missing id; the timer is started either way.
                int downloadId = intent.getIntExtra("id", -1);
                if (downloadId != -1) {
                    notifyItemById(downloadId);
                }
                startRefreshTimerTask();
            } else if (DownloadActions.getStateChangeAction(context).equals(
                    action)) {
                int downloadId = intent.getIntExtra("id", -1);
                if (downloadId != -1) {
                    notifyItemById(downloadId);
                    // The download is looked up again after the change. If it is now finished, the
                    // whole list is reloaded so the entry moves to the finished section.
                    DownloadInfo downloadInfo = downloadManager.getDownloadInfo(
                            downloadId);
                    if (downloadInfo != null && DownloadStatus.toState(
                            downloadInfo.getStatus()) == 8) {
                        reloadData();
                    }
                }
            }
        }
    }
}
