/*
 * Lets the user pick a bookmark folder and returns its id and title to the caller. onCreate reads
 * night mode and the current folder from extras, defaulting to the root with id 0. loadFolders
 * then builds a list of a synthetic root entry followed by the folders from BrowserDataManager and
 * hands it to a tree adapter. Tapping a row returns "foldId" and "foldName" with RESULT_OK, while
 * tapping the title closes with no result. The static accessors let the inner adapter read the
 * activity's night mode and current selection.
 */
package com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder;

import com.calnevia.mini.browser.R;
import app.bookmark.folder.BookmarkTreeNode;
import app.bookmark.tree.BookmarkAdapter2;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.res.StringIds;
import app.res.ViewIds;
import app.util.StatusBarUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vs.browser.core.db.Bookmark;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseBookmarkFolderActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    public View rootLayout;
    public View toolbar;
    public TextView titleView;
    public ListView listView;
    public FolderAdapter folderAdapter;
    public List<Bookmark> folders;
    public boolean nightMode;
    /**
     * Night text colour, resolved once in onCreate and reused by applyTheme and every row bind.
     */
    public int titleTextColor;
    /**
     * Current selection passed in by the caller; together with foldName it decides which row shows
     * the selected icon.
     */
    public long foldId;
    public String foldName;

    public ChooseBookmarkFolderActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bookmark_folder;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTextColor = ContextCompat.getColor(appContext, R.color.default_text_color_night);
        Intent intent = getIntent();
        nightMode = intent.getBooleanExtra("nightMode", false);
        foldId = intent.getLongExtra("foldId", -1);
        foldName = intent.getStringExtra("foldName");
        // Same default as the add-folder screen: with no "foldId" extra, the current folder is the
        // root with id 0, so the root row is marked as selected.
        if (foldId == -1) {
            foldId = 0L;
            foldName = getString(StringIds.bookmark_root_folder);
        }
        findViews();
        bindClickListeners();
        initTitle();
        loadFolders();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * The root row is built here rather than read from the database, with id 0, so choosing it
     * returns the same 0 the caller uses for the root. It is added first so that it heads the
     * list. A null folder list from the data manager leaves only the root row.
     */
    public final void loadFolders() {
        folders = new ArrayList<>();
        Long now = System.currentTimeMillis();
        //添加根目录
        Bookmark bookmark = new Bookmark(0L, getResources().getString(StringIds.bookmark_root_folder), null, 0,
                now, now, true, null, -1L, null, 1, 0, "", "", 0);
        folders.add(bookmark);
        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        List<Bookmark> dbFolders = dataManager.getFolders();
        if (dbFolders != null) {
            folders.addAll(dbFolders);
        }
        // listView must already have been found by findViews, which onCreate runs before this.
        folderAdapter = new FolderAdapter(listView, this, folders, 10);
        folderAdapter.setListener((data, position, view) -> {
            returnSelectedFolder(data, position, view);
        });
        listView.setAdapter(folderAdapter);
    }

    /**
     * A null node is ignored and the screen stays open. Otherwise, the id and title go back under
     * the keys AddBookmarkFolderActivity reads for request code 2.
     */
    private void returnSelectedFolder(BookmarkTreeNode data, int position, View view) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("foldId", data.getId());
        intent.putExtra("foldName", data.getTitle());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void bindClickListeners() {
        titleView.setOnClickListener(this);
    }

    public final void initTitle() {
        titleView.setText(StringIds.bookmark_addto);
    }

    /**
     * Uses the same theme choice as the add-folder screen, without the edit-box backgrounds.
     */
    public final void applyTheme(boolean isNightMode) {
        titleView.setActivated(isNightMode);
        if (isNightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            rootLayout.setBackgroundResource(R.color.content_bg_night);

            titleView.setTextColor(titleTextColor);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                rootLayout.setBackgroundResource(R.color.content_bg);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                toolbar.setBackgroundColor(themeInfo.getToolbarColor());
                rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
            }
        }
    }

    public final void findViews() {
        rootLayout = findViewById(ViewIds.root_layout);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.title);
        // Searched for inside the root layout using the platform list id.
        listView = rootLayout.findViewById(android.R.id.list);
    }

    @Override
    public void onClick(View view) {
        if (view == titleView) {
            finish();
        }
    }


    /**
     * Supplies row views to the tree adapter, which passes each node and its position to
     * createView.
     */
    public class FolderAdapter extends BookmarkAdapter2 {

        public FolderAdapter(ListView listView, Context context, List<Bookmark> data, int maxLevel) {
            super(listView, context, data, maxLevel);
        }

        @Override
        public View createView(BookmarkTreeNode data, int position, View convertView, ViewGroup parent) {
            FolderViewHolder viewHolder;
            View itemView;
            if (convertView == null) {
                viewHolder = new FolderViewHolder();
                itemView = inflater.inflate(R.layout.item_bookmark_choose_folder, parent, false);
                viewHolder.titleView = itemView.findViewById(ViewIds.title);
                viewHolder.selectedIcon = itemView.findViewById(ViewIds.selected);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (FolderViewHolder) convertView.getTag();
            }
            if (data != null) {
                if (getNightMode(ChooseBookmarkFolderActivity.this)) {
                    viewHolder.titleView.setTextColor(titleTextColor);
                }
                viewHolder.titleView.setActivated(getNightMode(ChooseBookmarkFolderActivity.this));
                String title = data.getTitle();
                viewHolder.titleView.setText(title);
                // A row counts as selected only when both id and title match; for example, with
                // foldId 0 and foldName set to the root string, only the synthetic root row shows
                // the icon. A null title never matches.
                if (getFoldId(ChooseBookmarkFolderActivity.this) == data.getId()
                        && title != null && title.equals(getFoldName(ChooseBookmarkFolderActivity.this))) {
                    viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                }
            }
            return itemView;
        }

    }

    /**
     * Plain holder stored as the row view's tag.
     */
    public static class FolderViewHolder {
        public ImageView selectedIcon;
        public TextView titleView;
    }

    /**
     * Static accessors that give the inner adapter the outer activity's state.
     */
    public static boolean getNightMode(ChooseBookmarkFolderActivity activity) {
        return activity.nightMode;
    }

    public static long getFoldId(ChooseBookmarkFolderActivity activity) {
        return activity.foldId;
    }

    public static String getFoldName(ChooseBookmarkFolderActivity activity) {
        return activity.foldName;
    }

}
