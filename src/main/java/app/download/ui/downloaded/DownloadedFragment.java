/*
 * Shows download tasks in a two-section list, with unfinished tasks under one header and finished
 * ones under another, and lets the user open, pause, resume, redownload, copy links and delete
 * them. reloadList pulls both lists from downloadRepo, wraps each entry in header and item objects
 * and hands them to the adapter. The click handlers, popup menu and dialogs act through
 * downloadRepo and then call reloadList again. A broadcast receiver registered in onCreate
 * refreshes single rows on progress and status broadcasts, and a one-second timer keeps repainting
 * rows of tasks that are not stopped until none remain. Edit mode swaps the toolbars, disables the
 * host's tabs and collects ticked entries in checkedList for bulk deletion.
 */
package app.download.ui.downloaded;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.permission.PermissionUtil;
import app.log.Log;
import app.util.ClipboardUtil;
import app.util.MainThreadUtils;
import com.calnevia.mini.browser.R;
import app.tools.feature.download.launcher.FileUtils;
import app.downloader.core.task.DownloadActions;
import app.downloader.core.task.DownloadManager;
import app.downloader.core.task.DownloadStatus;
import app.downloader.core.task.DownloadTask;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadedFragment extends BaseDownloadFragment {

    /**
     * Created in registerReceiver during onCreate and unregistered in onDestroy, so the same
     * instance must exist for both calls.
     */
    public DownloadReceiver downloadReceiver;
    public View emptyView;
    public RecyclerView recyclerView;
    /**
     * Snapshot of the repository's unfinished tasks taken by reloadList; when non-empty its
     * section comes first, so an entry's adapter position is its index plus one for the header.
     */
    public final ArrayList<DownloadInfo> downloadingList = new ArrayList<>();
    /**
     * Snapshot of finished tasks taken by reloadList; its section follows the downloading section
     * in the adapter data.
     */
    public final ArrayList<DownloadInfo> downloadedList = new ArrayList<>();
    /**
     * Entries ticked in edit mode; its size is what updateSelectedCount shows and what the
     * delete-selected dialog acts on. setEditMode empties it and select-all rebuilds it.
     */
    public final ArrayList<DownloadInfo> checkedList = new ArrayList<>();
    public DownloadAdapter adapter;
    /**
     * Timer and task are created and cleared together by startTimer and cancelTimer; both being
     * null means no refresh is running.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    /**
     * Time of the last accepted or rejected click in milliseconds, used by isRapidClick; it starts
     * at zero, so the first click always passes.
     */
    public long lastClickTime;
    public boolean editMode;

    /**
     * Stores the night-mode flag under the key "night" in the fragment arguments, which the system
     * keeps when it re-creates the fragment.
     */
    public static DownloadedFragment newInstance(boolean isNightMode) {
        Bundle args = new Bundle();
        args.putBoolean("night", isNightMode);
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One shared listener routes all four toolbar buttons to onActionClick, which tells them apart
     * by reference identity.
     */
    public final void setupClickListeners() {
        View.OnClickListener l = v -> onActionClick(v);
        editButton.setOnClickListener(l);
        selectAllButton.setOnClickListener(l);
        deleteButton.setOnClickListener(l);
        cancelButton.setOnClickListener(l);
    }

    private void onActionClick(View v) {
        if (v == editButton) {
            setEditMode(true);
        } else if (v == cancelButton) {
            setEditMode(false);
        } else if (v == selectAllButton) {
            // Select-all empties checkedList first so entries ticked earlier are not added twice,
            // marks every cached entry selected and redraws the whole list so every checkbox shows
            // it.
            try {
                checkedList.clear();
                for (DownloadInfo downloadInfo : downloadingList) {
                    downloadInfo.setSelected(true);
                    checkedList.add(downloadInfo);
                }
                for (DownloadInfo downloadInfo : downloadedList) {
                    downloadInfo.setSelected(true);
                    checkedList.add(downloadInfo);
                }
                updateSelectedCount(checkedList.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == deleteButton) {
            try {
                showDeleteSelectedDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after initAdapter, since it dereferences adapter.
     */
    public final void setListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, pos) -> onItemChildClick(adapter, view, pos));
        adapter.setOnItemLongClickListener((adapter, view, position) ->
                onItemLongClick(adapter, view, position)
        );
    }

    /**
     * The position is checked against the current adapter data, so a click that arrives after the
     * list was replaced does nothing; header rows fail the instanceof test and are ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        try {
            List<MultiItemEntity> items = this.adapter.getData();
            if (position < 0 || position >= items.size()) {
                return;
            }
            MultiItemEntity entity = items.get(position);
            if (entity instanceof DownloadItem) {
                DownloadInfo downloadInfo = ((DownloadItem) entity).getDownloadInfo();
                // In edit mode a row tap flips the row's checkbox view by hand and mirrors the new
                // state into checkedList; if the row view is not attached, getViewByPosition
                // returns nothing, and the resulting exception is caught and printed.
                if (editMode) {//编辑状态，点击对应checkbox
                    CheckBox checkBox = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                    boolean isNotChecked = !checkBox.isChecked();
                    checkBox.setChecked(isNotChecked);
                    setItemChecked(isNotChecked, downloadInfo);

                }else{//非编辑状态，下载状态判断
                    // isRapidClick also records this click's time, so in a burst of taps under 800
                    // ms apart only the first acts.
                    if(isRapidClick()){
                        return;
                    }
                    // Status 8 counts as finished, so the file is opened with its m3u8 flag; 2
                    // counts as running and is paused; any other status is started or resumed.
                    int status = DownloadStatus.toState(downloadInfo.getStatus());
                    if(status == 8){//完成点击打开
                        FileUtils.openLocalFile(hostActivity, downloadInfo.getFullSaveFilePath(), downloadInfo.getIsM3u8());
                    }else if(status == 2){//下载中，暂停下载
                        downloadRepo.pauseDownload(downloadInfo.getId());
                    }else{//其他开始下载
                        downloadRepo.startDownload(downloadInfo.getId());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        try {
            List<MultiItemEntity> items = this.adapter.getData();
            if (position < 0 || position >= items.size()) {
                return;
            }
            MultiItemEntity entity = items.get(position);
            if (entity instanceof DownloadItem) {
                DownloadInfo info = ((DownloadItem) entity).getDownloadInfo();
                int status = DownloadStatus.toState(info.getStatus());
                int id = v.getId();
                // The state icon toggles pause and start only outside edit mode; unlike a row tap
                // it never opens a finished file and calls startDownload for it instead.
                if(id == R.id.icon_download_state){
                    if(!editMode) {//编辑模式下不能点击开始暂停那个按钮
                        //切换任务暂停/开始状态
                        if(isRapidClick()){
                            return;
                        }
                        if(status == 2){//下载中，暂停下载
                            downloadRepo.pauseDownload(info.getId());
                        }else{//其他开始下载
                            downloadRepo.startDownload(info.getId());
                        }
                    }
                }else if(id == R.id.checkbox){//CheckBox
                    // When this child click fires, the widget has already flipped its own state,
                    // so the current value is read and recorded rather than inverted.
                    CheckBox checkBox = (AppCompatCheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                    boolean isChecked = checkBox.isChecked();
                    setItemChecked(isChecked, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, consuming the long press, only when a task row got a popup; headers and stale
     * positions return false.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MultiItemEntity> items = this.adapter.getData();
            if (position < 0 || position >= items.size()) {
                return false;
            }
            MultiItemEntity entity = items.get(position);
            if(entity instanceof DownloadItem){
                DownloadInfo downloadInfo = ((DownloadItem) entity).getDownloadInfo();
                showItemPopupMenu(view, downloadInfo, position);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy rather than with the view lifecycle, so the
        // receiver stays registered while the view is re-created.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelTimer runs here; otherwise the timer thread keeps ticking until hasUnfinishedTasks
        // turns false.
        adapter.destroy();
        unregisterReceiver();
        cancelTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is anchored to a row view, so it is dismissed and dropped together with the
        // view.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The RecyclerView uses the platform list id; initAdapter depends on these lookups having
        // run.
        recyclerView = rootView.findViewById(android.R.id.list);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    /**
     * Rebuilds the adapter data from the repository: a header with the downloading count, then one
     * item per unfinished task, then a header with the downloaded count and the finished items; an
     * empty group gets no header. With 2 unfinished and 3 finished tasks the data has 7 entries,
     * unfinished items at positions 1 and 2 and finished items at 4 to 6.
     */
    public final void reloadList() {
        ArrayList<MultiItemEntity> temp = new ArrayList<>();

        //下载中的数据
        downloadingList.clear();
        downloadingList.addAll(downloadRepo.getDownloadingList());
        if (!downloadingList.isEmpty()) {
            String header = getText(R.string.downloading) + "(" + downloadingList.size() + ")";
            DownloadHeader downloadHeader = new DownloadHeader(header);
            ArrayList<DownloadItem> items = new ArrayList<>();
            for (DownloadInfo info : downloadingList) {
                DownloadItem item = new DownloadItem(info);
                items.add(item);
            }
            temp.add(downloadHeader);
            temp.addAll(items);
        }

        //已完成的数据
        downloadedList.clear();
        downloadedList.addAll(downloadRepo.getDownloadedList());
        if (!downloadedList.isEmpty()) {
            String header = getText(R.string.downloaded) + "(" + downloadedList.size() + ")";
            DownloadHeader downloadHeader = new DownloadHeader(header);
            ArrayList<DownloadItem> items = new ArrayList<>();
            for (DownloadInfo info : downloadedList) {
                DownloadItem item = new DownloadItem(info);
                items.add(item);
            }
            temp.add(downloadHeader);
            temp.addAll(items);
        }

        // Replaces the adapter data wholesale, then shows or hides the empty view from the new
        // counts.
        adapter.setNewData(temp);
        updateEmptyView();
    }

    public final void initAdapter() {
        adapter = new DownloadAdapter(appContext);
        int itemLayout = getViewType();
        adapter.setViewType(itemLayout);
        adapter.setNightMode(nightMode);

        // A fixed size lets RecyclerView skip relaying itself out when only row contents change,
        // which is all that progress updates do.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(appContext));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Change animations are turned off so the frequent notifyItemChanged calls for progress
        // redraw rows in place instead of cross-fading. The cast sits inside try because
        // getItemAnimator can return null or another animator type.
        try{
            SimpleItemAnimator animator =
                    (SimpleItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Either switch empties checkedList and resets the counter to zero, but only leaving edit mode
     * clears the selected flags on the cached entries. The host is cast to DownloadManagerActivity
     * to lock its tabs while editing, so this fragment expects to live in that activity.
     */
    public final void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        adapter.setEditMode(isEditMode);
        checkedList.clear();
        updateSelectedCount(0);

        if (isEditMode) {
            editBar.setVisibility(View.VISIBLE);
            normalBar.setVisibility(View.GONE);
            ((DownloadManagerActivity) hostActivity).setTabsEnabled(false);
        } else {
            editBar.setVisibility(View.GONE);
            normalBar.setVisibility(View.VISIBLE);
            ((DownloadManagerActivity) hostActivity).setTabsEnabled(true);
            for (DownloadInfo downloadInfo : downloadingList) {
                downloadInfo.setSelected(false);
            }
            for (DownloadInfo downloadInfo : downloadedList) {
                downloadInfo.setSelected(false);
            }
        }
    }

    /**
     * With 0 unfinished and 0 finished entries the size is 0 and the empty view shows; any single
     * entry hides it.
     */
    public final void updateEmptyView() {
        int size = downloadingList.size() + downloadedList.size();
        emptyView.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the entry's selected flag, checkedList and the shown count in step; unticking removes
     * one equal occurrence from checkedList.
     */
    public final void setItemChecked(boolean isChecked, DownloadInfo downloadInfo) {
        downloadInfo.setSelected(isChecked);
        if (isChecked) {
            checkedList.add(downloadInfo);
        } else {
            checkedList.remove(downloadInfo);
        }
        updateSelectedCount(checkedList.size());
    }

    public final void showItemPopupMenu(
            View view,
            DownloadInfo downloadInfo,
            int position
    ) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // Kept in a field so onDestroyView and onMenuItemClick can dismiss it later.
        popupMenu = new ListPopupMenu(hostActivity, view, R.menu.download_edit_menu);
        popupMenu.setFocusable(false);
        popupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK
                : ListPopupMenu.Theme.LIGHT);
        // The lambda captures the entry and its adapter position as they were at the long press.
        popupMenu.setOnItemClickListener(
                (v1, pos, id) -> onMenuItemClick(downloadInfo, position, v1, pos, id));
        popupMenu.show();
    }

    /**
     * Only a finished task (status 8) gets a confirmation dialog before deletion. An unfinished
     * one is removed from the adapter at once and deleted together with its file, then the list is
     * rebuilt from the repository; the size check skips the removal if the list has shrunk since
     * the menu opened. The popup is dismissed after every choice.
     */
    private void onMenuItemClick(DownloadInfo downloadInfo, int position, View v1, int pos, long id) {
        int status = DownloadStatus.toState(downloadInfo.getStatus());
        boolean isFinished = (status == 8);
        if (id == R.id.download_copy_link) {
            String url = downloadInfo.getUrl();
            ClipboardUtil.copyToClipboard(appContext, url, true);
        } else if (id == R.id.download_menu_delete) {
            if (isFinished) {
                showDeleteDialog(downloadInfo, position);
            } else {
                try {
                    if (position < adapter.getData().size()) {
                        adapter.remove(position);
                    }
                    downloadRepo.deleteDownload(downloadInfo.getId(),true);
                    reloadList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.download_menu_delete_all) {
            showDeleteAllDialog();
        } else if (id == R.id.download_menu_redownload) {
            try {
                redownload(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Does nothing unless the write-storage check passes. The old record and its file are deleted
     * first, then a new task is built from the saved URL, m3u8 flag, file name, save path, user
     * agent, cookie and referer, so the request repeats the old one. It is queued with the shared
     * DownloadManager before the list is rebuilt.
     */
    public final void redownload(DownloadInfo downloadInfo) {
        try {
            if (PermissionUtil.checkWriteStoragePermission(hostActivity)) {
                downloadRepo.deleteDownload(downloadInfo.getId(),true);
                DownloadTask task = new DownloadTask();
                task.setUrl(downloadInfo.getUrl());
                task.setM3u8(downloadInfo.getIsM3u8());
                task.setFileName(downloadInfo.getFileName());
                task.setSavePath(downloadInfo.getSavePath());
                task.setUserAgent(downloadInfo.getUserAgent());
                task.setCookie(downloadInfo.getCookie());
                task.setReferer(downloadInfo.getReferer());
                DownloadManager manager = DownloadManager.getInstance();
                manager.addTask(task);
                reloadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source-file checkbox starts ticked, so confirming without touching it also removes the
     * file from storage.
     */
    public final void showDeleteDialog(DownloadInfo downloadInfo, int position) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        String delete = appContext.getString(R.string.delete);
        String content = delete + " " + downloadInfo.getFileName() + "?";
        new MaterialDialog.Builder(hostActivity)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.delete)
                .content(content)
                .checkBoxPromptRes(R.string.download_delete_source_file, true, null)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onAny(
                        (dialog, which) -> onDeleteSingleConfirmed(position, downloadInfo, dialog,
                                which))
                .show();
    }

    /**
     * onAny fires for both buttons, so only POSITIVE proceeds. The row is removed first for
     * immediate feedback, and reloadList then rebuilds the list from the repository.
     */
    private void onDeleteSingleConfirmed(
            int position,
            DownloadInfo downloadInfo,
            MaterialDialog dialog,
            DialogAction which
    ) {
        if (which == DialogAction.POSITIVE) {
            try {
                if (position < adapter.getData().size()) {
                    adapter.remove(position);
                }
                boolean cb = dialog.isPromptCheckBoxChecked();
                downloadRepo.deleteDownload(downloadInfo.getId(),cb);
                reloadList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void showDeleteAllDialog() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(hostActivity)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.download_delete_all_title)
                .content(R.string.download_delete_all_message)
                .checkBoxPromptRes(R.string.download_delete_source_file, true, null)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onAny((dialog, which) -> onDeleteAllConfirmed(dialog, which))
                .show();
    }

    /**
     * Unfinished tasks are always deleted with their files; only finished ones follow the dialog's
     * checkbox.
     */
    private void onDeleteAllConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            for (DownloadInfo downloadInfo : downloadingList) {
                downloadRepo.deleteDownload(downloadInfo.getId(),true);
            }
            for (DownloadInfo downloadInfo : downloadedList) {
                downloadRepo.deleteDownload(downloadInfo.getId(),dialog.isPromptCheckBoxChecked());
            }
            reloadList();
        }
    }

    public final void showDeleteSelectedDialog() {
        // Unlike the other dialogs, this one also checks isDestroyed and reads the activity
        // through getHostActivity.
        Activity activity = getHostActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.download_delete_selected_title)
                .content(R.string.download_delete_selected_message)
                .checkBoxPromptRes(R.string.download_delete_source_file, true, null)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onAny((dialog, which) -> onDeleteSelectedConfirmed(dialog, which))
                .show();
    }

    /**
     * Each selected entry is dropped from both cached lists and deleted with the checkbox choice.
     * setEditMode(false) then empties checkedList and restores the normal toolbar, and reloadList
     * rebuilds the list from the repository.
     */
    private void onDeleteSelectedConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                boolean cb = dialog.isPromptCheckBoxChecked();
                for (DownloadInfo downloadInfo : checkedList) {
                    downloadingList.remove(downloadInfo);
                    downloadedList.remove(downloadInfo);
                    downloadRepo.deleteDownload(downloadInfo.getId(),cb);
                }
                setEditMode(false);
                reloadList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for the progress and status action names that DownloadActions builds for this
     * context, and is registered on the application context.
     */
    public final void registerReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadActions.getProgressAction(appContext));//更新进度
        intentFilter.addAction(DownloadActions.getStatusAction(appContext));//状态变化
        appContext.registerReceiver(downloadReceiver, intentFilter);
    }

    public class DownloadReceiver extends BroadcastReceiver {

        /**
         * Registered without a handler, so the platform calls this on the main thread, where
         * touching the adapter directly is allowed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(DownloadActions.getProgressAction(context).equals(action)){
                // A progress broadcast without an id refreshes no row but still makes sure the
                // refresh timer runs.
                int id = intent.getIntExtra("id", -1);
                if(id != -1){
                    notifyItemChangedById(id);
                }
                //更新进度
                startTimer();
            }else if(DownloadActions.getStatusAction(context).equals(action)){
                int id = intent.getIntExtra("id", -1);
                if(id != -1){
                    //更新状态
                    notifyItemChangedById(id);
                    //若变成了已完成则移动到列尾
                    DownloadInfo info = downloadRepo.getDownloadInfo(id);
                    // A task that has just become finished (status 8) triggers a full reload,
                    // which moves it from the downloading section to the downloaded one.
                    if(info != null){
                        int status = DownloadStatus.toState(info.getStatus());
                        if(status == 8){
                            reloadList();
                        }
                    }
                }
            }

        }
    }

    /**
     * Must follow registerReceiver; the platform throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    public final void unregisterReceiver() {
        appContext.unregisterReceiver(downloadReceiver);
    }

    /**
     * Searches only downloadingList, whose section sits after one header row at adapter position
     * 0, so index i maps to position i+1; the task at index 2 repaints row 3. Ids not found there,
     * such as finished tasks, are ignored.
     */
    public final void notifyItemChangedById(int id) {
        int size = downloadingList.size();
        for (int i = 0; i < size; i++) {
            if(downloadingList.get(i).getIdIntValue() == id){
                try {
                    //添加了一个Header
                    adapter.notifyItemChanged(i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

    }

    /**
     * Uses the same one-row header offset as notifyItemChangedById, for callers that already hold
     * the index.
     */
    private void notifyItemChangedAt(int position) {
        try {
            //添加了一个Header
            adapter.notifyItemChanged(position + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts only when some cached task is not stopped and no timer exists, so repeated progress
     * broadcasts never stack timers. The task first runs after 1000 ms and then every 1000 ms on
     * the timer's own thread, and cancels the timer once no task is active.
     */
    public final void startTimer() {
        if (hasUnfinishedTasks()) {
            if (refreshTask == null && refreshTimer == null) {
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!hasUnfinishedTasks()) {
                            cancelTimer();
                        }
                    }
                };
                refreshTimer = new Timer();
                refreshTimer.schedule(refreshTask, 1000, 1000);
            }
        }
    }

    /**
     * Cancels and nulls both halves, which lets a later startTimer create a fresh pair; with
     * nothing running it does nothing.
     */
    public final void cancelTimer() {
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
     * Besides answering, it posts a row refresh to the main thread for every cached task whose
     * status is not stopped, so each timer tick both repaints active rows and decides whether to
     * continue. With three tasks where the second is paused, it posts refreshes for adapter
     * positions 1 and 3 and returns true.
     */
    public final boolean hasUnfinishedTasks() {
        boolean has = false;
        try {
            int size = downloadingList.size();
            for (int i = 0; i < size; i++) {
                if (!DownloadStatus.States.isStopped(downloadingList.get(i).getStatus())) {
                    int index = i;
                    MainThreadUtils.post(() -> notifyItemChangedAt(index));
                    has = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    /**
     * 防止短时间内多次点击，造成错误操作
     */
    public final boolean isRapidClick() {
        // Clicks at 10000 ms and 10500 ms give a diff of 500, so the second is rejected. The time
        // is stored even for rejected clicks, so steady taps 500 ms apart keep being rejected.
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;
        return (diff < 800);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The setup order matters: views come before the adapter that needs the RecyclerView, the
        // adapter before its listeners, and reloadList before startTimer so hasUnfinishedTasks
        // sees the current tasks. The elapsed milliseconds are logged at the end.
        long timeStart = System.currentTimeMillis();
        initViews();
        initAdapter();
        setListeners();
        setupClickListeners();
        applyNightMode(nightMode);
        reloadList();
        startTimer();
        long timeUsed = System.currentTimeMillis() - timeStart;
        Log.logMessage("onActivityCreated time=%d", (int) timeUsed);
    }
}
