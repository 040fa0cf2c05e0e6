/*
 * Lets the user edit a page's title and URL and choose where to save it: the bookmarks folder, the
 * speed dial, the home screen, or any mix of these. onCreate finds the views, wires the clicks,
 * reads the page and the preselected target from the launching intent, resolves the target folder
 * and applies the theme before prefilling the text boxes. The three "selected" marker views hold
 * the choice state, and the done handler reads them back through isShown. Picking a folder runs a
 * chooser activity under request code 2, whose result updates folderId, folderTitle and the
 * location label.
 */
package com.vs.browser.bookmark.addbookmark;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.res.StringIds;
import app.res.ViewIds;
import app.res.bookmark.BookmarkLauncher;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.UrlUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder.ChooseBookmarkFolderActivity;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class EditBookmarkActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    public AppCompatEditText nameEdit;
    public AppCompatEditText urlEdit;

    public TextView titleView;
    public TextView  doneButton;

    public View rootLayout;
    public View toolbar;

    public View bookmarkLayout;
    public View bookmarkSelected;

    public View speedDialLayout;
    public View speedDialSelected;

    public View homeLayout;
    public View homeSelected;

    public RelativeLayout newFolderLayout;
    public TextView locationInfo;

    /**
     * Target folder for the bookmark; initFolder maps a missing id (-1) to 0, the root folder.
     */
    public long folderId;
    public String folderTitle;

    /**
     * -1 when the intent carries no id; any other value lets the save go ahead without the
     * duplicate-in-folder check.
     */
    public long bookmarkId;
    public String bookmarkTitle;
    public String url;
    public Bitmap favicon;

    /**
     * Read from the search-engines component in onCreate and forwarded to the folder chooser so
     * that screen can match the theme.
     */
    public boolean nightMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bookmark;
    }

    public final void setClickListeners() {
        titleView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        speedDialLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        newFolderLayout.setOnClickListener(this);
    }

    /**
     * Copies the page data from the intent and shows the marker for the one preselected target;
     * "addto" defaults to 0, and a value outside 0 to 2 leaves every marker as the layout inflated
     * it. It must run after findViews, since it writes to the marker views.
     */
    public final void initFromIntent(Intent intent) {
        bookmarkId = intent.getLongExtra("id", -1);
        bookmarkTitle = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        favicon = intent.getParcelableExtra("favicon");
        // 0 = bookmark, 1 = speed dial, 2 = home
        int addTo = intent.getIntExtra("addto", 0);
        if (addTo == 0) {
            bookmarkSelected.setVisibility(View.VISIBLE);
            speedDialSelected.setVisibility(View.GONE);
            homeSelected.setVisibility(View.GONE);
            // In bookmark mode the folder row stays usable, so a different folder can be picked.
            newFolderLayout.setEnabled(true);
        } else if (addTo == 1) {
            bookmarkSelected.setVisibility(View.GONE);
            speedDialSelected.setVisibility(View.VISIBLE);
            homeSelected.setVisibility(View.GONE);
            newFolderLayout.setVisibility(View.VISIBLE);
            // The row is shown but disabled, so taps do not open the chooser; addToSpeedDial takes
            // no folder anyway.
            newFolderLayout.setEnabled(false);
        } else if (addTo == 2) {
            bookmarkSelected.setVisibility(View.GONE);
            speedDialSelected.setVisibility(View.GONE);
            homeSelected.setVisibility(View.VISIBLE);
            // Home mode hides the folder row entirely.
            newFolderLayout.setVisibility(View.GONE);
            newFolderLayout.setEnabled(false);
        }
    }

    public final void findViews() {
        rootLayout = findViewById(ViewIds.root_layout);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.title);
        doneButton = findViewById(ViewIds.done);
        titleView.setText(StringIds.edit);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(StringIds.confirm);
        nameEdit = findViewById(ViewIds.edittext_name);

        urlEdit = findViewById(ViewIds.edittext_url);

        bookmarkLayout = findViewById(ViewIds.bookmark_addto_bookmark_layout);
        bookmarkSelected = findViewById(ViewIds.bookmark_addto_bookmark_selected);
        speedDialLayout = findViewById(ViewIds.bookmark_addto_speeddial_layout);
        speedDialSelected = findViewById(ViewIds.bookmark_addto_speeddial_selected);
        homeLayout = findViewById(ViewIds.bookmark_addto_home_layout);
        homeSelected = findViewById(ViewIds.bookmark_addto_home_selected);

        newFolderLayout = findViewById(ViewIds.new_folder_layout);
        locationInfo = findViewById(ViewIds.bookmark_location_info);
    }

    /**
     * Reads the folder from the "folderId" and "folderTitle" extras; without an id it falls back
     * to id 0, titled with the root-folder string. The label is the location prefix followed by
     * the title, for example the prefix plus "Work" when the extras name a folder "Work".
     */
    public final void initFolder() {
        Intent intent = getIntent();
        folderId = intent.getLongExtra("folderId", -1);
        folderTitle = intent.getStringExtra("folderTitle");
        if (folderId == -1) {
            folderId = 0;
            folderTitle = getString(StringIds.bookmark_root_folder);
        }
        // getText returns a CharSequence, and concatenating it with a String yields plain text.
        String addFolderToInfo = getText(StringIds.bookmark_folder_location) + folderTitle;
        locationInfo.setText(addFolderToInfo);
    }

    /**
     * Chooses between three looks: night resources, the colors and drawable of a current theme
     * that is neither default nor user-added, or the default day resources. textColorNight and
     * appContext are inherited from the base activity.
     */
    public final void applyTheme(boolean nightMode) {
        StatusBarUtils.setLightStatusBar(this, nightMode);
        titleView.setActivated(nightMode);

        if (nightMode) {
            StatusBarUtils.setLightStatusBar(EditBookmarkActivity.this, true);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
            urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
            newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape_night);
            titleView.setTextColor(textColorNight);
            doneButton.setTextColor(textColorNight);
            nameEdit.setTextColor(textColorNight);
            urlEdit.setTextColor(textColorNight);
            locationInfo.setTextColor(textColorNight);
        } else {
            ThemeInfo ti = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A null theme, the default theme or a user-added one all fall through to the plain
            // day look.
            if (ti != null && !ti.isDefault() && !ti.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, ti.getStatusBarColor());
                toolbar.setBackgroundColor(ti.getToolbarColor());
                rootLayout.setBackground(ti.getThemeDrawable(appContext));
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
                urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
                newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
            } else {
                StatusBarUtils.setLightStatusBar(EditBookmarkActivity.this, false);
                rootLayout.setBackgroundResource(R.color.content_bg);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
                urlEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
                newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the request sent from the folder row; cancelled or other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            long newFolderId = data.getLongExtra("foldId", -1);
            String newFolderTitle = data.getStringExtra("foldName");
            // Each part updates on its own: a missing id (-1) keeps the current folderId, and a
            // null title keeps the current folderTitle.
            if (newFolderId != -1) {
                folderId = newFolderId;
            }

            if (newFolderTitle != null) {
                folderTitle = newFolderTitle;
            }

            // The label changes only for a non-empty title, so an empty string updates folderTitle
            // but leaves the old label on screen.
            if (!TextUtils.isEmpty(newFolderTitle)) {
                String addFolderToInfo = getText(StringIds.bookmark_folder_location) + newFolderTitle;
                locationInfo.setText(addFolderToInfo);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == titleView) {
            finish();
        } else if (view == bookmarkLayout) {
            // Toggles from what is on screen now; the folder row is then enabled only while the
            // bookmark marker is shown, which reads the state just set.
            bookmarkSelected.setVisibility(bookmarkSelected.isShown()? View.GONE : View.VISIBLE);
            newFolderLayout.setEnabled(bookmarkSelected.isShown());
        } else if (view == speedDialLayout) {
            speedDialSelected.setVisibility(speedDialSelected.isShown()? View.GONE : View.VISIBLE);
        } else if (view == homeLayout) {
            homeSelected.setVisibility(homeSelected.isShown() ? View.GONE : View.VISIBLE);
        } else if (view == newFolderLayout) {
            // Sends the current folder so the chooser can mark it; the reply arrives in
            // onActivityResult under request code 2.
            Intent intent = new Intent(this, ChooseBookmarkFolderActivity.class);
            intent.putExtra("nightMode", nightMode);
            intent.putExtra("foldId", folderId);
            intent.putExtra("foldName", folderTitle);
            startActivityForResult(intent, 2);
        } else if (view == doneButton) {
            // Set when at least one target is selected; with none selected the screen stays open
            // and nothing is saved.
            boolean finish = false;
            bookmarkTitle = nameEdit.getEditableText().toString().trim();
            url = urlEdit.getEditableText().toString().trim();
            // The checks run in order: title present, URL present, URL valid. The first failure
            // puts an error on its field and returns, so later checks and all saves are skipped.
            if (TextUtils.isEmpty(bookmarkTitle)) {
                nameEdit.setError(appContext.getString(StringIds.hint_bookmark_title_empty));
                return;
            }
            if (TextUtils.isEmpty(url)) {
                urlEdit.setError(appContext.getString(StringIds.hint_bookmark_url_empty));
                return;
            }

            boolean isUrlValid = UrlUtils.isValidUrl(url);
            if (!isUrlValid) {
                urlEdit.setError(appContext.getString(StringIds.hint_invalid_url));
                return;
            }

            boolean addToBookmark = bookmarkSelected.isShown();
            boolean addToSpeedDial = speedDialSelected.isShown();

            if (addToBookmark) {
                // A new bookmark (id -1) is saved only if its URL is not already in the chosen
                // folder, while an existing id is always saved. Example: id -1 with a URL already
                // in folder 3 shows the exists toast, yet finish is still set and the screen
                // closes.
                if (bookmarkId != -1 || !BrowserDataManager.getInstance().isBookmarkInFolder(url, folderId)) {
                    BookmarkLauncher.saveBookmark(appContext, bookmarkId, bookmarkTitle, url, favicon, folderId);
                } else {
                    ToastUtils.showToast(appContext, StringIds.hint_bookmark_url_exist, Toast.LENGTH_SHORT);
                }
                finish = true;
            }

            // Speed dial and home saves run whatever the bookmark outcome was, so one tap can
            // write to all three targets.
            if (addToSpeedDial) {
                BookmarkLauncher.addToSpeedDial(appContext, bookmarkTitle, url, favicon);
                finish = true;
            }

            if (homeSelected.isShown()) {
                BookmarkLauncher.addToHome(appContext, bookmarkTitle, url);
                finish = true;
            }

            if (!finish) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before the listeners and the intent data touch them, and
        // initFromIntent must set bookmarkTitle and url before the prefill below.
        findViews();
        setClickListeners();
        initFromIntent(getIntent());
        initFolder();
        nightMode = BrowserComponents.getInstance().getSearchEngines().isNightMode();
        applyTheme(nightMode);
        if (!TextUtils.isEmpty(bookmarkTitle)) {
            nameEdit.setText(bookmarkTitle);
            // Places the cursor at the end of the prefilled title.
            nameEdit.setSelection(bookmarkTitle.length());
        }
        if (!TextUtils.isEmpty(url)) {
            urlEdit.setText(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
