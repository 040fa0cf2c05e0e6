/*
 * Builds a settings screen whose rows each show one stored preference and let the user change it.
 * onCreate reads two stores (appSettings and webSettings), finds every row view, fills titles and
 * summaries through the update methods, attaches this activity as click and check listener, and
 * then colors the screen. A row click either flips that row's switch, whose check change then
 * writes the setting back, or opens a choice dialog or another activity. Choice dialogs write the
 * picked index or code and refresh their own summary. Several writes also pass an IntObjectPair
 * carrying a numeric code to MainThreadRunner's handle method.
 */
package com.vs.browser.settings;

import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.AppDirectories;
import app.browser.common.util.MarketUtils;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.browser.settings.SettingsContract;
import app.download.launcher.DownloadLauncher;
import app.download.settings.DownloadSettings;
import app.browser.BrowserEnvironment;
import app.webview.callbacks.DataCleaner;
import app.browser.data.BrowserDataManager;
import app.tabs.model.TabModelSelector;
import app.tab.Tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.settings.about.AboutActivity;
import com.vs.browser.settings.adblock.AdblockSettingsActivity;
import com.vs.browser.settings.homepage.HomePageSettingActivity;
import com.vs.browser.settings.useragent.UserAgentActivity;
import com.vs.browser.ui.homeview.searchbar.SearchEngineChooseView;
import com.vs.commonview.base.BaseSwipeBackActivity;

/**
 * Serves as the one OnClickListener for every row and the reset button, and as the one
 * OnCheckedChangeListener for all eleven switches. Rows are told apart by view id and switches by
 * identity.
 */
public class SettingsActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read through getters such as getSearchEngine, getRotation and isNightMode. It comes from
     * BrowserComponents.getSearchEngines() in onCreate, so it is null until then.
     */
    public SettingsContract appSettings;
    /**
     * Second store, taken from BrowserEnvironment in onCreate. It backs the engine, user agent and
     * open-link rows and most of the switches.
     */
    public IWebSettings webSettings;

    /**
     * Containers recolored by applyTheme; headerView also receives a theme's text color.
     */
    public View headerView;
    public View toolbarView;
    public View contentView;
    public TextView titleView;

    /**
     * The five section containers; applyTheme gives all of them one shared surface color.
     */
    public LinearLayout generalSection;
    public LinearLayout displaySection;
    public LinearLayout privacySection;
    public LinearLayout advancedSection;
    public LinearLayout extraSection;

    /**
     * Each row is a layout with a child R.id.title, plus either R.id.a2v, bound to a summary
     * field, or R.id.a13, bound to a switch field. bindViews looks these children up inside their
     * own row.
     */
    public View homePageRow;
    public TextView homePageTitle;
    public View searchEngineRow;
    public TextView searchEngineTitle;
    public TextView searchEngineSummary;
    public View defaultEngineRow;
    public TextView defaultEngineTitle;
    public TextView defaultEngineSummary;
    public View userAgentRow;
    public TextView userAgentTitle;
    public TextView userAgentSummary;

    public View featureRow;
    public TextView featureTitle;
    public SwitchMaterial featureSwitch;

    public View adblockRow;
    public TextView adblockTitle;
    public TextView adblockSummary;

    public View languageRow;
    public TextView languageTitle;
    public TextView languageSummary;

    public View feedbackRow;
    public TextView feedbackTitle;

    public View themeRow;
    public TextView themeTitle;
    public TextView themeSummary;

    public View nightModeRow;
    public TextView nightModeTitle;
    public SwitchMaterial nightModeSwitch;

    public View loadImagesRow;
    public TextView loadImagesTitle;
    public SwitchMaterial loadImagesSwitch;

    public View cacheRow;
    public TextView cacheTitle;
    public SwitchMaterial cacheSwitch;

    public View rememberPasswordRow;
    public TextView rememberPasswordTitle;
    public SwitchMaterial rememberPasswordSwitch;

    public View fontSizeRow;
    public TextView fontSizeTitle;
    public TextView fontSizeSummary;

    public View javascriptRow;
    public TextView javascriptTitle;
    public SwitchMaterial javascriptSwitch;

    public View textZoomRow;
    public TextView textZoomTitle;
    public TextView textZoomSummary;

    public View ignoreCertRow;
    public TextView ignoreCertTitle;
    public SwitchMaterial ignoreCertSwitch;

    public View fullscreenRow;
    public TextView fullscreenTitle;
    public SwitchMaterial fullscreenSwitch;

    public View cookieRow;
    public TextView cookieTitle;
    public SwitchMaterial cookieSwitch;

    public View popupRow;
    public TextView popupTitle;
    public SwitchMaterial popupSwitch;

    public View clearCacheRow;
    public TextView clearCacheTitle;

    public View privateModeRow;
    public TextView privateModeTitle;
    public SwitchMaterial privateModeSwitch;

    public View clearDataRow;
    public TextView clearDataTitle;

    public View contactRow;
    public TextView contactTitle;

    public View aboutRow;
    public TextView aboutTitle;
    public TextView aboutSummary;

    /**
     * Opens the confirm-and-reset dialog and also anchors the snackbar shown after a reset.
     */
    public TextView resetButton;

    /**
     * Read once from appSettings.isNightMode() in onCreate and never refreshed. It selects the
     * dialog themes and the branch taken by applyTheme, and it is the flag handed to launched
     * screens.
     */
    public boolean nightMode;
    /**
     * Set only by showSearchEngineDialog; every other dialog is shown without being stored.
     * onDestroy dismisses it if set.
     */
    public MaterialDialog currentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    /**
     * Must run before any update or bind method, since those dereference the fields set here.
     * Child lookups go through each row's own findViewById because all rows reuse the same child
     * ids. A lookup on the activity would return the first match in the whole layout.
     */
    public final void bindViews() {
        headerView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.uu);

        // The sections are searched under contentView, so contentView has to be found first.
        generalSection = contentView.findViewById(R.id.f7);
        displaySection = contentView.findViewById(R.id.f8);
        privacySection = contentView.findViewById(R.id.f5);
        advancedSection = contentView.findViewById(R.id.f4);
        extraSection = contentView.findViewById(R.id.f_);

        homePageRow = findViewById(R.id.ws);
        homePageTitle = homePageRow.findViewById(R.id.title);
        TextView homePageSummary = homePageRow.findViewById(R.id.a2v);

        searchEngineRow = findViewById(R.id.xc);
        searchEngineTitle = searchEngineRow.findViewById(R.id.title);
        searchEngineSummary = searchEngineRow.findViewById(R.id.a2v);

        defaultEngineRow = findViewById(R.id.wp);
        defaultEngineTitle = defaultEngineRow.findViewById(R.id.title);
        defaultEngineSummary = defaultEngineRow.findViewById(R.id.a2v);

        userAgentRow = findViewById(R.id.xk);
        userAgentTitle = userAgentRow.findViewById(R.id.title);
        userAgentSummary = userAgentRow.findViewById(R.id.a2v);

        featureRow = findViewById(R.id.ww);
        featureTitle = featureRow.findViewById(R.id.title);
        featureSwitch = featureRow.findViewById(R.id.a13);

        adblockRow = findViewById(R.id.vz);
        adblockTitle = adblockRow.findViewById(R.id.title);
        adblockSummary = adblockRow.findViewById(R.id.a2v);

        languageRow = findViewById(R.id.xj);
        languageTitle = languageRow.findViewById(R.id.title);
        languageSummary = languageRow.findViewById(R.id.a2v);

        feedbackRow = findViewById(R.id.wd);
        feedbackTitle = feedbackRow.findViewById(R.id.title);
        TextView feedbackSummary = feedbackRow.findViewById(R.id.a2v);

        themeRow = findViewById(R.id.wz);
        themeTitle = themeRow.findViewById(R.id.title);
        themeSummary = themeRow.findViewById(R.id.a2v);

        nightModeRow = findViewById(R.id.w2);
        nightModeTitle = nightModeRow.findViewById(R.id.title);
        nightModeSwitch = nightModeRow.findViewById(R.id.a13);

        loadImagesRow = findViewById(R.id.xe);
        loadImagesTitle = loadImagesRow.findViewById(R.id.title);
        loadImagesSwitch = loadImagesRow.findViewById(R.id.a13);

        cacheRow = findViewById(R.id.wq);
        cacheTitle = cacheRow.findViewById(R.id.title);
        cacheSwitch = cacheRow.findViewById(R.id.a13);

        rememberPasswordRow = findViewById(R.id.x7);
        rememberPasswordTitle = rememberPasswordRow.findViewById(R.id.title);
        rememberPasswordSwitch = rememberPasswordRow.findViewById(R.id.a13);

        fontSizeRow = findViewById(R.id.x_);
        fontSizeTitle = fontSizeRow.findViewById(R.id.title);
        fontSizeSummary = fontSizeRow.findViewById(R.id.a2v);

        javascriptRow = findViewById(R.id.x9);
        javascriptTitle = javascriptRow.findViewById(R.id.title);
        javascriptSwitch = javascriptRow.findViewById(R.id.a13);

        textZoomRow = findViewById(R.id.x2);
        textZoomTitle = textZoomRow.findViewById(R.id.title);
        textZoomSummary = textZoomRow.findViewById(R.id.a2v);

        ignoreCertRow = findViewById(R.id.xa);
        ignoreCertTitle = ignoreCertRow.findViewById(R.id.title);
        ignoreCertSwitch = ignoreCertRow.findViewById(R.id.a13);

        fullscreenRow = findViewById(R.id.vw);
        fullscreenTitle = fullscreenRow.findViewById(R.id.title);
        fullscreenSwitch = fullscreenRow.findViewById(R.id.a13);

        cookieRow = findViewById(R.id.xb);
        cookieTitle = cookieRow.findViewById(R.id.title);
        cookieSwitch = cookieRow.findViewById(R.id.a13);

        popupRow = findViewById(R.id.wa);
        popupTitle = popupRow.findViewById(R.id.title);
        popupSwitch = popupRow.findViewById(R.id.a13);

        clearCacheRow = findViewById(R.id.w7);
        clearCacheTitle = clearCacheRow.findViewById(R.id.title);
        TextView clearCacheSummary = clearCacheRow.findViewById(R.id.a2v);

        privateModeRow = findViewById(R.id.w8);
        privateModeTitle = privateModeRow.findViewById(R.id.title);
        privateModeSwitch = privateModeRow.findViewById(R.id.a13);

        clearDataRow = findViewById(R.id.wm);
        clearDataTitle = clearDataRow.findViewById(R.id.title);

        contactRow = findViewById(R.id.wo);
        contactTitle = contactRow.findViewById(R.id.title);

        aboutRow = findViewById(R.id.vv);
        aboutTitle = aboutRow.findViewById(R.id.title);
        aboutSummary = aboutRow.findViewById(R.id.a2v);

        resetButton = findViewById(R.id.x8);
    }

    /**
     * Clicking the title closes the activity.
     */
    public final void setupToolbar() {
        titleView.setText(R.string.oe);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.finish();
            }
        });
    }

    public final void updateHomePageRow() {
        homePageTitle.setText(R.string.nr);
    }

    /**
     * Turns the index from webSettings.getFontSizeIndex() into a label from R.array.b. An index
     * outside the array falls back to entry 2: for example -1, or a value equal to the array
     * length. The array therefore needs at least three entries.
     */
    public final String getDefaultEngineName() {
        int index = webSettings.getFontSizeIndex();
        String[] engines = appContext.getResources().getStringArray(R.array.b);
        return index >= 0 && index < engines.length ? engines[index] : engines[2];
    }

    /**
     * Same lookup for webSettings.getUserAgentIndex() against R.array.q, except that an
     * out-of-range index falls back to entry 0.
     */
    public final String getUserAgentName() {
        int index = webSettings.getUserAgentIndex();
        String[] agents = appContext.getResources().getStringArray(R.array.q);
        return index >= 0 && index < agents.length ? agents[index] : agents[0];
    }

    /**
     * Each update method sets a row's title from a fixed string and its summary or switch from the
     * current stored value. They can be rerun at any time, which refreshAllViews and
     * onActivityResult rely on.
     */
    public final void updateSearchEngine() {
        searchEngineTitle.setText(R.string.nk);
        searchEngineSummary.setText(appSettings.getSearchEngine());
    }

    public final void updateDefaultEngine() {
        defaultEngineTitle.setText(R.string.me);
        defaultEngineSummary.setText(getDefaultEngineName());
    }

    public final void updateUserAgent() {
        userAgentTitle.setText(R.string.ob);
        userAgentSummary.setText(getUserAgentName());
    }

    public final void updateFeatureState() {
        featureTitle.setText(R.string.m7);
        featureSwitch.setChecked(webSettings.isJavaScriptEnabled());
    }

    /**
     * Fills the adblock row: the long returned by getAdBlockCount is formatted into the
     * R.string.li pattern with String.format. Any exception during the string lookup or the
     * formatting is caught and ignored, leaving the previous summary in place.
     */
    public final void updateCacheSize() {
        adblockTitle.setText(R.string.l_);
        long cacheTime = webSettings.getAdBlockCount();
        try {
            String summary = appContext.getString(R.string.li);
            adblockSummary.setText(String.format(summary, cacheTime));
        } catch (Exception e) {
        }
    }

    /**
     * Maps the stored translation language code to a display name. R.array.d holds the codes and
     * R.array.e holds the names at the same positions. If no code matches, the index stays 1. An
     * index past the names array, or any exception such as a null code, yields "English".
     */
    public final String getLanguageName() {
        try {
            String[] langNames = appContext.getResources().getStringArray(R.array.e);
            String[] langCodes = appContext.getResources().getStringArray(R.array.d);
            String currentLang = appSettings.getTransLanguage();
            int selectedIndex = 1;
            for (int i = 0; i < langCodes.length; i++) {
                if (currentLang.equals(langCodes[i])) {
                    selectedIndex = i;
                    break;
                }
            }
            return selectedIndex < langNames.length ? langNames[selectedIndex] : "English";
        } catch (Exception e) {
            return "English";
        }
    }

    public final void updateLanguageRow() {
        languageTitle.setText(R.string.o2);
        languageSummary.setText(getLanguageName());
    }

    public final void updateFeedbackRow() {
        feedbackTitle.setText(R.string.ei);
    }

    /**
     * Shows entry 0 of R.array.f when the bottom bar is enabled and entry 1 otherwise.
     * showThemeDialog uses the same mapping for its preselection.
     */
    public final void updateThemeState() {
        themeTitle.setText(R.string.ms);
        String[] themes = appContext.getResources().getStringArray(R.array.f);
        int themeIndex = appSettings.isBottomBarEnabled() ? 0 : 1;
        themeSummary.setText(themes[themeIndex]);
    }

    public final void updateNightMode() {
        nightModeTitle.setText(R.string.nu);
        nightModeSwitch.setChecked(appSettings.isAutoHideToolbar());
    }

    public final void updateLoadImages() {
        loadImagesTitle.setText(R.string.nt);
        loadImagesSwitch.setChecked(appSettings.isSlideBack());
        // The row is hidden for right-to-left app languages. Nothing here makes it visible again,
        // so it stays hidden for the life of this activity.
        if (LocaleUtils.isRtlLanguage(appSettings.getAppLanguage())) {
            loadImagesRow.setVisibility(View.GONE);
        }
    }

    public final void updateCacheState() {
        cacheTitle.setText(R.string.mk);
        cacheSwitch.setChecked(webSettings.isForceZoom());
    }

    public final void updateRememberPassword() {
        rememberPasswordTitle.setText(R.string.n6);
        rememberPasswordSwitch.setChecked(webSettings.isPullRefreshEnabled());
    }

    public final void updateFontSize() {
        fontSizeTitle.setText(R.string.nb);
        String[] fontSizes = appContext.getResources().getStringArray(R.array.k);
        // appSettings.getRotation() serves as the index into R.array.k. When it is past the end,
        // the summary keeps whatever text it had.
        int fontSizeIndex = appSettings.getRotation();
        if (fontSizeIndex < fontSizes.length) {
            fontSizeSummary.setText(fontSizes[fontSizeIndex]);
        }
    }

    /**
     * The index comes from webSettings.getOpenLink(). Values at or beyond the array length show
     * entry 0; for example, 4 with three entries shows entry 0.
     */
    public final void updateTextZoom() {
        textZoomTitle.setText(R.string.mz);
        String[] zoomLevels = appContext.getResources().getStringArray(R.array.j);
        int zoomIndex = webSettings.getOpenLink();
        if (zoomIndex >= zoomLevels.length) {
            zoomIndex = 0;
        }
        textZoomSummary.setText(zoomLevels[zoomIndex]);
    }

    public final void updateJavascriptState() {
        javascriptTitle.setText(R.string.n8);
        javascriptSwitch.setChecked(appSettings.isRestoreTabOnStart());
    }

    public final void updateIgnoreCert() {
        ignoreCertTitle.setText(R.string.nf);
        ignoreCertSwitch.setChecked(webSettings.isSaveFormData());
    }

    public final void updateFullscreenState() {
        fullscreenTitle.setText(R.string.l8);
        fullscreenSwitch.setChecked(webSettings.isAcceptCookies());
    }

    public final void updateCookieState() {
        cookieTitle.setText(R.string.ng);
        cookieSwitch.setChecked(webSettings.isRememberPasswords());
    }

    public final void updatePopupBlocking() {
        popupTitle.setText(R.string.m5);
        popupSwitch.setChecked(webSettings.isDoNotTrack());
    }

    public final void updateClearCacheRow() {
        clearCacheTitle.setText(R.string.lz);
    }

    public final void updatePrivateMode() {
        privateModeTitle.setText(R.string.ls);
        privateModeSwitch.setChecked(appSettings.isClearHistoryOnExit());
    }

    /**
     * Sets the fixed titles of the last three rows and shows the version name from AppDirectories
     * as the about summary. Only onCreate calls it.
     */
    public final void updateAboutSection() {
        clearDataTitle.setText(R.string.m9);
        contactTitle.setText(R.string.md);
        aboutTitle.setText(R.string.l3);
        String versionName = AppDirectories.getVersionName(appContext);
        aboutSummary.setText(versionName);
    }

    /**
     * Runs after the initial update calls in onCreate, so the setChecked calls made while filling
     * the switches never reach onCheckedChanged. Both each switch and its row are registered.
     * Tapping the row flips the switch in onClick, while tapping the switch reports straight to
     * onCheckedChanged.
     */
    public final void bindClickListeners() {
        homePageRow.setOnClickListener(this);
        searchEngineRow.setOnClickListener(this);
        defaultEngineRow.setOnClickListener(this);
        userAgentRow.setOnClickListener(this);
        featureRow.setOnClickListener(this);
        featureSwitch.setOnCheckedChangeListener(this);
        adblockRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        themeRow.setOnClickListener(this);
        nightModeRow.setOnClickListener(this);
        nightModeSwitch.setOnCheckedChangeListener(this);
        loadImagesRow.setOnClickListener(this);
        loadImagesSwitch.setOnCheckedChangeListener(this);
        cacheRow.setOnClickListener(this);
        cacheSwitch.setOnCheckedChangeListener(this);
        rememberPasswordRow.setOnClickListener(this);
        rememberPasswordSwitch.setOnCheckedChangeListener(this);
        fontSizeRow.setOnClickListener(this);
        javascriptRow.setOnClickListener(this);
        javascriptSwitch.setOnCheckedChangeListener(this);
        textZoomRow.setOnClickListener(this);
        ignoreCertRow.setOnClickListener(this);
        ignoreCertSwitch.setOnCheckedChangeListener(this);
        fullscreenRow.setOnClickListener(this);
        fullscreenSwitch.setOnCheckedChangeListener(this);
        cookieRow.setOnClickListener(this);
        cookieSwitch.setOnCheckedChangeListener(this);
        popupRow.setOnClickListener(this);
        popupSwitch.setOnCheckedChangeListener(this);
        clearCacheRow.setOnClickListener(this);
        privateModeRow.setOnClickListener(this);
        privateModeSwitch.setOnCheckedChangeListener(this);
        clearDataRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * Re-runs the settings-dependent update methods after a reset. It skips updateFeedbackRow and
     * updateAboutSection, whose text depends on neither store. Listeners are attached by now, so
     * any switch whose state changes here fires onCheckedChanged. That call writes the freshly
     * read value back and may post its code.
     */
    public final void refreshAllViews() {
        updateHomePageRow();
        updateSearchEngine();
        updateDefaultEngine();
        updateUserAgent();
        updateFeatureState();
        updateCacheSize();
        updateLanguageRow();
        updateThemeState();
        updateNightMode();
        updateLoadImages();
        updateCacheState();
        updateRememberPassword();
        updateFontSize();
        // Posts code 258 with the current rotation, the same message the font size dialog posts on
        // a change. A reset therefore reports the value now stored.
        MainThreadRunner.getInstance().handle(new IntObjectPair(258, appSettings.getRotation()));
        updateJavascriptState();
        updateTextZoom();
        updateIgnoreCert();
        updateFullscreenState();
        updateCookieState();
        updatePopupBlocking();
        updateClearCacheRow();
        updatePrivateMode();
    }

    /**
     * Chooses between three looks. Night mode uses fixed dark resources. Otherwise, a current
     * theme that is neither default nor user-added supplies the status bar and toolbar colors, the
     * content background and an optional text color. Otherwise fixed light resources are used.
     * Every path gives the five sections one surface color.
     */
    public final void applyTheme(boolean nightMode) {
        int surfaceColor;

        // The activated state lets state-list drawables or colors on the title follow night mode.
        titleView.setActivated(nightMode);

        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbarView.setBackgroundResource(R.drawable.gf);
            contentView.setBackgroundResource(R.color.c1);
            surfaceColor = ContextCompat.getColor(appContext, R.color.at);
        } else {
            // The theme comes from the bookmark store of BrowserComponents and may be null; null
            // falls through to the light resources.
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                surfaceColor = ContextCompat.getColor(appContext, R.color.j_);
                generalSection.setBackgroundColor(surfaceColor);
                displaySection.setBackgroundColor(surfaceColor);
                privacySection.setBackgroundColor(surfaceColor);
                advancedSection.setBackgroundColor(surfaceColor);
                extraSection.setBackgroundColor(surfaceColor);
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                toolbarView.setBackgroundColor(theme.getToolbarColor());
                contentView.setBackground(theme.getThemeDrawable(appContext));
                int textColor = theme.getDefaultTextColor();
                // A text color of zero is skipped, so the header keeps its current text colors.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(headerView, textColor);
                }
                // Returning here skips the shared section coloring below, which this branch has
                // already done with R.color.j_.
                return;
            }
            StatusBarUtils.setLightStatusBar(this, false);
            toolbarView.setBackgroundResource(R.drawable.ge);
            contentView.setBackgroundResource(R.color.c0);
            surfaceColor = ContextCompat.getColor(appContext, R.color.ja);
        }
        generalSection.setBackgroundColor(surfaceColor);
        displaySection.setBackgroundColor(surfaceColor);
        privacySection.setBackgroundColor(surfaceColor);
        advancedSection.setBackgroundColor(surfaceColor);
        extraSection.setBackgroundColor(surfaceColor);
    }

    /**
     * Order matters here. Both stores are fetched before any update reads them, and bindViews
     * precedes the updates. Listeners are attached only after the switches are filled, and
     * applyTheme runs last on views that already exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = BrowserComponents.getInstance().getSearchEngines();
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = appSettings.isNightMode();
        bindViews();
        setupToolbar();
        updateHomePageRow();
        updateSearchEngine();
        updateDefaultEngine();
        updateUserAgent();
        updateFeatureState();
        updateCacheSize();
        updateLanguageRow();
        updateFeedbackRow();
        updateThemeState();
        updateNightMode();
        updateLoadImages();
        updateCacheState();
        updateRememberPassword();
        updateFontSize();
        updateJavascriptState();
        updateTextZoom();
        updateIgnoreCert();
        updateFullscreenState();
        updateCookieState();
        updatePopupBlocking();
        updateClearCacheRow();
        updatePrivateMode();
        updateAboutSection();
        bindClickListeners();
        applyTheme(nightMode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the stored search engine dialog so it does not stay attached to a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes only the row whose screen returned RESULT_OK. Request code 1 comes from the
     * adblock screen started in onClick and refreshes the adblock summary. Code 2 comes from
     * UserAgentActivity.start and refreshes the user agent summary. Other codes and cancelled
     * results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                updateCacheSize();
            } else if (requestCode == 2) {
                updateUserAgent();
            }
        }
    }

    /**
     * Each branch writes the checked state to the same setting that the matching update method
     * reads, so switch and store stay in step. The night mode, load images, cache and remember
     * password branches then post codes 256, 263, 265 and 272 respectively; the others only
     * persist. Any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == nightModeSwitch) {
            appSettings.setAutoHideToolbar(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(256));
        } else if (button == loadImagesSwitch) {
            appSettings.setSlideBack(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(263));
        } else if (button == javascriptSwitch) {
            appSettings.setRestoreTabOnStart(isChecked);
        } else if (button == fullscreenSwitch) {
            webSettings.setAcceptCookies(isChecked);
        } else if (button == cookieSwitch) {
            webSettings.setRememberPasswords(isChecked);
        } else if (button == popupSwitch) {
            webSettings.setDoNotTrack(isChecked);
        } else if (button == privateModeSwitch) {
            appSettings.setClearHistoryOnExit(isChecked);
        } else if (button == cacheSwitch) {
            webSettings.setForceZoom(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(265));
        } else if (button == rememberPasswordSwitch) {
            webSettings.setPullRefreshEnabled(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(272));
        } else if (button == featureSwitch) {
            webSettings.setJavaScriptEnabled(isChecked);
        } else if (button == ignoreCertSwitch) {
            webSettings.setSaveFormData(isChecked);
        }
    }

    /**
     * Dispatches on the id of the clicked row, using the ids found in bindViews. Rows that carry a
     * switch only flip it, and the resulting onCheckedChanged call does the saving. The other rows
     * open a dialog or start another screen, passing nightMode along.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ws:
                HomePageSettingActivity.launch(this, nightMode);
                return;
            case R.id.xc:
                showSearchEngineDialog();
                return;
            case R.id.wp:
                showDefaultEngineDialog();
                return;
            case R.id.xk:
                UserAgentActivity.start(this, nightMode, 2);
                return;
            case R.id.ww:
                featureSwitch.setChecked(!featureSwitch.isChecked());
                return;
            case R.id.xj:
                showLanguageDialog();
                return;
            case R.id.vz:
                // Request code 1 routes the result to updateCacheSize in onActivityResult. The
                // night mode flag travels as a boolean extra.
                Intent intent = new Intent(this, AdblockSettingsActivity.class);
                intent.putExtra("nightMode", nightMode);
                startActivityForResult(intent, 1);
                return;
            case R.id.wd:
                // The row bound as feedbackRow opens the download settings screen.
                DownloadLauncher.openDownloadSettings(this, nightMode);
                return;
            case R.id.wz:
                showThemeDialog();
                return;
            case R.id.w2:
                nightModeSwitch.setChecked(!nightModeSwitch.isChecked());
                return;
            case R.id.xe:
                loadImagesSwitch.setChecked(!loadImagesSwitch.isChecked());
                return;
            case R.id.wq:
                cacheSwitch.setChecked(!cacheSwitch.isChecked());
                return;
            case R.id.x7:
                rememberPasswordSwitch.setChecked(!rememberPasswordSwitch.isChecked());
                return;
            case R.id.x_:
                showFontSizeDialog();
                return;
            case R.id.x9:
                javascriptSwitch.setChecked(!javascriptSwitch.isChecked());
                return;
            case R.id.x2:
                showTextZoomDialog();
                return;
            case R.id.vw:
                fullscreenSwitch.setChecked(!fullscreenSwitch.isChecked());
                return;
            case R.id.xb:
                cookieSwitch.setChecked(!cookieSwitch.isChecked());
                return;
            case R.id.wa:
                popupSwitch.setChecked(!popupSwitch.isChecked());
                return;
            case R.id.w7:
                // Passes this activity as the context, so the helper's Activity check passes
                // unless the activity is finishing.
                showCleanupDialog(this, appSettings);
                return;
            case R.id.w8:
                privateModeSwitch.setChecked(!privateModeSwitch.isChecked());
                return;
            case R.id.wm:
                // The clearDataRow click goes to showClearDataDialog, which opens the app market.
                showClearDataDialog();
                return;
            case R.id.wo:
                // The contactRow click starts the mail chooser.
                sendFeedbackEmail();
                return;
            case R.id.vv:
                AboutActivity.start(this, nightMode);
                return;
            case R.id.x8:
                // The reset button's id; nothing is reset until the user confirms the dialog.
                showClearAllDataDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Preselects the same index that updateThemeState shows. The test (which == 0) !=
     * isBottomBarEnabled() is true only when the pick differs from the stored state. Reselecting
     * the current entry therefore writes and posts nothing.
     */
    public final void showThemeDialog() {
        String[] themeNames = appContext.getResources().getStringArray(R.array.f);
        int selectedIndex = appSettings.isBottomBarEnabled() ? 0 : 1;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ms);
        builder.negativeText(R.string.bs);
        builder.items(themeNames);
        builder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0 != appSettings.isBottomBarEnabled()) {
                    // Stores a mode one above the index: entry 0 becomes mode 1, entry 1 becomes
                    // mode 2.
                    appSettings.setBottomBarMode(which + 1);
                    themeSummary.setText(text);
                    // Posts code 257 with a null payload after the change.
                    MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
                }
                return false;
            }
        });
        builder.show();
    }

    /**
     * Preselects the stored index from webSettings.getFontSizeIndex(). On any pick, including the
     * current one, it updates the summary and stores the index with setFontSizeIndex, the value
     * getDefaultEngineName reads back.
     */
    public final void showDefaultEngineDialog() {
        String[] engines = appContext.getResources().getStringArray(R.array.b);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.negativeText(R.string.bs);
        builder.items(engines);
        builder.itemsCallbackSingleChoice(webSettings.getFontSizeIndex(), new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                defaultEngineSummary.setText(engines[which]);
                webSettings.setFontSizeIndex(which);
                return true;
            }
        });
        builder.show();
    }

    /**
     * currentFontSize is captured when the dialog opens, and a pick equal to it does nothing. Any
     * other pick saves the index with setRotation, updates the summary and posts code 258 with the
     * new index.
     */
    public final void showFontSizeDialog() {
        String[] fontSizes = appContext.getResources().getStringArray(R.array.k);
        final int currentFontSize = appSettings.getRotation();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.nb);
        builder.negativeText(R.string.bs);
        builder.items(fontSizes);
        builder.itemsCallbackSingleChoice(currentFontSize, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (currentFontSize != which) {
                    appSettings.setRotation(which);
                    fontSizeSummary.setText(text);
                    MainThreadRunner.getInstance().handle(new IntObjectPair(258, which));
                }
                return false;
            }
        });
        builder.show();
    }

    /**
     * Clamps the preselection like updateTextZoom, but compares the pick against the unclamped
     * stored value. With a stored 5 and three levels, entry 0 is preselected, and picking it still
     * writes 0 because 0 differs from 5.
     */
    public final void showTextZoomDialog() {
        String[] zoomLevels = appContext.getResources().getStringArray(R.array.j);
        int zoomIndex = webSettings.getOpenLink();
        if (zoomIndex >= zoomLevels.length) {
            zoomIndex = 0;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.mz);
        builder.negativeText(R.string.bs);
        builder.items(zoomLevels);
        builder.itemsCallbackSingleChoice(zoomIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which != webSettings.getOpenLink()) {
                    webSettings.setOpenLink(which);
                    textZoomSummary.setText(text);
                }
                return false;
            }
        });
        builder.show();
    }

    public final void showSearchEngineDialog() {
        SearchEngineProvider searchProvider = BrowserComponents.getInstance().getSearchProvider();
        // The choose view is filled with the provider's engines and hosted as the dialog's custom
        // view.
        SearchEngineChooseView engineChooseView = new SearchEngineChooseView(appContext);
        engineChooseView.setSearchEngineData(searchProvider.getEngines());
        engineChooseView.setOnChooseListener(new SearchEngineChooseView.ChooseListener() {
            @Override
            public void onEngineChosen(String engineName) {
                // On a choice, the name is saved, shown as the summary and code 260 is posted; the
                // dialog then closes itself through currentDialog.
                appSettings.setSearchEngine(engineName);
                searchEngineSummary.setText(engineName);
                MainThreadRunner.getInstance().handle(new IntObjectPair(260));
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        });
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.customView(engineChooseView, false);
        builder.cancelable(true);
        // show() returns the dialog before any choice can be made, so currentDialog is set by the
        // time the listener needs it.
        currentDialog = builder.show();
    }

    /**
     * Uses the same code-to-index search as getLanguageName, defaulting to index 1. A pick stores
     * the code at that position in R.array.d and shows the name at the same position in R.array.e,
     * so both arrays must stay aligned.
     */
    public final void showLanguageDialog() {
        String[] langNames = appContext.getResources().getStringArray(R.array.e);
        String[] langCodes = appContext.getResources().getStringArray(R.array.d);
        String currentLang = appSettings.getTransLanguage();
        int selectedIndex = 1;
        for (int i = 0; i < langCodes.length; i++) {
            if (currentLang.equals(langCodes[i])) {
                selectedIndex = i;
                break;
            }
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.negativeText(R.string.bs);
        builder.items(langNames);
        builder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                languageSummary.setText(langNames[which]);
                appSettings.setTransLanguage(langCodes[which]);
                return true;
            }
        });
        builder.show();
    }

    /**
     * Static, taking its context and settings as arguments instead of using this activity's
     * fields. It returns at once unless the context is an Activity that is not finishing, since a
     * dialog needs a live activity window.
     */
    public static void showCleanupDialog(Context context, final SettingsContract settings) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final DataCleaner fileManager = BrowserEnvironment.getInstance().getFileManager();
        final String[] cleanupOptions = new String[]{
                context.getString(R.string.lu),
                context.getString(R.string.ly),
                context.getString(R.string.lq),
                context.getString(R.string.lw),
                context.getString(R.string.lx),
                context.getString(R.string.lr)
        };
        // Selections saved earlier by getClearDataSelects are ticked when the dialog opens.
        Integer[] selectedIndices = settings.getClearDataSelects();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(settings.isNightMode() ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.lz);
        builder.items(cleanupOptions);
        builder.positiveText(R.string.c1);
        builder.negativeText(R.string.bs);
        // The chosen boxes are read from the dialog when the positive button is pressed, not in
        // this callback.
        builder.itemsCallbackMultiChoice(selectedIndices, new MaterialDialog.ListCallbackMultiChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                return false;
            }
        });
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    Integer[] selectedIndices = dialog.getSelectedIndices();
                    if (selectedIndices != null) {
                        // The chosen set is saved before clearing, so the next dialog opens with
                        // the same boxes ticked.
                        settings.setClearDataSelects(selectedIndices);
                        // Each index refers to the matching entry of cleanupOptions.
                        for (int i = 0; i < selectedIndices.length; i++) {
                            if (selectedIndices[i] == 0) {
                                fileManager.clearCache();
                            } else if (selectedIndices[i] == 1) {
                                BrowserComponents.getInstance().getAppConfig().clearSearchHistory();
                            } else if (selectedIndices[i] == 2) {
                                fileManager.clearHistory();
                            } else if (selectedIndices[i] == 3) {
                                fileManager.clearSiteData();
                                BrowserDataManager.getInstance().deleteAllGeolocations();
                                // From API 24 (N) onward, clearing site data also clears history.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    fileManager.clearHistory();
                                }
                            } else if (selectedIndices[i] == 4) {
                                fileManager.clearFormData();
                                fileManager.clearWebStorage();
                                fileManager.clearSavedPasswords();
                                // Also clears form data in the current tab. A missing selector or
                                // tab is skipped, and any exception is swallowed so the loop
                                // continues with the remaining indices.
                                try {
                                    TabModelSelector tabManager = BrowserEnvironment.getInstance().getVideoPlayer();
                                    if (tabManager != null) {
                                        Tab currentTab = tabManager.getCurrentTab();
                                        if (currentTab != null) {
                                            currentTab.clearFormData();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            } else if (selectedIndices[i] == 5) {
                                // Index 5 resets the object returned by getWebManager().
                                BrowserEnvironment.getInstance().getWebManager().reset();
                            }
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Shows no dialog; it only hands this activity to MarketUtils.openMarket.
     */
    public final void showClearDataDialog() {
        MarketUtils.openMarket(this);
    }

    /**
     * Asks for confirmation before resetting. Once confirmed, it clears the web settings cache and
     * calls clearAll on appSettings and DownloadSettings.
     */
    public final void showClearAllDataDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.na);
        builder.content(R.string.n_);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    webSettings.clearCache();
                    appSettings.clearAll();
                    DownloadSettings.getInstance().clearAll();
                    // Must follow the clearAll calls so the rows show the reset values; it also
                    // re-fires onCheckedChanged for any switch that flips.
                    refreshAllViews();
                    // A short snackbar anchored to the reset button confirms the reset.
                    Snackbar.make(resetButton, R.string.n7, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a chooser for a SENDTO intent on a mailto URI, so only apps that handle mail addresses
     * are offered; the chooser title is empty. If starting it throws, the stack trace is printed
     * and the screen stays as it is.
     */
    public final void sendFeedbackEmail() {
        try {
            Uri emailUri = Uri.parse("mailto:feedback@mail.example");
            startActivity(Intent.createChooser(new Intent("android.intent.action.SENDTO", emailUri), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
