package com.vs.browser.settings.homepage;

import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.util.UrlUtils;
import app.browser.core.BrowserComponents;
import app.browser.BrowserEnvironment;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

/**
 * One listener object serves all rows: clicks and checked changes are both routed by comparing the
 * source view with the stored fields.
 */
public class HomePageSettingActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public View rootLayout;
    public TextView backButton;
    public LinearLayout headerLayout;

    public View switchRowOne;
    public TextView titleOne;
    public SwitchMaterial switchOne;

    public View switchRowTwo;
    public TextView titleTwo;
    public SwitchMaterial switchTwo;

    public View homePageRow;
    public TextView homePageTitle;
    public TextView homePageUrlText;

    public View toolbar;

    /**
     * Kept from the intent so both dialogs, shown later, pick Theme.DARK or Theme.LIGHT to match
     * the screen.
     */
    public boolean nightMode;

    public static void launch(Context context, boolean nightMode) {
        Intent intent = new Intent(context, HomePageSettingActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.am;
    }

    /**
     * Clicking a switch row flips its switch, which in turn triggers onCheckedChanged and saves
     * the flag.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == switchRowOne) {
            switchOne.setChecked(!switchOne.isChecked());
        } else if (v == switchRowTwo) {
            switchTwo.setChecked(!switchTwo.isChecked());
        } else if (v == homePageRow) {
            showHomePageDialog();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch stores its option right away and sends its own IntObjectPair, so other parts of
        // the app can react.
        if (buttonView == switchOne) {
            BrowserComponents.getInstance().getSearchEngines().setHomePageLogo(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(273));
        } else if (buttonView == switchTwo) {
            BrowserComponents.getInstance().getSearchEngines().setCardMostVisit(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(262));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nightMode = intent.getBooleanExtra("nightMode", false);

        // The refresh calls run before bindListeners, so setting the switches from stored values
        // neither stores them again nor posts events.
        bindViews();
        refreshSwitchOne();
        refreshSwitchTwo();
        refreshHomePageUrl();
        bindListeners();
        applyTheme(nightMode);
    }

    public final void refreshSwitchOne() {
        titleOne.setText(R.string.ns);
        switchOne.setChecked(BrowserComponents.getInstance().getSearchEngines().isHomePageLogo());
    }

    public final void refreshSwitchTwo() {
        titleTwo.setText(R.string.g1);
        switchTwo.setChecked(BrowserComponents.getInstance().getSearchEngines().isCardMostVisit());
    }

    /**
     * The new-tab address is never shown raw; it is replaced by a string resource, while any other
     * URL appears as stored.
     */
    public final void refreshHomePageUrl() {
        homePageTitle.setText(R.string.m1);
        String url = BrowserEnvironment.getInstance().getWebSettings().getHomePage();
        if ("v://newtab/".equals(url)) {
            url = getString(R.string.m3);
        }
        homePageUrlText.setText(url);
    }

    /**
     * Both switch rows and the home page row reuse the same child IDs, so titles and switches are
     * looked up inside each row view to get that row's own child.
     */
    public final void bindViews() {
        rootLayout = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        backButton = findViewById(R.id.title);
        backButton.setText(R.string.nr);
        headerLayout = rootLayout.findViewById(R.id.f7);
        switchRowOne = findViewById(R.id.wt);
        titleOne = switchRowOne.findViewById(R.id.title);
        switchOne = switchRowOne.findViewById(R.id.a13);
        switchRowTwo = findViewById(R.id.x1);
        titleTwo = switchRowTwo.findViewById(R.id.title);
        switchTwo = switchRowTwo.findViewById(R.id.a13);
        homePageRow = findViewById(R.id.w9);
        homePageTitle = homePageRow.findViewById(R.id.title);
        homePageUrlText = homePageRow.findViewById(R.id.a2v);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        switchRowOne.setOnClickListener(this);
        switchOne.setOnCheckedChangeListener(this);
        switchRowTwo.setOnClickListener(this);
        switchTwo.setOnCheckedChangeListener(this);
        homePageRow.setOnClickListener(this);
    }

    /**
     * Night mode uses fixed colors and textColorNight for the labels. Otherwise the bookmark
     * store's current theme decides: a missing, default or user-added theme gets plain light
     * colors, while any other theme supplies status bar, toolbar and background colors, and the
     * header gets its own fixed color in each branch.
     */
    public void applyTheme(boolean nightMode) {
        backButton.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            rootLayout.setBackgroundResource(R.color.c1);
            toolbar.setBackgroundResource(R.drawable.gf);
            int color = ContextCompat.getColor(appContext, R.color.hv);
            headerLayout.setBackgroundColor(color);
            backButton.setTextColor(textColorNight);
            titleOne.setTextColor(textColorNight);
            titleTwo.setTextColor(textColorNight);
            homePageTitle.setTextColor(textColorNight);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {//no theme apply
                StatusBarUtils.setLightStatusBar(this, false);
                rootLayout.setBackgroundResource(R.color.bz);
                toolbar.setBackgroundResource(R.drawable.ge);
                int color = ContextCompat.getColor(appContext, R.color.hu);
                headerLayout.setBackgroundColor(color);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                toolbar.setBackgroundColor(themeInfo.getToolbarColor());
                rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
                int color = ContextCompat.getColor(appContext, R.color.j_);
                headerLayout.setBackgroundColor(color);

                int textColor = themeInfo.getDefaultTextColor();
                // A theme text color of 0 counts as unset, so the views keep their layout colors.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootLayout, textColor);
                }
            }
        }
    }

    /**
     * The current home page preselects a choice: the new-tab address selects item 0, any other
     * value item 1.
     */
    public final void showHomePageDialog() {
        IWebSettings webSettings = BrowserEnvironment.getInstance().getWebSettings();
        String url = webSettings.getHomePage();
        String[] items = new String[]{getString(R.string.m3), getString(R.string.m2)};
        int index = "v://newtab/".equals(url) ? 0 : 1;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.m1);
        builder.negativeText(R.string.bs);
        builder.items(items);
        builder.itemsCallbackSingleChoice(index, (dialog, itemView, which, text) -> onHomePageChoice(webSettings, dialog, itemView, which, text));
        builder.show();
    }

    /**
     * Item 0 saves the new-tab address and refreshes the row at once; item 1 saves nothing here
     * and instead opens the custom URL dialog.
     */
    private boolean onHomePageChoice(IWebSettings webSettings, MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 0) {
            webSettings.setHomePage("v://newtab/");
            refreshHomePageUrl();
        } else if (which == 1) {
            showCustomUrlDialog();
        }
        return false;
    }

    /**
     * The field is prefilled with the current URL, or left empty when the home page is the new-tab
     * address, so that address is never offered for editing.
     */
    public final void showCustomUrlDialog() {
        IWebSettings webSettings = BrowserEnvironment.getInstance().getWebSettings();
        String url = webSettings.getHomePage();
        if ("v://newtab/".equals(url))
            url = "";
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.m1);
        builder.negativeText(R.string.bs);
        builder.input("", url, false, this::onUrlValidate);
        // Auto-dismiss is off so a rejected URL keeps the dialog open with its error;
        // onCustomUrlAction therefore has to dismiss the dialog itself on both accept and cancel.
        builder.autoDismiss(false);
        builder.onAny((dialog, which) -> onCustomUrlAction(webSettings, dialog, which));
        builder.show();
    }

    private void onUrlValidate(MaterialDialog dialog, CharSequence input) {
        if (input != null)
            UrlUtils.isValidUrl(input.toString());
    }

    /**
     * Handles every button: positive validates and saves, negative closes, and any other action
     * does nothing.
     */
    private void onCustomUrlAction(IWebSettings webSettings, MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                EditText editText = dialog.getInputEditText();
                String url = editText.getText().toString();
                // A URL passing UrlUtils.isValidUrl is saved, shown in the row and the dialog
                // closed; otherwise the field shows an error and stays open for correction.
                if (UrlUtils.isValidUrl(url)) {
                    webSettings.setHomePage(url);
                    refreshHomePageUrl();
                    dialog.dismiss();
                } else {
                    editText.setError(getString(R.string.fm));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == DialogAction.NEGATIVE) {
            dialog.dismiss();
        }
    }
}
