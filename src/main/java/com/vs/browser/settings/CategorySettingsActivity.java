/*
 * Shows the top-level settings screen of the browser. onCreate looks up the shared settings
 * objects, finds every row in the layout, fills in titles and summaries, registers this activity
 * as the click listener and then paints the night or day styling. A single onClick switch routes
 * each row id to a sub-screen, a system settings page or a dialog, and passes along the night flag
 * read at creation. The adblock row is opened for a result with request code 1 so that
 * onActivityResult can refresh its rule count, and onResume refreshes the default-browser switch
 * whenever the screen comes back to the front. Confirming the dialog behind the night-mode row
 * clears several stored settings and reapplies the UI mode.
 */
package com.vs.browser.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.CrashReporter;
import app.util.AppDirectories;
import app.browser.common.util.MarketUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ViewTextColorUtils;
import app.billing.BillingManager;
import app.billing.RemoveAdsDialog;
import app.browser.core.BrowserComponents;
import app.browser.settings.UiModeUtils;
import app.browser.settings.SettingsContract;
import app.browser.BrowserEnvironment;
import app.download.launcher.DownloadLauncher;
import app.download.settings.DownloadSettings;
import app.settings.defaultbrowser.DefaultBrowser;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.settings.about.AboutActivity;
import com.vs.browser.settings.adblock.AdblockSettingsActivity;
import com.vs.browser.settings.advenced.AdvancedSettingsActivity;
import com.vs.browser.settings.browsing.BrowserSettingsActivity;
import com.vs.browser.settings.javascript.JavaScriptActivity;
import com.vs.browser.settings.language.LanguageSettingsActivity;
import com.vs.browser.settings.privacy.PrivacySettingsActivity;
import com.vs.commonview.base.BaseSwipeBackActivity;

/**
 * 分类的设置页面
 */
public class CategorySettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Outer layout found first in bindViews; the two side panels are looked up inside it, and the
     * themed day branch recolours all text beneath it.
     */
    public View rootLayout;

    /**
     * Header bar behind the title; its background follows the chosen night, theme or default
     * style.
     */
    public View headerView;

    // 标题
    public TextView titleView;
    // 左边的列表
    public LinearLayout leftPanel;

    // 右边的列表
    public LinearLayout rightPanel;

    // 默认浏览器
    public View defaultAppsItem;
    /**
     * Filled and assigned by bindViews; every bind method below dereferences these fields, so
     * bindViews must run before any of them.
     */
    public TextView defaultAppsTitle;
    /**
     * Display-only indicator: bindDefaultAppsItem disables it and onResume sets its checked state,
     * so the user changes the default browser through the row click instead.
     */
    public SwitchMaterial defaultAppsSwitch;

    // 浏览器
    public View browserItem;
    public TextView browserTitle;

    // 主题
    public View themeItem;
    public TextView themeTitle;

    // adblock
    public View adblockItem;
    public TextView adblockTitle;
    /**
     * Shows the ad-block rule count that bindAdblockItem formats; it is refreshed again after the
     * adblock screen returns RESULT_OK and after the night-mode reset.
     */
    public TextView adblockSummary;

    // 隐私
    public View privacyItem;
    public TextView privacyTitle;

    // 高级
    public View advancedItem;
    public TextView advancedTitle;

    // JavaScript
    public View javaScriptItem;
    public TextView javaScriptTitle;

    // 语言
    public View languageItem;
    public TextView languageTitle;

    // 市场
    public View marketItem;
    public TextView marketTitle;

    // 关于
    public View aboutItem;
    public TextView aboutTitle;
    /**
     * Holds the app version name read from AppDirectories.
     */
    public TextView aboutSummary;

    /**
     * Row that opens the remove-ads prompt; hidden for premium users by hideFeedbackItem.
     */
    public TextView feedbackItem;

    // 夜间模式
    public TextView nightModeTitle;

    /**
     * Obtained from getSearchEngines(), the same accessor applyNightModeSetting uses, so both read
     * and write the same UI-mode store.
     */
    public SettingsContract nightModeSettings;
    /**
     * Captured once in onCreate and passed to every sub-screen, dialog and prompt launched from
     * this page; the UI-mode dialog does not reassign it.
     */
    public boolean nightMode;
    /**
     * Source of the ad-block count shown in the adblock summary.
     */
    public IWebSettings webSettings;

    /**
     * Registered with onAny, so it runs for every dialog button, but only the positive button
     * triggers the reset and mode change.
     */
    private void onNightModeConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            applyNightModeSetting();
        }
    }

    /**
     * Starts the screen without extras; the night flag is read from settings in onCreate rather
     * than passed in.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CategorySettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac;
    }

    /**
     * Version text comes from AppDirectories, so the summary shows whatever version name that
     * helper reports for the app context.
     */
    public final void bindAboutItem() {
        aboutTitle.setText(R.string.l3);
        String appVersion = AppDirectories.getVersionName(appContext);
        aboutSummary.setText(appVersion);
    }

    /**
     * The count is inserted into a format string resource, e.g. a count of 1200 replaces the
     * resource's placeholder. If formatting throws, the exception is printed and the summary keeps
     * its previous text.
     */
    public final void bindAdblockItem() {
        adblockTitle.setText(R.string.l_);
        long adblockSize = webSettings.getAdBlockCount();
        try {
            adblockSummary.setText(String.format(appContext.getString(R.string.li), adblockSize));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void bindBrowserTitle() {
        browserTitle.setText(R.string.lp);
    }

    public final void bindAdvancedTitle() {
        advancedTitle.setText(R.string.ll);
    }

    /**
     * Disables the switch so taps reach the row's click handler instead; its checked state is set
     * separately in onResume.
     */
    public final void bindDefaultAppsItem() {
        defaultAppsTitle.setText(R.string.nl);
        defaultAppsSwitch.setEnabled(false);
    }

    /**
     * Runs on every resume, so returning from the system default-apps page shows the current state
     * without recreating the activity.
     */
    public final void bindDefaultAppsSwitch() {
        // 获取是否默认浏览器
        boolean isDefaultBrowser = DefaultBrowser.isSelfDefaultBrowser(appContext);
        defaultAppsSwitch.setChecked(isDefaultBrowser);
    }

    public final void bindJavaScriptTitle() {
        javaScriptTitle.setText(R.string.mp);
    }

    public final void bindThemeTitle() {
        themeTitle.setText(R.string.ei);
    }

    /**
     * Every row routes to this activity's onClick, which tells them apart by view id; the feedback
     * row is registered even when hidden.
     */
    public final void bindClickListeners() {
        defaultAppsItem.setOnClickListener(this);
        browserItem.setOnClickListener(this);
        themeItem.setOnClickListener(this);
        adblockItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        advancedItem.setOnClickListener(this);
        javaScriptItem.setOnClickListener(this);
        languageItem.setOnClickListener(this);
        marketItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        nightModeTitle.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
    }

    public final void bindMarketTitle() {
        marketTitle.setText(R.string.hm);
    }

    public final void bindLanguageTitle() {
        languageTitle.setText(R.string.mr);
    }

    public final void bindPrivacyTitle() {
        privacyTitle.setText(R.string.n5);
    }

    /**
     * The header title doubles as the back control: its click finishes the activity.
     */
    public final void bindTitleView() {
        titleView.setText(R.string.oe);
        titleView.setOnClickListener(this);
    }

    /**
     * Only hides the row for premium users; otherwise it keeps the visibility set in the layout.
     */
    public final void hideFeedbackItem() {
        BillingManager billingManager = BillingManager.getInstance();
        if (billingManager.isPremium()) {
            feedbackItem.setVisibility(View.GONE);
        }
    }

    /**
     * Item titles share the id R.id.title inside their own rows, so each is looked up from its row
     * view; the header title is found from the activity and is the only one that gets this
     * listener.
     */
    public final void bindViews() {
        rootLayout = findViewById(R.id.u8);

        // Header
        headerView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);

        // Left Container
        leftPanel = rootLayout.findViewById(R.id.f7);
        // Right Container
        rightPanel = rootLayout.findViewById(R.id.f_);

        // 默认浏览器
        defaultAppsItem = findViewById(R.id.xd);
        defaultAppsTitle = defaultAppsItem.findViewById(R.id.title);
        defaultAppsSwitch = defaultAppsItem.findViewById(R.id.a13);

        // 浏览器
        browserItem = findViewById(R.id.w6);
        browserTitle = browserItem.findViewById(R.id.title);
        TextView browserSummary = browserItem.findViewById(R.id.a2v);

        // 主题
        themeItem = findViewById(R.id.wh);
        themeTitle = themeItem.findViewById(R.id.title);
        TextView themeSummary = themeItem.findViewById(R.id.a2v);

        // adblock
        adblockItem = findViewById(R.id.w0);
        adblockTitle = adblockItem.findViewById(R.id.title);
        adblockSummary = adblockItem.findViewById(R.id.a2v);

        // 隐私
        privacyItem = findViewById(R.id.x6);
        privacyTitle = privacyItem.findViewById(R.id.title);
        TextView privacySummary = privacyItem.findViewById(R.id.a2v);

        // 高级
        advancedItem = findViewById(R.id.w1);
        advancedTitle = advancedItem.findViewById(R.id.title);
        TextView advancedSummary = advancedItem.findViewById(R.id.a2v);

        // JavaScript
        javaScriptItem = findViewById(R.id.wx);
        javaScriptTitle = javaScriptItem.findViewById(R.id.title);

        // 语言
        languageItem = findViewById(R.id.wy);
        languageTitle = languageItem.findViewById(R.id.title);
        TextView languageSummary = languageItem.findViewById(R.id.a2v);

        // 市场
        marketItem = findViewById(R.id.wn);
        marketTitle = marketItem.findViewById(R.id.title);
        TextView marketSummary = marketItem.findViewById(R.id.a2v);

        // 关于
        aboutItem = findViewById(R.id.vv);
        aboutTitle = aboutItem.findViewById(R.id.title);
        aboutSummary = aboutItem.findViewById(R.id.a2v);

        // 夜间模式
        nightModeTitle = findViewById(R.id.x8);

        // 反馈
        feedbackItem = findViewById(R.id.tw);
    }

    /**
     * Three styles: night colours, a stored non-default theme that was not user-added, or the
     * default day look. Only the night branch sets each title's text colour explicitly.
     */
    public final void applyNightMode(boolean isNightMode) {
        titleView.setActivated(isNightMode);
        if (isNightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            headerView.setBackgroundResource(R.drawable.gf);
            rootLayout.setBackgroundResource(R.color.c1);
            int panelColor = ContextCompat.getColor(appContext, R.color.hv);
            leftPanel.setBackgroundColor(panelColor);
            rightPanel.setBackgroundColor(panelColor);

            // Text Colors
            titleView.setTextColor(textColorNight);
            defaultAppsTitle.setTextColor(textColorNight);
            browserTitle.setTextColor(textColorNight);
            adblockTitle.setTextColor(textColorNight);
            themeTitle.setTextColor(textColorNight);
            privacyTitle.setTextColor(textColorNight);
            advancedTitle.setTextColor(textColorNight);
            javaScriptTitle.setTextColor(textColorNight);
            languageTitle.setTextColor(textColorNight);
            marketTitle.setTextColor(textColorNight);
            aboutTitle.setTextColor(textColorNight);
            nightModeTitle.setTextColor(textColorNight);
        } else {
            // The current theme is read from the bookmark store; a null result falls through to
            // the default day styling.
            final ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
                int panelColor = ContextCompat.getColor(appContext, R.color.j_);
                leftPanel.setBackgroundColor(panelColor);
                rightPanel.setBackgroundColor(panelColor);

                // Apply Theme Color
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                headerView.setBackgroundColor(themeInfo.getToolbarColor());
                rootLayout.setBackground(themeInfo.getThemeDrawable(appContext));
                final int textColor = themeInfo.getDefaultTextColor();
                // A text colour of zero skips the recursive recolour, leaving the layout's own
                // text colours.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootLayout, textColor);
                }
            } else {
                StatusBarUtils.setLightStatusBar(this, false);
                headerView.setBackgroundResource(R.drawable.ge);
                rootLayout.setBackgroundResource(R.color.c0);
                int panelColor = ContextCompat.getColor(appContext, R.color.hu);
                leftPanel.setBackgroundColor(panelColor);
                rightPanel.setBackgroundColor(panelColor);
            }
        }
    }

    /**
     * Clears the web cache and the search-engine and download settings, shows a toast, refreshes
     * the adblock summary and then applies the stored UI mode. Both settings objects are fetched
     * again rather than taken from the fields.
     */
    public final void applyNightModeSetting() {
        IWebSettings webSettings = BrowserEnvironment.getInstance().getWebSettings();
        SettingsContract searchEngineSettings = BrowserComponents.getInstance().getSearchEngines();
        webSettings.clearCache();
        searchEngineSettings.clearAll();
        DownloadSettings.getInstance().clearAll();
        ToastUtils.showToast(this, R.string.n7, Toast.LENGTH_SHORT);
        // 刷新adblock可能影响的条目
        bindAdblockItem();

        // 0: 自动, 1: 日间, 2: 夜间
        int uiModeSetting = searchEngineSettings.getUiMode();
        // The values map onto AppCompatDelegate modes: -1 follows the system, 1 forces day and 2
        // forces night. Any other value leaves the current mode unchanged.
        switch (uiModeSetting) {
            case 0: {
                // 如果是自动模式的话,页面设置为自动夜间模式
                AppCompatDelegate.setDefaultNightMode(-1);

                // In automatic mode the system's dark state is read now and stored in both
                // settings objects, so the browser's night flag matches the system.
                boolean isNightMode = UiModeUtils.isDarkMode(this);
                searchEngineSettings.setNightMode(isNightMode);
                webSettings.setNightMode(isNightMode);
                break;
            }
            case 1: {
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            }
            case 2: {
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The dialog's own theme follows the night flag captured at creation, and the answer arrives
     * through onNightModeConfirmed.
     */
    public final void showNightModeDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.na);
        builder.content(R.string.n_);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        builder.onAny(this::onNightModeConfirmed);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code the adblock row uses with startActivityForResult, so a
        // successful return refreshes its rule count; other codes and cancelled results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    bindAdblockItem();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Each case matches a row id registered in bindClickListeners; the night flag is forwarded so
     * sub-screens open in the same style.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title: {
                finish();
                break;
            }
            case R.id.tw: {
                RemoveAdsDialog.showRemoveAdsPrompt(this, nightMode);
                break;
            }
            case R.id.vv: {
                // 关于
                AboutActivity.start(this, nightMode);
                break;
            }
            case R.id.w0: {
                intent = new Intent(this, AdblockSettingsActivity.class);
                intent.putExtra("nightMode", nightMode);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.w1: {
                // 高级
                AdvancedSettingsActivity.start(this, nightMode);
                break;
            }
            case R.id.w6: {
                // 浏览器
                BrowserSettingsActivity.start(this, nightMode);
                break;
            }
            // The row stored as themeItem opens the download settings through DownloadLauncher.
            case R.id.wh: {
                DownloadLauncher.openDownloadSettings(this, nightMode);
                break;
            }
            case R.id.wn: {
                // Opens the store page and then logs the launch event with the app version.
                MarketUtils.openMarket(appContext);
                CrashReporter.logEventWithVersion("launch_market", "family_app");
                break;
            }
            case R.id.wx: {
                JavaScriptActivity.start(this, nightMode);
                break;
            }
            case R.id.wy: {
                // 选择语言
                LanguageSettingsActivity.launch(this, nightMode);
                break;
            }
            case R.id.x6: {
                // 隐私权
                PrivacySettingsActivity.launch(this, nightMode);
                break;
            }
            case R.id.x8: {
                showNightModeDialog();
                break;
            }
            case R.id.xd: {
                // 默认浏览器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        Intent browserIntent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException ignored) {
                        // Ignored
                    }
                } else {
                    // Below API 28, when some default browser is set, the details page of that app
                    // opens (this app's own package if it is the default), so the existing default
                    // can be managed there.
                    boolean isDefaultBrowser = DefaultBrowser.isDefaultBrowser(appContext);
                    if (isDefaultBrowser) {
                        boolean selfDefaultBrowser = DefaultBrowser.isSelfDefaultBrowser(appContext);
                        String packageName;
                        if (selfDefaultBrowser) {
                            packageName = getPackageName();
                        } else {
                            // 这这需要获取系统的默认浏览器
                            packageName = DefaultBrowser.getDefaultBrowserPackage(appContext);
                        }
                        DefaultBrowser.openAppDetails(this, packageName);
                    } else {
                        // With no default browser set, the chooser is shown and then the page for
                        // picking a default browser.
                        DefaultBrowser.openBrowserChooser(this);
                        // 打开设置默认浏览器的页面
                        DefaultBrowser.openDefaultBrowserPage(this);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings objects and the night flag must be in place before the bind steps, since
        // bindAdblockItem reads webSettings and applyNightMode uses the flag.
        nightModeSettings = BrowserComponents.getInstance().getSearchEngines();
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = nightModeSettings.isNightMode();
        bindViews();
        bindTitleView();
        hideFeedbackItem();
        bindDefaultAppsItem();
        bindBrowserTitle();
        bindThemeTitle();
        bindAdblockItem();
        bindPrivacyTitle();
        bindAdvancedTitle();
        bindLanguageTitle();
        bindJavaScriptTitle();
        bindAboutItem();
        bindMarketTitle();
        bindClickListeners();
        // Styling runs last so that every view field it touches has already been assigned.
        applyNightMode(nightMode);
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
        // Bind Options
        bindDefaultAppsSwitch();
    }
}
