/*
 * Shows five browser options from a shared IWebSettings object and writes each change back as soon
 * as the user makes it. onCreate gets the settings and reads the night flag from them, not from
 * the launch intent. It then finds the views, fills every row from the stored values, attaches
 * listeners and applies colors. Three rows are switches saved through onCheckedChanged. The other
 * two are three-choice lists edited in MaterialDialog single-choice dialogs, and the chosen
 * position is stored as an int.
 */
package com.vs.browser.settings.advenced;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class AdvancedSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public View rootView;
    public View toolbar;
    public TextView titleView;

    public LinearLayout contentLayout;
    public View javaScriptItem;
    public TextView javaScriptTitle;
    public SwitchMaterial javaScriptSwitch;

    public View locationAccessItem;
    public TextView locationAccessTitle;
    public TextView locationAccessValue;

    public View openInAppsItem;
    public TextView openInAppsTitle;
    public SwitchMaterial openInAppsSwitch;

    public View sslWarningItem;
    public TextView sslWarningTitle;
    public TextView sslWarningValue;

    public View webPageCacheItem;
    public TextView webPageCacheTitle;
    public SwitchMaterial webPageCacheSwitch;


    /**
     * Read from webSettings in onCreate. It picks the DARK or LIGHT theme for both dialogs and the
     * branch taken in applyTheme.
     */
    public boolean nightMode;
    /**
     * Shared settings object from BrowserEnvironment. Every row reads its initial state from it,
     * and every listener writes to it directly with no separate save step.
     */
    public IWebSettings webSettings;

    /**
     * The title text acts as the back control: initTitleBar routes its clicks here, and this
     * simply closes the screen.
     */
    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Puts a "nightMode" extra on the intent, but onCreate in this class takes night mode from
     * webSettings and does not read the extra.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, AdvancedSettingsActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The label array order must match showLocationAccessDialog, because the stored index is the
     * position picked there. Any value outside 0..2 shows the first label, so 3 or -1 both display
     * arr[0].
     */
    public final void refreshLocationAccessValue() {
        String[] arr = new String[]{getString(R.string.m3), getString(R.string.aq), getString(R.string.d4)};
        int index = webSettings.getAccessLocation();
        if (index < 0 || index > arr.length - 1) {
            index = 0;
        }
        // The row title is set here in code, next to its value, rather than relying on layout
        // text.
        locationAccessTitle.setText(R.string.l9);
        locationAccessValue.setText(arr[index]);
    }

    /**
     * Row clicks only flip the switch, and the resulting onCheckedChanged does the write, so
     * tapping the row or the switch ends in the same setter. This must run after the refresh
     * calls, because setChecked on a switch with a listener would call onCheckedChanged and write
     * the value straight back.
     */
    public final void bindListeners() {
        openInAppsItem.setOnClickListener(this);
        openInAppsSwitch.setOnCheckedChangeListener(this);
        locationAccessItem.setOnClickListener(this);
        javaScriptItem.setOnClickListener(this);
        javaScriptSwitch.setOnCheckedChangeListener(this);
        sslWarningItem.setOnClickListener(this);
        webPageCacheItem.setOnClickListener(this);
        webPageCacheSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the stored third-app flag; bindListeners has not run yet at this point, so setChecked
     * here does not trigger a write.
     */
    public final void refreshOpenInAppsSwitch() {
        openInAppsTitle.setText(R.string.n2);
        openInAppsSwitch.setChecked(webSettings.isThirdAppEnabled());
    }

    public final void refreshJavaScriptSwitch() {
        javaScriptTitle.setText(R.string.m7);
        javaScriptSwitch.setChecked(webSettings.isJavaScriptEnabled());
    }

    /**
     * This uses the same three labels and clamping as showSslWarningDialog, so a stored 5 shows arr[0]
     * here and preselects item 0 there.
     */
    public final void refreshSslWarningValue() {
        String[] arr = new String[]{getString(R.string.m3), getString(R.string.aq), getString(R.string.d4)};
        int index = webSettings.getSslWarning();
        if (index < 0 || index > arr.length - 1) {
            index = 0;
        }
        sslWarningTitle.setText(R.string.mm);
        sslWarningValue.setText(arr[index]);
    }

    public final void refreshWebPageCacheSwitch() {
        webPageCacheTitle.setText(R.string.ml);
        webPageCacheSwitch.setChecked(webSettings.isWebViewCacheEnabled());
    }

    /**
     * The preselected item uses the same clamping as refreshSslWarningValue, so an out-of-range stored
     * value opens with item 0 checked.
     */
    public final void showSslWarningDialog() {
        String[] arr = new String[]{getString(R.string.m3), getString(R.string.aq), getString(R.string.d4)};
        int index = webSettings.getSslWarning();
        if (index < 0 || index > arr.length - 1) {
            index = 0;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder
                (this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.mm);
        builder.negativeText(R.string.bs);
        builder.items(arr);
        // The picked position and its label are forwarded to onSslWarningSelected, so the stored
        // value is the index into arr, for example 2 for the third label.
        builder.itemsCallbackSingleChoice(index, (dialog, view, i, text) -> {
            onSslWarningSelected(dialog, view, i, text);
            return false;
        });
        builder.show();
    }

    /**
     * The title is both the heading and the close control.
     */
    public final void initTitleBar() {
        titleView.setText(R.string.ll);
        titleView.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Each row reuses the child ids title, a13 and a2v, so those children are looked up inside
     * their own row. The activity-level findViewById(R.id.title) returns the first match in the
     * view tree, which is the field used as the screen title.
     */
    public final void findViews() {
        rootView = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        // contentLayout is searched only under rootView, so rootView must be found first.
        contentLayout = rootView.findViewById(R.id.f7);
        javaScriptItem = findViewById(R.id.ww);
        javaScriptTitle = javaScriptItem.findViewById(R.id.title);
        javaScriptSwitch = javaScriptItem.findViewById(R.id.a13);
        locationAccessItem = findViewById(R.id.vx);
        locationAccessTitle = locationAccessItem.findViewById(R.id.title);
        locationAccessValue = locationAccessItem.findViewById(R.id.a2v);
        openInAppsItem = findViewById(R.id.x3);
        openInAppsTitle = openInAppsItem.findViewById(R.id.title);
        openInAppsSwitch = openInAppsItem.findViewById(R.id.a13);
        sslWarningItem = findViewById(R.id.xg);
        sslWarningTitle = sslWarningItem.findViewById(R.id.title);
        sslWarningValue = sslWarningItem.findViewById(R.id.a2v);
        webPageCacheItem = findViewById(R.id.xh);
        webPageCacheTitle = webPageCacheItem.findViewById(R.id.title);
        webPageCacheSwitch = webPageCacheItem.findViewById(R.id.a13);
    }

    /**
     * Has three branches: night, a stored theme that is not default and not user-added, and
     * otherwise the plain light look. Night mode colors each row title one by one with the
     * inherited textColorNight. The theme branch recolors every TextView under rootView only when
     * the theme's text color is nonzero. The light branch leaves text colors as the layout set
     * them.
     */
    public final void applyTheme(boolean nightMode) {
        boolean isDarkTheme = nightMode;
        titleView.setActivated(isDarkTheme);
        if (isDarkTheme) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            int color = ContextCompat.getColor(appContext, R.color.hv);
            contentLayout.setBackgroundColor(color);
            titleView.setTextColor(textColorNight);
            javaScriptTitle.setTextColor(textColorNight);
            locationAccessTitle.setTextColor(textColorNight);
            openInAppsTitle.setTextColor(textColorNight);
            sslWarningTitle.setTextColor(textColorNight);
            webPageCacheTitle.setTextColor(textColorNight);
        } else {

            ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (currentTheme != null && !currentTheme.isDefault() && (currentTheme.getUserAdd() == false)) {
                StatusBarUtils.setStatusBarWithColor(this, false, currentTheme.getStatusBarColor());
                toolbar.setBackgroundColor(currentTheme.getToolbarColor());
                rootView.setBackground(currentTheme.getThemeDrawable(appContext));

                int color = ContextCompat.getColor(appContext, R.color.j_);
                contentLayout.setBackgroundColor(color);
                int textColor = currentTheme.getDefaultTextColor();
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootView, textColor);
                }

            } else {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.c0);
                int color = ContextCompat.getColor(appContext, R.color.hu);
                contentLayout.setBackgroundColor(color);
            }

        }
    }

    /**
     * Works the same way as showSslWarningDialog but for location access. The preselected item
     * uses the same clamp as refreshLocationAccessValue, so a stored -1 opens with item 0 checked.
     */
    public final void showLocationAccessDialog() {
        String[] arr = new String[]{getString(R.string.m3), getString(R.string.aq), getString(R.string.d4)};
        int index = webSettings.getAccessLocation();
        if (index < 0 || index > arr.length - 1) {
            index = 0;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder
                (this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.l9);
        builder.negativeText(R.string.bs);
        builder.items(arr);
        // The picked position is stored as the new access-location value, so it must match the
        // label order in arr.
        builder.itemsCallbackSingleChoice(index, (dialog, view, i, text) -> {
            onLocationAccessSelected(dialog, view, i, text);
            return false;
        });
        builder.show();
    }

    /**
     * Stores the position and shows the chosen label text directly, so refreshSslWarningValue does
     * not need to run again. The lambda in showSslWarningDialog returns its own false and ignores
     * this result.
     */
    private boolean onSslWarningSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        webSettings.setSslWarning(which);
        sslWarningValue.setText(text);
        return false;
    }

    /**
     * Stores the picked position and writes the chosen label straight into the row, in the same
     * order used by refreshLocationAccessValue.
     */
    private boolean onLocationAccessSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        webSettings.setAccessLocation(which);
        locationAccessValue.setText(text);
        return false;
    }

    /**
     * List rows open their dialogs. Switch rows only invert the switch, and the write happens in
     * onCheckedChanged, which fires because the listener is attached.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vx) {
            showLocationAccessDialog();
        } else if (v.getId() == R.id.ww) {
            javaScriptSwitch.setChecked(!javaScriptSwitch.isChecked());
        } else if (v.getId() == R.id.x3) {
            openInAppsSwitch.setChecked(!openInAppsSwitch.isChecked());
        } else if (v.getId() == R.id.xg) {
            showSslWarningDialog();
        } else if (v.getId() == R.id.xh) {
            webPageCacheSwitch.setChecked(!webPageCacheSwitch.isChecked());
        }
    }

    /**
     * Matches the sender by identity against the three switches and writes immediately, so a
     * toggle takes effect even if the screen is swiped away right after.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == javaScriptSwitch) {
            webSettings.setJavaScriptEnabled(isChecked);
        } else if (buttonView == openInAppsSwitch) {
            webSettings.setThirdAppEnabled(isChecked);
        } else if (buttonView == webPageCacheSwitch) {
            webSettings.setWebViewCacheEnabled(isChecked);
        }
    }

    /**
     * The order matters: the settings must be loaded before any refresh call, views must be found
     * before they are filled, listeners go on after the rows show stored values, and the theme is
     * applied last over the finished views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = webSettings.isNightMode();

        findViews();
        initTitleBar();
        refreshJavaScriptSwitch();
        refreshLocationAccessValue();
        refreshOpenInAppsSwitch();
        refreshSslWarningValue();
        refreshWebPageCacheSwitch();
        bindListeners();

        applyTheme(nightMode);
    }


}
