/*
 * Creates a new bookmark folder under a chosen parent folder. onCreate reads the night-mode flag
 * and wires views, then loadFolderInfo sets the parent from intent extras, defaulting to the root
 * folder with id 0. Tapping the location row opens ChooseBookmarkFolderActivity with request code
 * 2, and its result updates folderId and the location label. The done button runs saveFolder,
 * which rejects an empty name or one already used in the parent; otherwise it inserts a folder
 * record and returns RESULT_OK.
 */
package com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.res.StringIds;
import app.res.ViewIds;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.vs.browser.core.db.Bookmark;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class AddBookmarkFolderActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    public View rootLayout;
    public View toolbar;
    public TextView titleView;
    public TextView doneButton;
    public AppCompatEditText nameEdit;
    public RelativeLayout newFolderLayout;
    public TextView locationInfo;

    /**
     * Passed on to the folder chooser so that it opens in the same theme.
     */
    public boolean nightMode;

    /**
     * Parent folder for the new entry; 0 means the root folder. It is kept together with
     * folderTitle and forwarded to the chooser so the chooser can mark the current choice.
     */
    public long folderId;
    public String folderTitle;

    public AddBookmarkFolderActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bookmark_folder;
    }


    /**
     * findViews has to run before the other setup calls, since they all use the view fields it
     * fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = getIntent().getBooleanExtra("nightMode", false);
        findViews();
        initClickListeners();
        initTitleBar();
        loadFolderInfo();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public final void initTitleBar() {
        titleView.setText(StringIds.bookmark_add_folder);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(StringIds.confirm);
    }

    /**
     * -1 marks a missing extra: with no "folderId" extra, the parent becomes 0 and the title
     * becomes the root folder string, so the label reads the location prefix followed by that root
     * name.
     */
    public final void loadFolderInfo() {
        Intent intent = getIntent();
        folderId = intent.getLongExtra("folderId", -1);
        folderTitle = intent.getStringExtra("folderTitle");
        if (folderId == -1) {
            folderId = 0L;
            folderTitle = getString(StringIds.bookmark_root_folder);
        }

        String showTitle = getText(StringIds.bookmark_folder_location) + folderTitle;
        locationInfo.setText(showTitle);
    }

    public final void findViews() {
        rootLayout = findViewById(ViewIds.root_layout);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.title);
        doneButton = findViewById(ViewIds.done);
        nameEdit = findViewById(ViewIds.edittext_name);
        newFolderLayout = findViewById(ViewIds.new_folder_layout);
        locationInfo = findViewById(ViewIds.bookmark_location_info);
    }

    public final void initClickListeners() {
        titleView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        newFolderLayout.setOnClickListener(this);
    }

    /**
     * Validation runs in order: an empty name sets an inline error on the field, and a name
     * already used in the same parent shows a toast; in both cases the screen stays open.
     */
    public final void saveFolder() {
        String title = nameEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            nameEdit.setError(getString(StringIds.hint_bookmark_folder_empty));
            return;
        }

        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        // The duplicate check is scoped to folderId, so the same name can exist under different
        // parents.
        if (dataManager.hasFolderWithTitle(folderId, title)) {
            ToastUtils.showToast(appContext, StringIds.hint_bookmark_folder_exist, Toast.LENGTH_SHORT);
            return;
        }

        // The current time is passed twice, and folderId places the new record under the chosen
        // parent.
        long now = System.currentTimeMillis();
        Bookmark bookmark = new Bookmark(null, title, "", 1, now, now,
                true, null, folderId, null, 1, 0, "", "", 0);
        dataManager.insertBookmark(bookmark);
        // RESULT_OK tells the caller that a folder was added before this screen closes.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one used when opening the chooser in onClick, and the extras
        // use the chooser's "foldId" and "foldName" keys.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    long foldId = data.getLongExtra("foldId", -1);
                    String foldName = data.getStringExtra("foldName");
                    // Each value is applied only when present, so a missing id keeps the previous
                    // parent; the label is rewritten only for a non-empty name.
                    if (foldId != -1) {
                        folderId = foldId;
                    }
                    if (foldName != null) {
                        folderTitle = foldName;
                    }
                    if (!TextUtils.isEmpty(foldName)) {
                        String showTitle = getText(StringIds.bookmark_folder_location) + foldName;
                        locationInfo.setText(showTitle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Night mode uses fixed night resources. Otherwise, a missing, default or user-added theme
     * gets the plain day resources, and any other theme supplies the status bar colour, toolbar
     * colour and background drawable.
     */
    public final void applyTheme(boolean isNightMode) {
        titleView.setActivated(isNightMode);
        if (isNightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
            newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape_night);

            int mTitleTextColor = ContextCompat.getColor(appContext, R.color.default_text_color_night);
            titleView.setTextColor(mTitleTextColor);
            doneButton.setTextColor(mTitleTextColor);
            nameEdit.setTextColor(mTitleTextColor);
            locationInfo.setTextColor(mTitleTextColor);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                rootLayout.setBackgroundResource(R.color.content_bg);
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
                newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                toolbar.setBackgroundColor(themeInfo.getToolbarColor());
                rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
                newFolderLayout.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The title view doubles as a back control and closes the screen without saving.
        if (view == titleView) {
            finish();
        } else if (view == newFolderLayout) {
            Intent intent = new Intent(this, ChooseBookmarkFolderActivity.class);
            intent.putExtra("nightMode", nightMode);
            intent.putExtra("foldId", folderId);
            intent.putExtra("foldName", folderTitle);
            startActivityForResult(intent, 2);

        } else if (view == doneButton) {
            saveFolder();
        }
    }
}
