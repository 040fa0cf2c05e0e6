/*
 * Hosts a two-tab screen with bookmarks on the first page and history on the second, plus a shared
 * toolbar, bottom bar and search field. onCreate reads the night-mode flag once, looks up views,
 * wires the search listeners, the toolbar and a ViewPager whose adapter builds both fragments,
 * then applies colours. Typed search text is routed to whichever fragment the adapter last
 * reported as primary, while page changes swap the bottom-bar layouts and drop search focus. The
 * toolbar's right button opens a popup for bookmark HTML import and export. An import returns
 * through onActivityResult, which reloads the bookmark folder, and back presses are first offered
 * to the bookmark page.
 */
package com.vs.browser.bookmark.bookmarkhistory;

import com.calnevia.mini.browser.R;
import app.fragment.BaseFragment;
import app.permission.PermissionUtil;
import app.analytics.CrashReporter;
import app.util.DensityUtils;
import app.util.KeyboardUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ViewTextColorUtils;
import app.res.StringIds;
import app.res.ViewIds;
import app.bookmark.folder.BookmarkFragment;
import app.bookmark.html.BookmarkHtml;
import app.history.ui.HistoryFragment;
import app.browser.core.BrowserComponents;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.tabs.TabLayout;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.viewpager.NoScrollViewPager;

import java.util.List;

/**
 * Bookmarks and History unified Activity
 */
public class BookmarkHistoryActivity extends BaseSwipeBackActivity 
        implements ViewPager.OnPageChangeListener {
    
    public View rootLayout;
    public View toolbar;
    public TextView titleView;
    public TextView doneButton;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    
    // Unified bottom bar (shared by both pages)
    public View bottomBar;
    
    // Bookmark page bottom bar
    public View bookmarkEditLayout;
    public View bookmarkNormalLayout;
    public Button deleteButton;
    
    // History page bottom bar (only search bar)
    public View historyNormalLayout;
    
    // Search bar
    public LinearLayout searchBarLayout;
    public AppCompatImageView searchIcon;
    public AppCompatImageView searchBack;
    public AppCompatEditText searchInput;
    public AppCompatImageView searchClear;
    
    public BookmarkPagerAdapter pagerAdapter;
    /**
     * Read once in onCreate and passed to the adapter, the export dialog and the permission
     * dialog, so a mode change only shows after the activity is recreated.
     */
    public boolean nightMode;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_bookmark_history;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setupViewPager, because the adapter copies this flag when it is
        // constructed.
        nightMode = BrowserComponents.getInstance().getSearchEngines().isNightMode();
        
        findViews();
        // The text watcher reads pagerAdapter only when text changes, so wiring it before
        // setupViewPager creates the adapter is fine as long as no text arrives in between.
        setupSearchListeners();
        setupToolbar();
        setupViewPager();
        applyTheme(nightMode);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setupViewPager and closes any open import/export popup
        // so it is not left attached to a destroyed window.
        viewPager.removeOnPageChangeListener(this);
        dismissPopup();
    }
    
    public final void findViews() {
        rootLayout = findViewById(ViewIds.root_layout);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.title);
        doneButton = findViewById(ViewIds.done);
        tabLayout = findViewById(ViewIds.tablayout);
        viewPager = findViewById(ViewIds.viewpager);
        
        // Unified bottom bar
        bottomBar = findViewById(ViewIds.bottombar);
        
        // Bookmark page bottom bar elements
        bookmarkEditLayout = bottomBar.findViewById(ViewIds.bookmark_edit_layout);
        // The edit and normal layouts are looked up inside bottomBar, so these ids only need to be
        // unique within that bar.
        deleteButton = bookmarkEditLayout.findViewById(ViewIds.delete);
        Button cancelButton = bookmarkEditLayout.findViewById(ViewIds.cancel);
        
        bookmarkNormalLayout = bottomBar.findViewById(ViewIds.bookmark_normal_layout);
        Button leftButton = bookmarkNormalLayout.findViewById(ViewIds.left_button);
        Button editButton = bookmarkNormalLayout.findViewById(ViewIds.edit);
        
        // History page bottom bar (only search, no edit)
        historyNormalLayout = findViewById(ViewIds.history_normal_layout);
        
        // Search bar
        searchBarLayout = findViewById(ViewIds.search_bar_layout);
        searchIcon = findViewById(ViewIds.search_icon);
        searchBack = findViewById(ViewIds.search_back);
        searchInput = findViewById(ViewIds.search_input);
        searchClear = findViewById(ViewIds.search_clear);
    }
    
    public final void setupSearchListeners() {
        // Focus change listener
        searchInput.setOnFocusChangeListener((v, hasFocus) -> 
                onSearchFocusChange(v, hasFocus));
        
        // Text change listener
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Perform search on currently displayed Fragment
                BaseFragment currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    String searchText = searchInput.getText().toString();
                    // The two fragment types expose different method names for the same job:
                    // search for bookmarks and filterSearch for history.
                    if (currentFragment instanceof BookmarkFragment) {
                        ((BookmarkFragment) currentFragment).search(searchText);
                    } else if (currentFragment instanceof HistoryFragment) {
                        ((HistoryFragment) currentFragment).filterSearch(searchText);
                    }
                }
            }
        });
        
        // Editor action listener
        searchInput.setOnEditorActionListener((v, actionId, event) -> 
                onSearchEditorAction(v, actionId, event));
        
        // Back button click listener
        searchBack.setOnClickListener(v -> onSearchBackClick(v));
        
        // Clear button click listener
        searchClear.setOnClickListener(v -> onSearchClearClick(v));
    }
    
    private void onSearchFocusChange(View v, boolean hasFocus) {
        // Clearing the text on every focus change also fires afterTextChanged with an empty
        // string, so the visible page's filter resets both when search opens and when it closes.
        searchInput.setText("");
        if (hasFocus) {
            // Hiding the bottom bar while searching gives the keyboard and results room;
            // everything is restored in the else branch when focus leaves.
            bottomBar.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
            searchBack.setVisibility(View.VISIBLE);
            searchClear.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(searchInput);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
            searchBack.setVisibility(View.GONE);
            searchClear.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(searchInput);
        }
    }
    
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for every action id, so the keyboard's action key only hides the keyboard
        // and never moves focus or inserts text.
        hideSoftKeyboard();
        return true;
    }
    
    private void onSearchBackClick(View v) {
        // Dropping focus triggers onSearchFocusChange, which clears the text, restores the bottom
        // bar and hides the keyboard.
        searchInput.clearFocus();
    }
    
    private void onSearchClearClick(View v) {
        // Unlike the back button, this keeps focus and only empties the query, which resets the
        // current page's filter through the text watcher.
        searchInput.setText("");
    }
    
    public final void setupViewPager() {
        pagerAdapter = new BookmarkPagerAdapter(getApplicationContext(), 
                getSupportFragmentManager(), nightMode);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's getPageTitle, so the tabs read bookmark and history
        // in page order.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
    }
    
    public final void setupToolbar() {
        // Set click listeners
        View.OnClickListener listener = this::handleMainClick;
        // Tapping the title closes the activity; see handleMainClick.
        titleView.setOnClickListener(listener);
        doneButton.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.toolbar_more_selector);
        int dp24 = DensityUtils.dpToPx(appContext, 24.0f);
        // setCompoundDrawables draws using the drawable's own bounds, so without this the icon
        // would have no size; here it is a 24 dp square placed right of the text.
        drawable.setBounds(0, 0, dp24, dp24);
        doneButton.setCompoundDrawables(null, null, drawable, null);
        doneButton.setOnClickListener(listener);
        
        // The activated state lets the selector drawable choose its night variant.
        doneButton.setActivated(nightMode);
    }

    /**
     * One listener serves both toolbar views and tells them apart by identity.
     */
    private void handleMainClick(View view) {
        if (view == titleView) {
            finish();
            return;
        }
        if (view == doneButton) {
            showImportExportPopup();
        }
    }
    
    /**
     * Picks one of three looks: night resources, a custom store theme (non-default and not
     * user-added) with its own colours, or the default day resources.
     */
    public void applyTheme(boolean nightMode) {

        titleView.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            bottomBar.setBackgroundResource(R.drawable.bottombar_bg_night);
            titleView.setTextColor(textColorNight);
            searchBarLayout.setBackgroundResource(R.drawable.bg_urlbar_shape_night);
        } else {
            // Apply theme from BookmarkStore
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A null theme, the default theme or a user-added theme all fall through to the
            // default day look.
            if (theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                // Use theme colors
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                rootLayout.setBackground(theme.getThemeDrawable(appContext));
                toolbar.setBackgroundColor(theme.getToolbarColor());
                bottomBar.setBackgroundColor(theme.getBottomlbarColor());
                searchBarLayout.setBackgroundResource(R.drawable.bg_urlbar_shape_theme);
                
                // Apply text color
                int textColor = theme.getDefaultTextColor();
                // A text colour of 0 leaves the title and tab text colours as they are.
                if (textColor != 0) {
                    titleView.setTextColor(textColor);
                    // Recolours text throughout the tab layout, so every tab title picks up the
                    // theme colour.
                    ViewTextColorUtils.setTextColorRecursive(tabLayout, textColor);
                }
            } else {
                // Use default theme
                StatusBarUtils.setLightStatusBar(this, false);
                rootLayout.setBackgroundResource(R.color.content_bg);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                bottomBar.setBackgroundResource(R.drawable.bottombar_bg);
                searchBarLayout.setBackgroundResource(R.drawable.bg_urlbar_shape);
            }
        }
    }
    
    /**
     * At most one popup is kept; showImportExportPopup dismisses any earlier one before creating a
     * new one.
     */
    public PopupWindow popupWindow;
    
    public final void dismissPopup() {
        try {
            // The reference is cleared only when the popup was showing; dismissal failures are
            // caught and printed rather than thrown.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Scans every fragment in the support fragment manager and returns the first BookmarkFragment,
     * whichever page is visible, or null if none exists or the lookup throws.
     */
    public final BookmarkFragment getCurrentFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BookmarkFragment) {
                        return (BookmarkFragment) fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void showImportExportPopup() {
        // Dismissing first keeps repeated taps on the toolbar button from stacking popups.
        dismissPopup();
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.view_import_bookmarks, null);

        TextView token = contentView.findViewById(ViewIds.import_bookmarks);
        TextView export = contentView.findViewById(ViewIds.export_bookmarks);

        View.OnClickListener listener = v -> handleImportExportClick(token, export, v);
        token.setOnClickListener(listener);
        export.setOnClickListener(listener);
        
        int screenWidth = DensityUtils.getScreenWidth(appContext);
        // The popup is half the screen width and 100 dp tall; a 1080-pixel-wide screen gives a
        // 540-pixel-wide popup.
        int width = (screenWidth) / 2;
        int height = DensityUtils.dpToPx(appContext, 100.0f);

        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(appContext, 
                R.mipmap.edge_menu_bg));
        // Outside touches and focus let a tap outside the popup or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored under the toolbar's right button that opened it.
        popupWindow.showAsDropDown(doneButton);
    }

    private void handleImportExportClick(TextView importView, TextView exportView, View clickedView) {
        String eventName = null;
        // Either branch runs only when the storage permission check passes, and eventName stays
        // null otherwise, so nothing is logged for a denied action.
        if (clickedView == importView) {
            if (PermissionUtil.checkWriteStoragePermission(this)) {
                startImport();
                eventName = "import";
            }
        } else if (clickedView == exportView) {
            if (PermissionUtil.checkWriteStoragePermission(this)) {
                String path = BookmarkHtml.exportBookmarks(appContext);
                // An empty or null path skips the dialog, yet the export event is still logged
                // because the permission check passed.
                if (!TextUtils.isEmpty(path)) {
                    showExportDialog(path);
                }
                eventName = "export";
            }
        }
        if (eventName != null) {
            CrashReporter.logEventWithVersion("bookmark", eventName);
        }
        // Runs for every click, whether or not the action went ahead.
        dismissPopup();
    }

    public final void showExportDialog(String path) {
        // Showing a dialog on a finishing or destroyed activity would fail, so in that state the
        // export result is silently dropped.
        if (!isFinishing() && !isDestroyed()) {
            // The message is the completed string, a single space, then the returned file path.
            String display = getString(StringIds.bookmark_export_completed) + " " + path;
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
            builder.title(StringIds.bookmark_export_bookmarks);
            builder.content(display);
            builder.positiveText(StringIds.confirm);
            // The positive button does nothing beyond the dialog's default dismissal.
            builder.onPositive((dialog, which) -> {
            });
            builder.show();
        }
    }
    
    public final void startImport() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 4 is the one onActivityResult handles as an import.
            startActivityForResult(Intent.createChooser(intent, 
                    getString(StringIds.bookmark_import_select_file)), 
                    4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, 
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing is shown when every permission was granted, so the dialog only appears after a
        // denial for request code 2.
        if (PermissionUtil.allGranted(grantResults)) {
            return;
        }
        if (requestCode == 2) {
            PermissionUtil.showStoragePermissionDialog(this, nightMode);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        
        if (requestCode == 4) {
            Uri uri = data.getData();
            // The picked document is imported in place, and the bookmark list is reloaded only on
            // success; a toast reports success or failure either way.
            boolean success = BookmarkHtml.importBookmarks(appContext, uri);
            if (success) {
                BookmarkFragment f = getCurrentFragment();
                if (f != null) {
                    f.reloadCurrentFolder();
                }
            }
            ToastUtils.showToast(appContext, success ? StringIds.bookmark_import_completed 
                    : StringIds.bookmark_import_failed, Toast.LENGTH_SHORT);
        } else if (requestCode == 1
                || requestCode == 3) {
            try {
                BookmarkFragment f = getCurrentFragment();
                if (f != null) {
                    f.reloadCurrentFolder();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Stays false for every page except the first.
        boolean enableDelete = false;
        
        if (position == 0) {
            // Bookmark page - show normal bottom bar
            bookmarkNormalLayout.setVisibility(View.VISIBLE);
            bookmarkEditLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.GONE);
            enableDelete = true;
            deleteButton.setEnabled(true);
            deleteButton.setText(StringIds.delete);
        } else {
            // History page - only show search bar
            bookmarkNormalLayout.setVisibility(View.GONE);
            bookmarkEditLayout.setVisibility(View.GONE);
            historyNormalLayout.setVisibility(View.VISIBLE);
        }
        
        // Applies enableDelete last, so the delete button is disabled on the history page and
        // enabled on the bookmark page.
        deleteButton.setEnabled(enableDelete);
        
        // Clear search focus
        searchInput.clearFocus();
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    @Override
    public void onBackPressed() {
        // Back handling is layered on the bookmark page: edit mode is left first, then a non-root
        // folder moves up one level, and only at the root does the activity close.
        if (viewPager.getCurrentItem() == 0) {
            BookmarkFragment f = getCurrentFragment();
            if (f != null) {
                if (f.isEditMode()) {
                    f.setEditMode(false);
                    return;
                }
                if (!f.isRootFolder()) {
                    f.goBack();
                    return;
                }
            }
        }
        super.onBackPressed();
    }
    
    /**
     * PagerAdapter
     */
    public static class BookmarkPagerAdapter extends FragmentPagerAdapter {
        public final Context context;
        /**
         * Fixed at construction and passed to each fragment's factory method, so fragments made
         * later use the same mode.
         */
        public final boolean nightMode;
        /**
         * Set on each setPrimaryItem call; both fragment types must extend BaseFragment or the
         * cast there would throw.
         */
        public BaseFragment currentFragment;
        
        public BookmarkPagerAdapter(Context context, FragmentManager fm, boolean nightMode) {
            super(fm);
            this.context = context;
            this.nightMode = nightMode;
        }
        
        @Override
        public int getCount() {
            // Two pages: index 0 is bookmarks and every other index is history.
            return 2;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return context.getString(StringIds.bookmark);
            }
            return context.getString(StringIds.history);
        }
        
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The ViewPager calls this with the fragment now in front, so this field follows
            // swipes and tab taps.
            currentFragment = (BaseFragment) object;
            super.setPrimaryItem(container, position, object);
        }
        
        @Override
        public Fragment getItem(int position) {
            // The fragment manager reuses a fragment it already holds for a position, so this
            // factory may not run on every page visit.
            if (position == 0) {
                return BookmarkFragment.newInstance(nightMode);
            }
            return HistoryFragment.newInstance(nightMode);
        }
        
        public BaseFragment getCurrentFragment() {
            return currentFragment;
        }
    }
    
    /**
     * Locks or unlocks page switching: swiping through NoScrollViewPager and tapping through each
     * tab view.
     */
    public void setPagingEnabled(boolean enabled) {
        viewPager.setCanScroll(enabled);
        tabLayout.setEnabled(enabled);
        try {
            // Expects the TabLayout's first child to be the LinearLayout strip holding the tab
            // views; a different structure throws, which is caught and printed, leaving the tabs
            // as they were.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setEnabled(enabled);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
