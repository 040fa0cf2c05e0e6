/*
 * Renames a bookmark folder. onCreate finds the views, wires the title and done button, reads the
 * folder id, the current title and the night flag from the intent, then applies the theme. Done
 * trims the entered name, rejects an empty one with a field error, writes the new title through
 * BrowserDataManager under the folder id and returns RESULT_OK to the caller.
 */
package com.vs.browser.bookmark.addbookmark;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.res.StringIds;
import app.res.ViewIds;
import app.util.StatusBarUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class EditBookmarkFolderActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    public AppCompatEditText nameEdit;

    public TextView titleView;
    public TextView doneButton;

    public View rootLayout;
    public View toolbar;

    /**
     * From the "id" extra; it is -1 when absent, and that value is passed to the title update
     * unchanged.
     */
    public long folderId;
    public String folderTitle;

    /**
     * Comes from the intent rather than from a shared setting, so the caller decides the look.
     */
    public boolean nightMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bookmark_folder;
    }

    public final void setClickListeners() {
        titleView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Must run after findViews because it prefills nameEdit; the cursor goes after the existing
     * title.
     */
    public final void initFromIntent(Intent intent) {
        nightMode = intent.getBooleanExtra("nightMode", false);
        folderId = intent.getLongExtra("id", -1);
        folderTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(folderTitle)) {
            nameEdit.setText(folderTitle);
            nameEdit.setSelection(folderTitle.length());
        }
    }

    /**
     * Uses night resources, the current theme's colors when that theme is neither default nor
     * user-added, or the plain day resources.
     */
    public final void applyTheme(boolean nightMode) {
        StatusBarUtils.setLightStatusBar(this, nightMode);
        titleView.setActivated(nightMode);

        if (nightMode) {
            StatusBarUtils.setLightStatusBar(EditBookmarkFolderActivity.this, true);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_night);
            titleView.setTextColor(textColorNight);
            nameEdit.setTextColor(textColorNight);
        } else {
            ThemeInfo ti = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (ti != null && !ti.isDefault() && !ti.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, ti.getStatusBarColor());
                toolbar.setBackgroundColor(ti.getToolbarColor());
                rootLayout.setBackground(ti.getThemeDrawable(appContext));
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape_theme);
            } else {
                StatusBarUtils.setLightStatusBar(EditBookmarkFolderActivity.this, false);
                rootLayout.setBackgroundResource(R.color.content_bg);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                nameEdit.setBackgroundResource(R.drawable.bg_editbox_shape);
            }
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
    }

    @Override
    public void onClick(View view) {
        // Tapping the title closes without calling setResult, so the caller gets the default
        // cancelled result.
        if (view == titleView) {
            finish();
        } else if (view == doneButton) {
            // Surrounding whitespace is trimmed, so a name made only of spaces counts as empty and
            // keeps the screen open.
            String foldTitle = nameEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(foldTitle)) {
                nameEdit.setError(appContext.getString(StringIds.hint_bookmark_folder_empty));
                return;
            }
            BrowserDataManager.getInstance().updateBookmarkTitle(folderId, foldTitle);
            // RESULT_OK tells the caller the title was written; no extras are attached.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews runs first because the following steps use the view fields, and initFromIntent
        // sets nightMode before applyTheme reads it.
        findViews();
        setClickListeners();
        initFromIntent(getIntent());
        applyTheme(nightMode);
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
