/*
 * Shows a chosen image behind the mock search bar and bottom bar so the user can toggle the bars'
 * styling, then returns the choice. onCreate finds the views, binds the listeners and loads the
 * background from the "imagePath" extra. The checkbox updates lightMode and rethemes both bars.
 * Confirm returns imagePath and lightMode with RESULT_OK, which ThemeActivity reads under request
 * 3.
 */
package com.vs.browser.settings.theme;

import app.util.AssetLoader;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class ThemePreviewActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    public View rootView;
    public View previewArea;
    public PreviewSearchBar searchBar;
    public PreviewBottombar bottomBar;
    public TextView backButton, checkboxLabel, confirmButton;
    public CheckBox lightModeCheckBox;

    public String imagePath;
    public boolean lightMode;

    /**
     * The checked state is stored as lightMode and is also passed to both bars as their nightMode
     * flag, so checking the box shows the bars' night resources.
     */
    private void onLightModeChanged(CompoundButton buttonView, boolean isChecked) {
        lightMode = isChecked;
        searchBar.setTheme(isChecked);
        bottomBar.setTheme(isChecked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.az;
    }

    public final void loadBackground() {
        imagePath = getIntent().getStringExtra("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            // The extra holds a uri string, since ThemeActivity passes croppedImage.toString().
            // With no extra, the preview area keeps its layout background.
            Drawable drawable = AssetLoader.loadUriDrawable(appContext, Uri.parse(imagePath));
            previewArea.setBackground(drawable);
        }
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        checkboxLabel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        lightModeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onLightModeChanged(buttonView, isChecked);
        });
    }

    public final void initViews() {
        rootView = findViewById(R.id.a14);
        backButton = findViewById(R.id.title);
        previewArea = findViewById(R.id.tg);
        searchBar = findViewById(R.id.search_bar);
        bottomBar = findViewById(R.id.dl);
        lightModeCheckBox = findViewById(R.id.checkbox);
        checkboxLabel = findViewById(R.id.a0k);
        confirmButton = findViewById(R.id.gc);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Finishing without setResult leaves RESULT_CANCELED, so ThemeActivity ignores it.
            finish();
        } else if (v == checkboxLabel) {
            // Toggling the checkbox fires its change listener, so a tap on the label works the
            // same as a tap on the box.
            lightModeCheckBox.setChecked(!lightModeCheckBox.isChecked());
        } else if (v == confirmButton) {
            Intent intent = new Intent();
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("lightMode", lightMode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        bindListeners();
        loadBackground();

        // Starts the bars in their day look. Setting them directly does not fire the checkbox
        // listener, so lightMode stays false until the box changes.
        searchBar.setTheme(false);
        bottomBar.setTheme(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
