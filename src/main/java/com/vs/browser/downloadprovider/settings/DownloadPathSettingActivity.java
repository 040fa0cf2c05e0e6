/*
 * Lets the user pick the download folder on one of two panels. The storage panel shows internal
 * storage, the first external volume and the current default path. The folder panel lists
 * subfolders. Opening internal storage pushes the sdcard root onto pathStack; each tapped folder
 * is pushed too, and back pops one level, returning to the storage panel when the stack empties.
 * Saving stores the folder on top of the stack as the download path. External storage instead asks
 * for confirmation of an app-specific folder on that volume and saves that.
 */
package com.vs.browser.downloadprovider.settings;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.download.launcher.DownloadLauncher;
import app.download.settings.DownloadSettings;
import app.permission.PermissionUtil;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.FileUtils;
import app.util.StatusBarUtils;
import app.util.StoragePaths;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadPathSettingActivity extends BaseSwipeBackActivity
        implements View.OnClickListener {
    public boolean nightMode;

    public View rootLayout;
    public View toolbar;
    public TextView title;
    public View splitLine;
    public View filePathNormalLayout;
    public View internalStorageLayout;
    public TextView defaultDownloadPath;
    public View externalStorageLayout;
    public TextView titleInternal;
    public TextView titleExternal;
    public View filePathListLayout;
    public TextView savePath;
    public RecyclerView recyclerView;
    public FolderAdapter folderAdapter;

    public boolean forDialog;

    /**
     * Both launchers set extras that onCreate reads; without "forDialog" the activity stays open
     * after a save.
     */
    public static void launch(Context context, boolean nightMode) {
        Intent intent = new Intent(context, DownloadPathSettingActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    /**
     * When foreDialog is true, a successful save posts an IntObjectPair with code 1027 to
     * MainThreadRunner and then finishes the activity.
     */
    public static void launchForDialog(Context context, boolean nightMode, boolean foreDialog) {
        Intent intent = new Intent(context, DownloadPathSettingActivity.class);
        intent.putExtra("nightMode", nightMode);
        intent.putExtra("forDialog", foreDialog);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_path_setting;
    }

    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        // The row color is fixed when the adapter is created, so the nightMode value read in
        // onCreate must be set before this runs.
        int color = nightMode ? textColorNight : textColor;
        folderAdapter = new FolderAdapter(R.layout.item_file_folder, color);
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.setOnItemClickListener((adapter, view, i) -> onFolderClicked(adapter, view, i));
    }

    /**
     * The index is checked against the adapter data before use. The tapped folder is listed first,
     * then the title is set, then the folder becomes the top of the stack that back and save read.
     */
    private void onFolderClicked(BaseQuickAdapter adapter, View view, int i) {
        List<PathItem> data = adapter.getData();
        if (i < data.size()) {
            PathItem pathItem = data.get(i);
            loadFolder(pathItem);
            setToolbarTitle(pathItem.name);
            pathStack.add(pathItem);
        }
    }

    // Folders opened so far; the last one is the folder currently shown.
    public final ArrayList<PathItem> pathStack = new ArrayList<>();

    public static class FolderAdapter
            extends BaseQuickAdapter<PathItem, TitleViewHolder> {
        /**
         * This is the color chosen in initRecyclerView; it is applied to every row and never
         * changes afterwards.
         */
        public final int textColor;

        public FolderAdapter(int itemLayoutId, int textColor) {
            super(itemLayoutId);
            this.textColor = textColor;
        }

        @Override
        public void convert(TitleViewHolder helper, PathItem item) {
            helper.titleView.setTextColor(textColor);
            helper.titleView.setText(item.name);
        }
    }

    public static class TitleViewHolder extends BaseViewHolder {
        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ResourceIds.title);
        }
    }

    /**
     * This must run before bindClickListeners, initRecyclerView, loadExternalStorage and
     * applyTheme, because they all use these fields. The title starts as the settings heading, and
     * onBackPressed restores it.
     */
    public final void findViews() {
        rootLayout = findViewById(ResourceIds.root_layout);
        toolbar = findViewById(ResourceIds.toolbar);
        title = findViewById(ResourceIds.title);
        title.setText(StringIds.download_path_settings);
        splitLine = rootLayout.findViewById(ResourceIds.split_line);
        filePathNormalLayout = rootLayout.findViewById(ResourceIds.file_path_normal_layout);
        internalStorageLayout = rootLayout.findViewById(ResourceIds.internal_storage_layout);
        titleInternal = rootLayout.findViewById(ResourceIds.title_internal);
        defaultDownloadPath = rootLayout.findViewById(ResourceIds.default_download_path);
        externalStorageLayout = rootLayout.findViewById(ResourceIds.external_storage_layout);
        titleExternal = rootLayout.findViewById(ResourceIds.title_external);
        filePathListLayout = rootLayout.findViewById(ResourceIds.file_path_list_layout);
        savePath = rootLayout.findViewById(ResourceIds.save_path);
        recyclerView = rootLayout.findViewById(android.R.id.list);
    }

    public final void bindClickListeners() {
        title.setOnClickListener(this);
        internalStorageLayout.setOnClickListener(this);
        externalStorageLayout.setOnClickListener(this);
        savePath.setOnClickListener(this);
    }

    /**
     * Shows the label, then a colon, then the path, with no space between them.
     */
    public final void showDefaultPath(String path) {
        String prefix = appContext.getString(StringIds.default_download_path);
        defaultDownloadPath.setText(prefix + ":" + path);
    }

    /**
     * When the sdcard is not mounted nothing is pushed, yet onClick still shows the folder panel,
     * whose adapter keeps whatever data it had before. When it is mounted, the root becomes index
     * 0 of pathStack.
     */
    public final void addInternalStorage() {
        if (StoragePaths.isSdcardMounted()) {
            String name = appContext.getString(StringIds.internal_storage);
            PathItem pathItem = new PathItem(name, StoragePaths.getSdcardRoot());
            folderAdapter.setNewData(listSubFolders(pathItem));
            pathStack.add(pathItem);
            setToolbarTitle(name);
        }
    }


    /**
     * The first call is overridden in both branches. In day mode the stock resources are used when
     * there is no current theme, when it is the default theme or when it was user-added; otherwise
     * the theme's own colors and drawable are used.
     */
    public final void applyTheme(boolean nightMode) {
        StatusBarUtils.setLightStatusBar(this, nightMode);
        title.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            savePath.setBackgroundResource(R.drawable.bottombar_bg_night);
            title.setTextColor(textColorNight);
            savePath.setTextColor(textColorNight);
            defaultDownloadPath.setTextColor(textColorNight);
            titleInternal.setTextColor(textColorNight);
            titleExternal.setTextColor(textColorNight);
        } else {
            ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (currentTheme == null || currentTheme.isDefault() || currentTheme.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                rootLayout.setBackgroundResource(R.color.content_bg);
                savePath.setBackgroundResource(R.drawable.bottombar_bg);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, currentTheme.getStatusBarColor());
                toolbar.setBackgroundColor(currentTheme.getToolbarColor());
                rootLayout.setBackground(currentTheme.getThemeDrawable(appContext));
                savePath.setBackgroundColor(currentTheme.getBottomlbarColor());
            }
        }
    }

    public final void showFolderList() {
        filePathListLayout.setVisibility(View.VISIBLE);
        filePathNormalLayout.setVisibility(View.GONE);
    }

    public final void showStorageList() {
        filePathListLayout.setVisibility(View.GONE);
        filePathNormalLayout.setVisibility(View.VISIBLE);
    }

    public final void loadFolder(PathItem pathItem) {
        ArrayList<PathItem> pathItems = listSubFolders(pathItem);
        folderAdapter.setNewData(pathItems);
    }

    public final void setToolbarTitle(String name) {
        title.setText(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are read before any view setup, because initRecyclerView and applyTheme
        // depend on nightMode.
        forDialog = intent.getBooleanExtra("forDialog", false);
        nightMode = intent.getBooleanExtra("nightMode", false);
        findViews();
        bindClickListeners();
        initRecyclerView();
        loadExternalStorage();
        // The stored download path is shown as the default until a save replaces it.
        showDefaultPath(DownloadSettings.getInstance().getDownloadPath());
        applyTheme(nightMode);
        PermissionUtil.checkWriteStoragePermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key walks up pathStack. With the stack [root, A, B], B is popped and A is listed
     * again with its title. With only [root], the stack empties and the storage panel and heading
     * return. With an empty stack the activity closes as usual.
     */
    @Override
    public void onBackPressed() {
        int size = pathStack.size();
        if (size >= 2) {
            PathItem parent = pathStack.get(size - 2);
            PathItem child = pathStack.remove(size - 1);
            loadFolder(parent);
            setToolbarTitle(parent.name);
        } else if (size == 1) {
            PathItem root = pathStack.remove(0);
            setToolbarTitle(appContext.getString(StringIds.download_path_settings));
            showStorageList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The title doubles as a back button.
        if (v == title) {
            onBackPressed();
        } else if (v == savePath) {
            // Nothing is saved while the storage panel is showing, because the stack is empty
            // then.
            if (pathStack.size() >= 1) {
                String path = pathStack.get(pathStack.size() - 1).path;
                // The path is saved only when FileUtils.ensureDirectory returns true; otherwise
                // the screen stays as it is.
                if (FileUtils.ensureDirectory(path)) {
                    DownloadLauncher.saveDownloadPath(path);
                    showDefaultPath(path);
                    showStorageList();
                    // The stack is cleared so that the next back press leaves the activity instead
                    // of reopening a folder.
                    pathStack.clear();
                    if (forDialog) {
                        MainThreadRunner.getInstance().handle(new IntObjectPair(1027));
                        finish();
                    }
                }
            }
        } else if (v == internalStorageLayout) {
            addInternalStorage();
            showFolderList();
        } else if (v == externalStorageLayout) {
            try {
                // On external storage the app may only write into its own data folder.
                StoragePaths.StorageVolumeInfo info = (StoragePaths.StorageVolumeInfo) externalStorageLayout.getTag();
                // For a volume at /storage/X this gives /storage/X/Android/data/<package
                // name>/files/download, which the confirmation message names.
                final String path = info.path + "/Android/data/" + appContext.getPackageName() + "/files/download";
                String msg = getString(StringIds.download_4_4_sdcard_save_folder);
                String contentMsg = String.format(msg, path);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
                builder.content(contentMsg);
                builder.positiveText(StringIds.confirm);
                builder.negativeText(StringIds.cancel);
                // The positive button does not delete anything: it hands off to deleteFolder,
                // which saves the path.
                builder.onPositive((dialog, which) -> deleteFolder(path, dialog, which));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This creates and saves the path in the same way as the save button. It does not clear
     * pathStack, switch panels or finish the activity in forDialog mode.
     */
    private void deleteFolder(String path, MaterialDialog dialog, DialogAction which) {
        try {
            if (FileUtils.ensureDirectory(path)) {
                DownloadLauncher.saveDownloadPath(path);
                showDefaultPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadExternalStorage() {
        // Only the first reported volume is used. Its info is kept as the layout's tag so that
        // onClick can build the folder path from it.
        ArrayList<StoragePaths.StorageVolumeInfo> infos = StoragePaths.getStorageVolumes(appContext);
        if (infos.isEmpty()) {
            externalStorageLayout.setVisibility(View.GONE);
        } else {
            StoragePaths.StorageVolumeInfo info = infos.get(0);
            titleExternal.setText(info.name);
            externalStorageLayout.setTag(info);
        }
    }

    /**
     * This is static and keeps no state. It returns an empty list when the path is empty, missing,
     * not a directory or cannot be listed. Only visible subdirectories are kept, and files are
     * skipped.
     */
    public static ArrayList<PathItem> listSubFolders(PathItem parent) {
        if (!TextUtils.isEmpty(parent.path)) {
            File file = new File(parent.path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    ArrayList<PathItem> items = new ArrayList<>(files.length);
                    for (File f : files) {
                        if (f.isDirectory() && !f.isHidden()) {
                            items.add(new PathItem(f.getName(), f.getPath()));
                        }
                    }
                    // String.compareTo sorts case-sensitively, so "Zeta" comes before "alpha".
                    Collections.sort(items, (lhs, rhs) -> lhs.name.compareTo(rhs.name));
                    return items;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Holds a display name and the file-system path that gets listed or saved; internal storage
     * uses the localized name rather than a folder name.
     */
    public static class PathItem {
        public String name;
        public String path;

        public PathItem(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
