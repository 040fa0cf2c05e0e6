/*
 * Lets the user pick a text zoom percentage with a seek bar and toggle the force-zoom flag,
 * previewing the zoom on sample text. onCreate reads both values from the web settings held by
 * BrowserEnvironment, and onPause writes back only those that changed, so leaving the screen is
 * the save. The seek bar works in steps: progress p stands for p × 5 + 50 percent, so 0 to 30
 * covers 50 to 200. A nightMode intent extra, set by launch, picks between fixed night colors and
 * the current theme.
 */
package com.vs.browser.settings.font;

import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.browser.BrowserEnvironment;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseActivity;

public class FontSettingActivity extends BaseActivity {

    public View rootLayout;
    public TextView titleText;
    public TextView previewText;
    public AppCompatSeekBar fontSizeSeekBar;
    public TextView percentText;
    public RelativeLayout checkBoxRow;
    public TextView labelText;
    public TextView valueText;
    public CheckBox nightModeCheckBox;

    public IWebSettings webSettings;

    /**
     * Zoom range and step, assigned in initFontSize; sizeToProgress and progressToSize both read
     * them, so they must be set before either is called.
     */
    public int minFontSize, maxFontSize, fontSizeStep;
    public int currentFontSize;

    public int textColor;

    public View toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Static bridge the seek bar listener calls to recompute the zoom from the current progress.
     */
    public static void onSeekChanged(FontSettingActivity activity) {
        activity.refreshFontSize();
    }

    public final void setupTitle() {
        titleText.setText(R.string.me);
        titleText.setOnClickListener(v -> onBackClick(v));
    }

    public final void setupSeekBar() {
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; the setProgress call in initFontSize reports fromUser
                // false, so it does not replace the loaded zoom with a step-rounded value.
                if (fromUser) {
                    FontSettingActivity.onSeekChanged(FontSettingActivity.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        checkBoxRow.setOnClickListener(v -> toggleCheckBox(v));
    }

    /**
     * Must run after bindViews and after webSettings is set. With a saved zoom of 100, the bar
     * gets max (200 - 50) / 5 = 30 and progress (100 - 50) / 5 = 10, and the label reads 100%.
     */
    public final void initFontSize() {
        minFontSize = 50;
        maxFontSize = 200;
        fontSizeStep = 5;

        currentFontSize = webSettings.getTextZoom();
        fontSizeSeekBar.setMax(sizeToProgress(maxFontSize));
        fontSizeSeekBar.setProgress(sizeToProgress(currentFontSize));
        StringBuilder builder = new StringBuilder();
        builder.append(currentFontSize).append('%');
        percentText.setText(builder.toString());
        nightModeCheckBox.setChecked(webSettings.isTextForceZoom());
        updatePreviewSize();
    }

    /**
     * Row clicks flip the checkbox; the new state reaches the web settings only in onPause.
     */
    private void toggleCheckBox(View view) {
        nightModeCheckBox.setChecked(!nightModeCheckBox.isChecked());
    }

    public final void bindViews() {
        rootLayout = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        titleText = findViewById(R.id.title);
        TextView sampleText = findViewById(R.id.ui);
        previewText = findViewById(R.id.tf);
        fontSizeSeekBar = findViewById(R.id.vj);
        percentText = findViewById(R.id.vk);
        checkBoxRow = findViewById(R.id.km);
        labelText = findViewById(R.id.kn);
        valueText = findViewById(R.id.kl);
        nightModeCheckBox = findViewById(R.id.checkbox);
    }

    /**
     * Integer division truncates a zoom that is off the step grid: 103 gives (103 - 50) / 5 = 10,
     * the same progress as 100.
     */
    public final int sizeToProgress(int fontSize) {
        return (fontSize - minFontSize) / fontSizeStep;
    }

    public final int progressToSize(int progress) {
        return progress * fontSizeStep + minFontSize;
    }

    /**
     * Preview size is 13 dp scaled by the zoom percentage, so 150% gives 13 × 1.5 = 19.5 dp.
     */
    public final void updatePreviewSize() {
        float baseSize = 13;
        float ratio = (float) currentFontSize / 100;
        float size = baseSize * ratio;
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Night mode uses fixed backgrounds and textColor on the labels; otherwise the bookmark
     * store's current theme decides, and a missing, default or user-added theme keeps the plain
     * background.
     */
    public final void applyTheme() {
        Intent intent = getIntent();
        boolean nightMode = intent.getBooleanExtra("nightMode", false);
        titleText.setActivated(nightMode);

        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.gf);
            rootLayout.setBackgroundResource(R.color.c1);
            previewText.setBackgroundResource(R.color.b2);
            titleText.setTextColor(textColor);
            previewText.setTextColor(textColor);
            percentText.setTextColor(textColor);
            labelText.setTextColor(textColor);
            valueText.setTextColor(textColor);
            CompoundButtonCompat.setButtonTintList(nightModeCheckBox, ContextCompat.getColorStateList(appContext, R.color.iq));
        } else {
            CompoundButtonCompat.setButtonTintList(nightModeCheckBox, ContextCompat.getColorStateList(appContext, R.color.ip));
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {//no theme apply
                rootLayout.setBackgroundResource(R.color.c0);
                StatusBarUtils.setLightStatusBar(this, false);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                toolbar.setBackgroundColor(themeInfo.getToolbarColor());
                rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
                int fontColor = themeInfo.getDefaultTextColor();
                // A text color of 0 is treated as unset, leaving the layout's own colors in place.
                if (fontColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootLayout, fontColor);
                }
            }
        }
    }

    /**
     * Inverse of sizeToProgress: progress 20 gives 20 × 5 + 50 = 150, shown as 150%.
     */
    public final void refreshFontSize() {
        currentFontSize = progressToSize(fontSizeSeekBar.getProgress());
        StringBuilder builder = new StringBuilder();
        builder.append(currentFontSize).append('%');
        percentText.setText(builder.toString());
        updatePreviewSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        int fontColor = ContextCompat.getColor(appContext, R.color.c6);
        textColor = ContextCompat.getColor(appContext, R.color.c8);
        // Order matters: views must be bound before any setup, webSettings fetched before
        // initFontSize, and textColor set before applyTheme uses it.
        bindViews();
        setupTitle();
        initFontSize();
        setupSeekBar();
        applyTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each value is written only when it differs from the stored one, so pausing without
        // changes calls no setter.
        if (currentFontSize != webSettings.getTextZoom()) {
            webSettings.setTextZoom(currentFontSize);
        }

        boolean isChecked = nightModeCheckBox.isChecked();
        if (isChecked != webSettings.isTextForceZoom()) {
            webSettings.setTextForceZoom(isChecked);
        }
    }

    /**
     * Starts the screen; the extra it sets is what applyTheme reads to choose night colors.
     */
    public static void launch(Context context, boolean nightMode) {
        Intent intent = new Intent(context, FontSettingActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }
}
