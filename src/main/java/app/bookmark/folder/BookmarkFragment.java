/*
 * Shows one bookmark folder at a time in a RecyclerView and lets the user open, edit, delete,
 * reorder and multi-select its entries. onActivityCreated wires the buttons from the hosting
 * activity's bottom bar, builds the adapter and drag sorting, then loads root folder 0. Folders
 * opened from the list are pushed on folderStack; its top supplies the current folder id for
 * reloads, new folders and edits, and goBack pops it. Edit mode swaps the two bottom-bar layouts
 * and collects checked items in selectedBookmarks, which the delete button removes from the store
 * and the list. An event keyed 513 reloads the current folder.
 */
package app.bookmark.folder;

import com.calnevia.mini.browser.R;
import app.eventbus.annotation.EventHandler;
import app.res.MenuResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.res.bookmark.BookmarkLauncher;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.tabs.model.TabModelSelector;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.IntentLauncher;
import app.fragment.BaseFragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.vs.browser.bookmark.addbookmark.EditBookmarkFolderActivity;
import com.vs.browser.bookmark.bookmarkhistory.BookmarkHistoryActivity;
import com.vs.browser.bookmark.bookmarkhistory.bookmark.BookmarkAdapter;
import com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder.AddBookmarkFolderActivity;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BookmarkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "night" argument in onCreate; it picks the adapter styling, the default text
     * color, the popup theme, and it is passed to the activities this fragment starts.
     */
    public boolean nightMode;
    /**
     * True while the multi-select bar is shown: item clicks then toggle checkboxes instead of
     * opening, and long presses show no menu.
     */
    public boolean editMode;
    /**
     * The edit and normal layouts and their buttons are looked up in the activity's bottom bar,
     * not in this fragment's own view.
     */
    public View editLayout;
    public Button selectAllButton;
    public Button clearSelectAllButton;
    public Button deleteButton;
    public Button cancelButton;

    public View normalLayout;
    public Button normalLeftButton;
    public Button editButton;

    public RecyclerView recyclerView;
    public BookmarkAdapter adapter;

    public ListPopupMenu popupMenu;

    /**
     * Items checked in edit mode; its size is the count shown on the delete button. Entering or
     * leaving edit mode, and select all or clear all, each empty it first.
     */
    public ArrayList<Bookmark> selectedBookmarks = new ArrayList<>();
    /**
     * Innermost opened folder on top; an empty stack means the root folder, id 0.
     */
    public final Stack<Bookmark> folderStack = new Stack<>();


    /**
     * The flag is stored under "night", the same key onCreate reads back.
     */
    public static BookmarkFragment newInstance(boolean nightMode) {
        Bundle args = new Bundle();
        args.putBoolean("night", nightMode);
        BookmarkFragment fragment = new BookmarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nightMode keeps its default of false.
        if (getArguments() != null) {
            nightMode = getArguments().getBoolean("night", false);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }

    /**
     * Must run before the other init steps, since they use these fields; the hosting activity's
     * layout must contain the bottombar view with both button layouts.
     */
    public final void initViews() {
        recyclerView = rootView.findViewById(android.R.id.list);

        View bottomLayout = activity.findViewById(ViewIds.bottombar);

        editLayout = bottomLayout.findViewById(ViewIds.bookmark_edit_layout);
        selectAllButton = editLayout.findViewById(ViewIds.select_all);
        clearSelectAllButton = editLayout.findViewById(ViewIds.clear_select_all);
        deleteButton = editLayout.findViewById(ViewIds.delete);
        cancelButton = editLayout.findViewById(ViewIds.cancel);
        normalLayout = bottomLayout.findViewById(ViewIds.bookmark_normal_layout);
        normalLeftButton = normalLayout.findViewById(ViewIds.left_button);
        editButton = normalLayout.findViewById(ViewIds.edit);
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        normalLeftButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        clearSelectAllButton.setOnClickListener(this);
    }

    /**
     * Night mode and text color are set on the adapter before it is bound; the empty_bookmark view
     * appears whenever the loaded list has no items.
     */
    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new BookmarkAdapter(context, R.layout.item_bookmark);
        adapter.setNightMode(nightMode);
        int textColor = getItemTextColor();
        adapter.setTextColor(textColor);

        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_bookmark, null));
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The theme's own text color is used only for a theme that is neither the default nor
     * user-added, and only when that color is nonzero; any other case falls back to the day or
     * night default color resource.
     */
    public final int getItemTextColor() {
        ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
        if (themeInfo!= null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
            int color = themeInfo.getDefaultTextColor();
            // Zero is taken as "no color set", so such a theme falls through to the default
            // resource.
            if (color != 0) {
                return color;
            }
        }
        return ContextCompat.getColor(context, nightMode ? R.color.default_text_color_night : R.color.default_text_color);
    }

    /**
     * Items can be dragged only up or down, by their drag handle view; when a drag ends the new
     * order is written through saveSortOrder.
     */
    public final void initDragSort() {
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {}

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {}

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
                saveSortOrder();
            }
        };

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // With false, dragging starts from touching the handle rather than from a long press,
        // which stays free for the item menu.
        adapter.enableDragItem(itemTouchHelper,ViewIds.drag, false);
        adapter.setOnItemDragListener(onItemDragListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindClickListeners();
        initRecyclerView();
        initDragSort();
        loadFolder(0L);
        MainThreadRunner.getInstance().register(this);
        applyTextColor(nightMode);
    }

    @EventHandler
    public void onBookmarkEditChanged(IntObjectPair event) {
        // Only key 513 is handled; it reloads whatever folder is on top of folderStack, and other
        // keys are ignored.
        if (event.getKey() == 513) {
            reloadCurrentFolder();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view to each bottom-bar button field.
        if (view == editButton) {
            setEditMode(true);
        } else if (view == deleteButton) {
            // Each selected bookmark is deleted from the store and removed from the adapter's list
            // by equality, then the list is redrawn and edit mode ends, which also empties the
            // selection. An exception stops the remaining deletions and leaves edit mode on.
            try {
                List<Bookmark> bookmarks = adapter.getData();
                BrowserDataManager bookmarkManager = BrowserDataManager.getInstance();
                for (Bookmark bookmark : selectedBookmarks) {
                    bookmarkManager.deleteBookmark(bookmark);
                    bookmarks.remove(bookmark);
                }
                adapter.notifyDataSetChanged();
                setEditMode(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == cancelButton) {
            setEditMode(false);
        } else if (view == normalLeftButton) {
            openAddFolder();
        } else if (view == selectAllButton) {
            try {
                // The selection is rebuilt from empty so no bookmark is added twice; the count
                // then equals the list size, so updateSelectionUi swaps in the clear-all button.
                selectedBookmarks.clear();
                List<Bookmark> bookmarks = adapter.getData();
                for (Bookmark bookmark : bookmarks) {
                    bookmark.setChecked(true);
                    selectedBookmarks.add(bookmark);
                }
                updateSelectionUi(selectedBookmarks.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == clearSelectAllButton) {
            try {
                // After clearing, the count is 0, so the delete button is disabled and select-all
                // comes back unless the list is empty.
                selectedBookmarks.clear();
                List<Bookmark> bookmarks = adapter.getData();
                for (Bookmark bookmark : bookmarks) {
                    bookmark.setChecked(false);
                }
                updateSelectionUi(selectedBookmarks.size());
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onActivityCreated so events stop reaching this fragment.
        MainThreadRunner.getInstance().unregister(this);
    }


    /**
     * Both branches clear selectedBookmarks and reset the delete label to a count of 0. Paging in
     * the hosting BookmarkHistoryActivity is turned off while editing so swipes cannot switch
     * pages; the cast fails for any other host activity.
     */
    public void setEditMode(boolean mode) {
        if (mode) {
            editLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            editMode = true;
            adapter.setEditMode(true);
            ((BookmarkHistoryActivity)activity).setPagingEnabled(false);
            selectedBookmarks.clear();
            updateSelectionUi(0);
        } else {
            editLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            editMode = false;
            adapter.setEditMode(false);
            ((BookmarkHistoryActivity)activity).setPagingEnabled(true);
            selectedBookmarks.clear();
            updateSelectionUi(0);
            // Leaving edit mode also unchecks every item in the list, not only those in
            // selectedBookmarks.
            List<Bookmark> bookmarks = adapter.getData();
            for (Bookmark bookmark : bookmarks) {
                bookmark.setChecked(false);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isRootFolder() {
        // True when no folder has been entered.
        return folderStack.size() <= 0;
    }

    public final void pushFolder(Bookmark folder) {
        folderStack.push(folder);
    }

    public final Bookmark popFolder() {
        // Returns null at the root instead of letting Stack.pop throw EmptyStackException.
        return folderStack.empty() ? null : folderStack.pop();
    }

    public void reloadCurrentFolder() {
        // The last element of the stack is its top, so this is the innermost opened folder's id,
        // or 0 at the root.
        long folderId = folderStack.empty() ? 0 : folderStack.get(folderStack.size() - 1).getId();
        loadFolder(folderId);
    }

    /**
     * Does not touch folderStack; callers push or pop around it. A null result is shown as an
     * empty list, and the edit button is disabled when the folder holds nothing. If an exception
     * is thrown, the previous list stays on screen.
     */
    public final void loadFolder(long folderId) {
        try {
            List<Bookmark> bookmarks = BrowserDataManager.getInstance().getBookmarksInFolder(folderId);
            if (bookmarks == null) {
                bookmarks = new ArrayList<>();
            }
            adapter.setNewData(bookmarks);
            editButton.setEnabled(!bookmarks.isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBack() {
        // Pops the current folder and loads the folder whose id is stored in the popped bookmark's
        // folderId; at the root nothing happens.
        Bookmark bookmark = popFolder();
        if (bookmark != null) {
            loadFolder(bookmark.getFolderId());
        }
    }

    /**
     * An empty or null keyword restores the current folder; otherwise the search results replace
     * the list while folderStack stays as it was.
     */
    public void search(String keyword){
        try {
            if (TextUtils.isEmpty(keyword)) {
                reloadCurrentFolder();
            } else {
                List<Bookmark> bookmarks = BrowserDataManager.getInstance().searchBookmarks(keyword, true);
                adapter.setNewData(bookmarks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is formatted into the bookmark_delete string, and delete is enabled only above 0.
     * Once the count reaches the item count, clear-all replaces select-all; for example 3 of 3
     * selected shows clear-all, and an empty list shows it even at 0.
     */
    public final void updateSelectionUi(int count) {
        String deleteTitle = String.format(getResources().getString(StringIds.bookmark_delete), count);
        deleteButton.setText(deleteTitle);
        deleteButton.setEnabled(count > 0);
        if (count >= adapter.getData().size()) {
            selectAllButton.setVisibility(View.GONE);
            clearSelectAllButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setVisibility(View.VISIBLE);
            clearSelectAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only night mode changes the colors; in day mode the buttons keep the colors from their
     * layout.
     */
    public final void applyTextColor(boolean night) {
        if (night) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.selector_color_text_default_night);
            editButton.setTextColor(colorStateList);
            normalLeftButton.setTextColor(colorStateList);
            deleteButton.setTextColor(colorStateList);
            editButton.setTextColor(colorStateList);
            cancelButton.setTextColor(colorStateList);
            selectAllButton.setTextColor(colorStateList);
            clearSelectAllButton.setTextColor(colorStateList);
        }
    }

    /**
     * 新建一个书签文件夹
     */
    public final void openAddFolder() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The new folder's parent is the current folder: id 0 with the localized root title at the
        // root, otherwise the top of folderStack.
        long parentId;
        String parentTitle;
        if (folderStack.empty()) {
            parentId = 0;
            parentTitle = getString(StringIds.bookmark_root_folder);
        } else {
            Bookmark bookmark = folderStack.get(folderStack.size() - 1);
            parentId = bookmark.getId();
            parentTitle = bookmark.getTitle();
        }
        Intent intent = new Intent(activity, AddBookmarkFolderActivity.class);
        intent.putExtra("nightMode", nightMode);
        intent.putExtra("folderId", parentId);
        intent.putExtra("folderTitle", parentTitle);
        // Started for result with request code 1 through the activity, not the fragment.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Positions outside the adapter's list are ignored. In edit mode the row's checkbox is flipped
     * here by hand and the result is mirrored into the bookmark and selectedBookmarks; a checkbox
     * that getViewByPosition cannot find throws and is caught below.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<Bookmark> bookmarks = this.adapter.getData();
            if (position < 0 || position >= bookmarks.size()) {
                return;
            }
            Bookmark bookmark = bookmarks.get(position);
            if (editMode) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox)adapter.getViewByPosition(position, ViewIds.checkbox);
                boolean checked = checkBox.isChecked() ? false : true;
                checkBox.setChecked(checked);
                bookmark.setChecked(checked);
                if (checked) {
                    selectedBookmarks.add(bookmark);
                } else {
                    selectedBookmarks.remove(bookmark);
                }
                updateSelectionUi(selectedBookmarks.size());
            } else {
                // Type 1 items are entered as folders; every other type is opened by its URL.
                if (bookmark.getType() == 1) {
                    // Pushing the folder makes it the current one for reloads, new folders, edits
                    // and goBack.
                    loadFolder(bookmark.getId());
                    pushFolder(bookmark);
                } else {
                    String url = bookmark.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            // web addresses are opened as they are
                        } else if (url.startsWith("file://") || url.startsWith("content://")) {
                            // local files are opened through the v:// scheme
                            url = "v://" + url;
                        } else {
                            return;
                        }
                        IntentLauncher.openUrl(activity, url, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No menu is shown in edit mode. Returning true only when the menu opens consumes the long
     * press; otherwise the press is left unhandled.
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            return false;
        }
        try {
            List<Bookmark> bookmarks = this.adapter.getData();
            if (position < bookmarks.size()) {
                Bookmark bookmark = bookmarks.get(position);
                showItemPopupMenu(view, bookmark, position);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike onItemClick, the checkbox here has already toggled itself, so its current state is
     * read and copied into the bookmark and the selection. A tap on the row's edit view opens the
     * editor instead.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<Bookmark> bookmarks = this.adapter.getData();
            if (position < 0 || position >= bookmarks.size()) {
                return;
            }
            Bookmark bookmark = bookmarks.get(position);
            if (view.getId() == ViewIds.checkbox) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox)adapter.getViewByPosition(position, ViewIds.checkbox);
                boolean checked = checkBox.isChecked();
                bookmark.setChecked(checked);
                if (checked) {
                    selectedBookmarks.add(bookmark);
                } else {
                    selectedBookmarks.remove(bookmark);
                }
                updateSelectionUi(selectedBookmarks.size());
            } else if (view.getId() == ViewIds.edit) {
                openEditBookmark(bookmark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shown once the activity is finishing or destroyed. The menu is anchored to the
     * row's favicon, folders get their own menu, and it is kept in popupMenu so a menu choice or
     * onPause can dismiss it.
     */
    public final void showItemPopupMenu(View itemView, Bookmark bookmark, int position) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View anchor = itemView.findViewById(ViewIds.favicon);
        popupMenu = new ListPopupMenu(activity, anchor,
                bookmark.isBookmarkFolder() ? MenuResIds.bookmark_folder_edit_menu : MenuResIds.bookmark_edit_menu);
        popupMenu.setRepositionOnLayout(false);
        popupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        // The listener captures the bookmark and its position as they were when the menu opened.
        popupMenu.setItemClickListener((view, pos, id) -> onPopupMenuItemClick(bookmark, position, view, pos, id));
        popupMenu.show();
    }

    /**
     * Every menu choice, handled or not, ends by dismissing the menu.
     */
    private void onPopupMenuItemClick(Bookmark bookmark, int position, View view, int index, long id) {
        if (id == ViewIds.bookmark_menu_open_background) {
            try {
                // The tab selector is fetched through getVideoPlayer; when it is null nothing
                // opens. The new tab counts as opened from a link, with the current tab as its
                // parent and the current incognito state.
                TabModelSelector tabModelSelector = BrowserEnvironment.getInstance().getVideoPlayer();
                if (tabModelSelector != null) {
                    tabModelSelector.createNewTab(bookmark.getUrl(), TabModel.TabLaunchType.FROM_LINK, tabModelSelector.getCurrentTab(), tabModelSelector.isIncognitoSelected());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.bookmark_menu_delete) {
            // The captured position removes the row from the adapter, so it must still match the
            // bookmark when the choice is made.
            BrowserDataManager.getInstance().deleteBookmark(bookmark);
            adapter.remove(position);
        } else if (id == ViewIds.bookmark_menu_edit) {
            openEditBookmark(bookmark);
        } else if (id == ViewIds.bookmark_menu_addto_speeddial) {
            // The speed-dial entry also gets the favicon bitmap, while a home-screen shortcut gets
            // only the title and URL.
            BookmarkLauncher.addToSpeedDial(context, bookmark.getTitle(), bookmark.getUrl(), bookmark.getFaviconBitmap());
        } else if (id == ViewIds.bookmark_menu_addto_home) {
            BookmarkLauncher.addToHome(context, bookmark.getTitle(), bookmark.getUrl());
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public final void openEditBookmark(Bookmark bookmark) {
        // Type 0 is edited through BookmarkLauncher with the current folder given as its location;
        // every other type opens the folder editor, started for result with request code 3.
        int type = bookmark.getType();
        try {
            if (type == 0) {
                long folderId;
                String folderName;
                if (folderStack.empty()) {
                    folderId = 0;
                    folderName = getString(StringIds.bookmark_root_folder);
                } else {
                    Bookmark parentFolder = folderStack.get(folderStack.size() - 1);
                    folderId = parentFolder.getId();
                    folderName = parentFolder.getTitle();
                }
                BookmarkLauncher.editBookmark(activity, bookmark.getId(), bookmark.getTitle(), bookmark.getUrl(), null, folderId, folderName);
            } else {
                Intent intent = new Intent(activity, EditBookmarkFolderActivity.class);
                intent.putExtra("nightMode", nightMode);
                intent.putExtra("id", bookmark.getId());
                intent.putExtra("title", bookmark.getTitle());
                activity.startActivityForResult(intent, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item's sortId becomes its index in the adapter's list, and the whole list is written in
     * one update. For example, dragging the third item to the top gives it 0 and shifts the former
     * first two to 1 and 2; an empty list writes nothing.
     */
    public final void saveSortOrder() {
        List<Bookmark> bookmarks = adapter.getData();
        int size = bookmarks.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                bookmarks.get(i).setSortId(i);
            }
            BrowserDataManager.getInstance().updateBookmarks(bookmarks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The menu is dismissed and dropped so it does not outlive the visible fragment.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

}
