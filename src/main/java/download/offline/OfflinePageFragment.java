/*
 * Lists the saved offline pages held in app config and lets the user open, select and delete them
 * inside the download manager. onActivityCreated wires everything in a fixed order: views, then
 * the adapter, then item listeners on that adapter, then listeners on the inherited bottom-bar
 * buttons, then the theme. The edit and cancel buttons toggle edit mode, where taps flip
 * checkboxes tracked in selectedPages and the activity's tabs are disabled. Outside edit mode a
 * tap opens the page's file and a long press shows a delete menu. Each deletion removes the
 * adapter entry, the file on disk and the config record.
 */
package download.offline;

import com.calnevia.mini.browser.R;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vs.browser.database.OfflinePage;
import com.vs.browser.downloadprovider.DownloadManagerActivity;
import com.vs.browser.downloadprovider.offline.OfflinePageAdapter;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FileUtils;
import app.util.IntentLauncher;
import app.browser.core.BrowserComponents;
import app.res2.MenuIds;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.download.adapter.entity.AbstractDownloadFragment;

public class OfflinePageFragment extends AbstractDownloadFragment {

    public RecyclerView recyclerView;
    public OfflinePageAdapter adapter;
    /**
     * True while rows act as checkboxes; only changed through setEditMode.
     */
    public boolean editMode;
    /**
     * Pages the user has checked; emptied on every edit-mode switch and consumed by the
     * delete-selected dialog.
     */
    public ArrayList<OfflinePage> selectedPages = new ArrayList<>();

    /**
     * Read fresh from app config on each call; used to fill the adapter in initAdapter.
     */
    public final List<OfflinePage> getOfflinePages() {
        return BrowserComponents.getInstance().getAppConfig().getOfflinePages();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_page, container, false);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        recyclerView = rootView.findViewById(android.R.id.list);
    }

    /**
     * Resets the selection and the shown count on every switch. The cast assumes the host activity
     * is DownloadManagerActivity.
     */
    public final void setEditMode(boolean edit) {
        editMode = edit;
        adapter.setSelectionMode(edit);
        selectedPages.clear();
        updateSelectedCount(0);
        if (edit) {
            editLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            ((DownloadManagerActivity) activity).setTabsEnabled(false);
        } else {
            editLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            ((DownloadManagerActivity) activity).setTabsEnabled(true);
            // Leaving edit mode clears the checked flag on every page, so the next session starts
            // unchecked.
            for (OfflinePage page : adapter.getData()) {
                page.setChecked(false);
            }
        }
    }

    @Override
    public int getTotalCount() {
        return adapter.getData().size();
    }

    /**
     * Needs recyclerView from bindViews. The empty view is shown whenever the data is empty, such
     * as after delete-all.
     */
    public final void initAdapter() {
        adapter = new OfflinePageAdapter(context, R.layout.item_offline_page);
        int color = resolveTextColor();
        adapter.setTextColor(color);
        adapter.setNightMode(nightMode);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(getOfflinePages());
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_file_download, null));
    }

    /**
     * Dispatches by identity against the buttons inherited from the base fragment.
     */
    private void onActionClick(View v) {
        if(v == editButton) {
            setEditMode(true);
        } else if(v == cancelButton) {
            setEditMode(false);
        } else if(v == selectAllButton) {
            try {
                // Rebuilds the selection from every page, so with 5 pages the count shown becomes
                // 5.
                selectedPages.clear();
                List<OfflinePage> items = adapter.getData();
                for(OfflinePage page : items) {
                    page.setChecked(true);
                    selectedPages.add(page);
                }
                updateSelectedCount(selectedPages.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(v == clearSelectAllButton) {
            try {
                // Emptying the list first makes the count passed below 0.
                selectedPages.clear();
                List<OfflinePage> items = adapter.getData();
                for(OfflinePage page : items) {
                    page.setChecked(false);
                }
                updateSelectedCount(selectedPages.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(v == deleteButton) {
            try {
                showDeleteSelectedDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The position is bounds-checked against the current data. Any exception inside, including a
     * null checkbox view for a row, is dropped silently by the outer catch.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<OfflinePage> offlinePages = this.adapter.getData();
            if(position >= 0 && position < offlinePages.size()) {
                OfflinePage offlinePage = offlinePages.get(position);
                if(editMode) {
                    // Edit mode flips the row's checkbox view and mirrors the new state into the
                    // page and the selection.
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) adapter.getViewByPosition(position,ResourceIds.checkbox);
                    boolean checked = !checkBox.isChecked();
                    checkBox.setChecked(checked);
                    offlinePage.setChecked(checked);
                    if(checked) {
                        selectedPages.add(offlinePage);
                    }else {
                        selectedPages.remove(offlinePage);
                    }
                    updateSelectedCount(selectedPages.size());
                } else {
                    // 打开文件
                    String path = offlinePage.getFilePath();
                    if(FileUtils.fileExists(path)) {
                        try {
                            if(path.endsWith(".mht")) {
                                String url = "v://" + Uri.fromFile(new File(path)).toString();
                                IntentLauncher.openUrl(context, url, false);
                            }else {
                                app.tools.feature.download.launcher.FileUtils.openFile(context, path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after any attempt on an existing file, even one that threw; a
                        // missing file does nothing and the screen stays open.
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the menu only outside edit mode, and always returns true so the long press is
     * consumed.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if(!editMode) {
            List<OfflinePage> offlinePages = this.adapter.getData();
            if(position >= 0 && position < offlinePages.size()) {
                showItemPopupMenu(view, offlinePages.get(position), position);
            }
        }
        return true;
    }

    /**
     * The checkbox has already toggled by the time this runs, so its current state is read instead
     * of being flipped.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<OfflinePage> offlinePages = this.adapter.getData();
        if(position >= 0 && position < offlinePages.size()) {
            OfflinePage offlinePage = offlinePages.get(position);
            try {
                // 点击状态已改变，这里需要获取最新的状态
                boolean checked = ((AppCompatCheckBox) adapter.getViewByPosition(position,ResourceIds.checkbox)).isChecked();
                offlinePage.setChecked(checked);
                if(checked) {
                    selectedPages.add(offlinePage);
                }else {
                    selectedPages.remove(offlinePage);
                }
                updateSelectedCount(selectedPages.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void bindClickListeners() {
        View.OnClickListener clickListener = v -> onActionClick(v);
        editButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        clearSelectAllButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    public final void bindItemListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            onItemClick(baseQuickAdapter, view, i);
        });
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            return onItemLongClick(baseQuickAdapter, view, i);
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            onItemChildClick(baseQuickAdapter, view, i);
        });
    }

    /**
     * onAny sends every button here, so only POSITIVE deletes. Pages are removed from the
     * adapter's list and their files deleted one by one, then the config gets the whole selection
     * in one call. setEditMode runs after that call because it clears selectedPages.
     */
    private void onDeleteSelectedConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (dialogAction == DialogAction.POSITIVE) {
            try {
                List<OfflinePage> offlinePages = adapter.getData();
                for (OfflinePage offlinePage : selectedPages) {
                    offlinePages.remove(offlinePage);
                    FileUtils.deleteFile(offlinePage.getFilePath());
                }
                BrowserComponents.getInstance().getAppConfig().deleteOfflinePages(selectedPages);
                setEditMode(false);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when the activity is gone or finishing, since the builder needs it.
     */
    public final void showDeleteSelectedDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.download_delete_selected_title);
        builder.content(StringIds.download_delete_selected_offline_message);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        builder.onAny((materialDialog, dialogAction) -> {
            onDeleteSelectedConfirmed(materialDialog, dialogAction);
        });
        builder.show();
    }

    /**
     * Deletes every page's file, then empties the adapter with null data and clears the stored
     * list. The loop must run before setNewData, which replaces the list it iterates.
     */
    private void onDeleteAllConfirmed(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (dialogAction == DialogAction.POSITIVE) {
            List<OfflinePage> offlinePages = adapter.getData();
            for (OfflinePage offlinePage : offlinePages) {
                FileUtils.deleteFile(offlinePage.getFilePath());
            }
            adapter.setNewData(null);
            BrowserComponents.getInstance().getAppConfig().clearOfflinePages();
        }
    }

    /**
     * Same guard and theme handling as showDeleteSelectedDialog, but this one confirms removing
     * every page.
     */
    public final void showDeleteAllDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(StringIds.download_delete_all_title);
        builder.content(StringIds.download_delete_all_offline_message);
        builder.negativeText(StringIds.cancel);
        builder.positiveText(StringIds.confirm);
        builder.onAny((materialDialog, dialogAction) -> {
            onDeleteAllConfirmed(materialDialog, dialogAction);
        });
        builder.show();
    }

    /**
     * Single delete uses the adapter position captured when the menu was shown and removes the
     * entry, the config record and the file. Delete-all only opens the confirmation dialog. The
     * menu is dismissed in every case.
     */
    private void onEditMenuItemClick(int position, OfflinePage item, View view, int menuPosition, long id) {
        if(id == ResourceIds.download_menu_delete) {
            adapter.remove(position);
            BrowserComponents.getInstance().getAppConfig().deleteOfflinePage(item);
            FileUtils.deleteFile(item.getFilePath());
        }else if(id == ResourceIds.download_menu_delete_all) {
            showDeleteAllDialog();
        }
        popupMenu.dismiss();
    }

    /**
     * Replaces the inherited popupMenu field each time, so onEditMenuItemClick dismisses the menu
     * shown last.
     */
    public final void showItemPopupMenu(View anchorView, OfflinePage item, int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        popupMenu = new ListPopupMenu(activity, anchorView, MenuIds.offline_edit_menu);
        popupMenu.setRepositionOnLayout(false);
        popupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        popupMenu.setItemClickListener((view, menuPosition, itemId) -> {
            onEditMenuItemClick(position, item, view, menuPosition, itemId);
        });
        popupMenu.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initAdapter();
        bindItemListeners();
        bindClickListeners();
        applyBottomBarTheme(nightMode);
    }

    /**
     * Stores the night flag in the arguments under "night".
     */
    public static OfflinePageFragment newInstance(boolean nightMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("night", nightMode);
        OfflinePageFragment fragment = new OfflinePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
