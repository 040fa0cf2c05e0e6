package com.vs.browser.settings.browsing;

import app.util.LocaleUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.browser.settings.SettingsContract;
import app.download.launcher.DownloadLauncher;
import app.browser.BrowserEnvironment;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.settings.bottombar.BottomSettingActivity;
import com.vs.browser.settings.font.FontSettingActivity;
import com.vs.browser.settings.homepage.HomePageSettingActivity;
import com.vs.browser.settings.useragent.UserAgentActivity;
import com.vs.browser.settings.websiteconfig.WebsiteSettingsActivity;
import com.vs.browser.ui.homeview.searchbar.SearchEngineChooseView;
import com.vs.commonview.base.BaseSwipeBackActivity;

/**
 * Settings screen made of rows, each bound to one stored value. The rows are filled from storage
 * on create and written back when a row is tapped or a switch is toggled.
 */
public class BrowserSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, BrowserSettingsActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    public MaterialDialog currentDialog;

    public TextView defaultBrowserTitle;
    public SwitchMaterial defaultBrowserSwitch;
    public SwitchMaterial popupSwitch;
    public SwitchMaterial cookiesSwitch;
    public SwitchMaterial darkModeSwitch;

    public View clearDataRow;
    public TextView clearDataTitle;

    public View defaultBrowserRow;
    public View userAgentRowView;
    public TextView userAgentTitle;
    public TextView userAgentValue;

    public SwitchMaterial passwordSwitch;

    public View defaultSearchRow;
    public TextView defaultSearchTitle;
    public TextView defaultSearchValue;
    public View cookiesRow;
    public TextView cookiesTitle;
    public TextView fontTitle;
    public TextView fontValue;
    public View popupRow;
    public TextView popupTitle;
    public View passwordRow;
    public TextView passwordTitle;

    public View darkModeRow;
    public TextView darkModeTitle;
    public View resetRow;
    public TextView resetTitle;


    public View userAgentRow;
    public TextView searchEngineTitle;
    public TextView searchEngineValue;

    public View bottomBarRow;
    public TextView bottomBarTitle;
    public TextView bottomBarValue;

    public View userAgentDialogRow;
    public TextView userAgentDialogTitle;
    public TextView userAgentDialogValue;

    public LinearLayout themeRow1;
    public LinearLayout themeRow2;
    public LinearLayout themeRow3;

    public TextView titleView;
    public View contentView;
    public View fontRow;
    public View toolbarView;
    public View statusBarView;
    public View websiteRow;
    public TextView websiteTitle;

    public boolean nightMode;
    public SettingsContract settings;
    public IWebSettings webSettings;

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Every clickable row and every switch routes to this activity's onClick or onCheckedChanged.
     */
    public final void bindClickListeners() {
        clearDataRow.setOnClickListener(this);
        userAgentRow.setOnClickListener(this);
        userAgentRowView.setOnClickListener(this);
        defaultSearchRow.setOnClickListener(this);

        darkModeRow.setOnClickListener(this);

        defaultBrowserRow.setOnClickListener(this);
        defaultBrowserSwitch.setOnCheckedChangeListener(this);

        passwordRow.setOnClickListener(this);
        passwordSwitch.setOnCheckedChangeListener(this);

        userAgentDialogRow.setOnClickListener(this);

        websiteRow.setOnClickListener(this);

        popupRow.setOnClickListener(this);
        popupSwitch.setOnCheckedChangeListener(this);

        cookiesRow.setOnClickListener(this);
        cookiesSwitch.setOnCheckedChangeListener(this);

        bottomBarRow.setOnClickListener(this);

        resetRow.setOnClickListener(this);

        darkModeSwitch.setOnCheckedChangeListener(this);

        fontRow.setOnClickListener(this);

    }

    /**
     * Callback for the default-search dialog; the chosen index is stored through setRotation and
     * announced through MainThreadRunner.
     */
    private boolean onSearchEngineChosen(int currentSelectedIndex, MaterialDialog dialog,
                                         View itemView, int which, CharSequence chosenLabel) {

        // selectedIndex was captured when the dialog opened, so picking the entry that was already
        // selected stores nothing and posts no event.
        if (currentSelectedIndex != which) {
            settings.setRotation(which);
            defaultSearchValue.setText(chosenLabel);
            MainThreadRunner.getInstance().handle(new IntObjectPair(258, which));
        }
        return false;
    }

    public final String getLanguageName() {
        try {
            // names and tag are parallel arrays: the position found in tag picks the label from
            // names.
            String[] names = appContext.getResources().getStringArray(R.array.e);
            String[] tag = appContext.getResources().getStringArray(R.array.d);
            // falls back to the second entry when the stored tag is not listed
            int index = 1;
            String language = settings.getTransLanguage();
            for (int i = 0; i < tag.length; i++) {
                if (language.equals(tag[i])) {
                    index = i;
                    break;
                }
            }
            String ret = "English";
            // If names has no entry at the chosen position, "English" is returned instead.
            if (index < names.length) {
                ret = names[index];
            }
            return ret;
        } catch (Exception e) {
        }
        return "English";

    }

    public final void refreshFontItem() {
        bottomBarTitle.setText(R.string.o2);

        String language = getLanguageName();
        bottomBarValue.setText(language);
    }

    public final void bindBackButton() {
        titleView.setText(R.string.lp);

        titleView.setOnClickListener(view -> onBackClick(view));
    }

    public final void refreshCookiesItem() {
        cookiesTitle.setText(R.string.n6);
        cookiesSwitch.setChecked(webSettings.isPullRefreshEnabled());
    }

    public final void refreshNotificationItem() {
        websiteTitle.setText(R.string.od);
    }

    public final void refreshClearDataItem() {
        clearDataTitle.setText(R.string.nr);
    }

    public final void refreshDefaultBrowserItem() {
        defaultBrowserTitle.setText(R.string.nt);
        defaultBrowserSwitch.setChecked(settings.isSlideBack());
        String language = settings.getAppLanguage();
        if (LocaleUtils.isRtlLanguage(language)) {
            // The row is only ever hidden here and never shown again. Once an RTL app language is
            // read at creation, the row stays gone for the life of this activity.
            defaultBrowserRow.setVisibility(View.GONE);
        }
    }



    /**
     * true applies the dark look. false applies either the standard light look or the colors of
     * the current stored theme.
     */
    public final void applyTheme(boolean themeChanged) {

        titleView.setActivated(themeChanged);

        if (themeChanged) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbarView.setBackgroundResource(R.drawable.gf);
            contentView.setBackgroundResource(R.color.c1);
            int color = ContextCompat.getColor(appContext, R.color.hv);
            themeRow1.setBackgroundColor(color);
            themeRow2.setBackgroundColor(color);
            themeRow3.setBackgroundColor(color);

            titleView.setTextColor(textColorNight);
            clearDataTitle.setTextColor(textColorNight);
            searchEngineTitle.setTextColor(textColorNight);
            fontTitle.setTextColor(textColorNight);
            userAgentTitle.setTextColor(textColorNight);
            websiteTitle.setTextColor(textColorNight);
            bottomBarTitle.setTextColor(textColorNight);
            resetTitle.setTextColor(textColorNight);
            passwordTitle.setTextColor(textColorNight);
            defaultBrowserTitle.setTextColor(textColorNight);
            defaultSearchTitle.setTextColor(textColorNight);
            popupTitle.setTextColor(textColorNight);
            cookiesTitle.setTextColor(textColorNight);
            userAgentDialogTitle.setTextColor(textColorNight);

            darkModeTitle.setTextColor(textColorNight);
        } else {

            ThemeInfo info = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // No stored theme, the default theme, or a user-added theme all get the standard light
            // look. Only other stored themes supply their own colors and background.
            if (info == null || info.isDefault() || info.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbarView.setBackgroundResource(R.drawable.ge);
                contentView.setBackgroundResource(R.color.c0);
                int color = ContextCompat.getColor(appContext, R.color.hu);
                themeRow1.setBackgroundColor(color);
                themeRow2.setBackgroundColor(color);
                themeRow3.setBackgroundColor(color);
            } else {
                // a built-in custom theme supplies its own colors and background
                int color = ContextCompat.getColor(appContext, R.color.j_);
                themeRow1.setBackgroundColor(color);
                themeRow2.setBackgroundColor(color);
                themeRow3.setBackgroundColor(color);
                StatusBarUtils.setStatusBarWithColor(this, false, info.getStatusBarColor());
                toolbarView.setBackgroundColor(info.getToolbarColor());
                contentView.setBackground(info.getThemeDrawable(appContext));
                int color2 = info.getDefaultTextColor();
                // 0 is taken to mean the theme sets no text color, leaving the layout's colors in
                // place.
                if (color2 != 0) {
                    ViewTextColorUtils.setTextColorRecursive(statusBarView, color2);
                }
            }
        }
    }

    public final void showLanguageDialog() {
        String[] names = appContext.getResources().getStringArray(R.array.e);
        String[] tag = appContext.getResources().getStringArray(R.array.d);
        // Same lookup as getLanguageName but without its catch, so getTransLanguage must return a
        // non-null value here.
        int index = 1;
        String language = settings.getTransLanguage();
        for (int i = 0; i < tag.length; i++) {
            if (language.equals(tag[i])) {
                index = i;
                break;
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.negativeText(R.string.bs);

        builder.items(names);
        builder.itemsCallbackSingleChoice(index, (dialog, itemView, which, chosenLabel) -> onLanguageSelected(names, tag,
                dialog, itemView, which, chosenLabel));

        builder.show();
    }

    private boolean onLanguageSelected(String[] names, String[] tag, MaterialDialog dialog, View itemView, int which, CharSequence chosenLabel) {

        // which indexes both names and tag, so the two arrays must be the same length and in the
        // same order.
        bottomBarValue.setText(names[which]);
        settings.setTransLanguage(tag[which]);
        return true;
    }

    public final void showSearchEngineChooser() {

        SearchEngineProvider searchEngines = BrowserComponents.getInstance().getSearchProvider();
        SearchEngineChooseView searchEngineChooseView = new SearchEngineChooseView(appContext);
        searchEngineChooseView.setSearchEngineData(searchEngines.getEngines());
        searchEngineChooseView.setOnChooseListener(s -> onSearchEngineSelected(s));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.customView(searchEngineChooseView, false);
        builder.cancelable(true);
        currentDialog = builder.show();
    }

    private void onSearchEngineSelected(String engineLabel) {
        settings.setSearchEngine(engineLabel);
        searchEngineValue.setText(engineLabel);
        MainThreadRunner.getInstance().handle(new IntObjectPair(260));

        // currentDialog is only set by showSearchEngineChooser, so this closes the chooser once
        // the choice has been stored and announced.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public final void refreshHomePageItem() {
        searchEngineTitle.setText(R.string.nk);

        String engineName = settings.getSearchEngine();
        searchEngineValue.setText(engineName);
    }

    public final void refreshDefaultSearchItem() {
        defaultSearchTitle.setText(R.string.nb);

        String[] labels = appContext.getResources().getStringArray(R.array.k);
        int index = settings.getRotation();
        // A stored index past the end leaves the row's previous text in place; a negative index is
        // not guarded.
        if (index < labels.length)
            defaultSearchValue.setText(labels[index]);
    }

    public final void refreshTextZoomItem() {
        fontTitle.setText(R.string.me);

        int zoom = webSettings.getTextZoom();
        fontValue.setText(zoom + "%");
    }

    public final void refreshDarkModeItem() {
        darkModeTitle.setText(R.string.n8);
        darkModeSwitch.setChecked(settings.isRestoreTabOnStart());
    }

    public final void refreshPasswordItem() {
        passwordTitle.setText(R.string.nu);

        passwordSwitch.setChecked(settings.isAutoHideToolbar());
    }

    public final void refreshPopupItem() {
        popupTitle.setText(R.string.mk);

        popupSwitch.setChecked(webSettings.isForceZoom());
    }

    public final void refreshResetItem() {
        resetTitle.setText(R.string.ms);
    }

    public final void refreshLanguageItem() {
        userAgentTitle.setText(R.string.ob);

        userAgentValue.setText(getFontSizeLabel());
    }

    public final void refreshUserAgentItem() {
        userAgentDialogTitle.setText(R.string.mz);
        String[] userAgent = appContext.getResources().getStringArray(R.array.j);
        int chosen = webSettings.getOpenLink();
        // Only the upper bound is checked. An index past the end falls back to the first label,
        // but the stored index must not be negative.
        if (chosen >= userAgent.length) {
            chosen = 0;
        }
        userAgentDialogValue.setText(userAgent[chosen]);

    }

    public final String getFontSizeLabel() {
        int index = webSettings.getUserAgentIndex();
        String[] fonts = appContext.getResources().getStringArray(R.array.q);
        // An index out of range in either direction shows the first label, so the array must not
        // be empty.
        if (index >= 0 && index < fonts.length)
            return fonts[index];
        return fonts[0];
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (compoundButton == passwordSwitch) {
            settings.setAutoHideToolbar(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(256));
        } else if (compoundButton == defaultBrowserSwitch) {
            settings.setSlideBack(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(263));
        } else if (compoundButton == darkModeSwitch) {
            settings.setRestoreTabOnStart(isChecked);
        } else if (compoundButton == popupSwitch) {
            webSettings.setForceZoom(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(265));
        } else if (compoundButton == cookiesSwitch) {
            webSettings.setPullRefreshEnabled(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(272));
        }
    }


    /**
     * The dialog opens with the stored index selected; the callback compares against that same
     * captured value.
     */
    public final void showDefaultSearchDialog() {

        String[] options = appContext.getResources().getStringArray(R.array.k);
        int selectedIndex = settings.getRotation();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);

        builder.title(R.string.nb);
        builder.negativeText(R.string.bs);

        builder.items(options);

        builder.itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, chosenLabel) -> onSearchEngineChosen(selectedIndex,
                dialog, itemView, which, chosenLabel));
        builder.show();
    }

    public final void showUserAgentDialog() {

        String[] userAgent = appContext.getResources().getStringArray(R.array.j);
        int chosen = webSettings.getOpenLink();
        if (chosen >= userAgent.length)
            chosen = 0;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);

        builder.title(R.string.mz);
        builder.negativeText(R.string.bs);

        builder.items(userAgent);

        builder.itemsCallbackSingleChoice(chosen, (dialog, itemView, which, chosenLabel) -> onUserAgentChosen(dialog,
                itemView, which, chosenLabel));
        builder.show();
    }

    private boolean onUserAgentChosen(MaterialDialog dialog, View itemView, int which, CharSequence chosenLabel) {
        // Compared against the value stored now rather than one captured when the dialog opened.
        // An unchanged pick writes nothing and leaves the label alone.
        if (which != webSettings.getOpenLink()) {
            webSettings.setOpenLink(which);
            userAgentDialogValue.setText(chosenLabel);
        }
        return false;
    }

    public final void findViews() {
        statusBarView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        // Looked up activity-wide, so this returns the first view with this id in layout order.
        // The rows reuse the same id, so the toolbar title must come before them.
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.uu);

        themeRow1 = contentView.findViewById(R.id.f7);
        themeRow2 = contentView.findViewById(R.id.f8);
        themeRow3 = contentView.findViewById(R.id.f5);

        // Every row reuses the ids title, a2v and a13, so lookups are scoped to the row view. An
        // activity-wide findViewById for those ids would return the first match in the whole tree.
        clearDataRow = findViewById(R.id.ws);
        clearDataTitle = clearDataRow.findViewById(R.id.title);
        TextView clearDataValue = clearDataRow.findViewById(R.id.a2v);

        userAgentRow = findViewById(R.id.xc);
        searchEngineTitle = userAgentRow.findViewById(R.id.title);
        searchEngineValue = userAgentRow.findViewById(R.id.a2v);

        fontRow = findViewById(R.id.wp);
        fontTitle = fontRow.findViewById(R.id.title);
        fontValue = fontRow.findViewById(R.id.a2v);

        userAgentRowView = findViewById(R.id.xk);
        userAgentTitle = userAgentRowView.findViewById(R.id.title);
        userAgentValue = userAgentRowView.findViewById(R.id.a2v);

        websiteRow = findViewById(R.id.xm);
        websiteTitle = websiteRow.findViewById(R.id.title);
        TextView websiteValue = websiteRow.findViewById(R.id.a2v);

        bottomBarRow = findViewById(R.id.xj);
        bottomBarTitle = bottomBarRow.findViewById(R.id.title);
        bottomBarValue = bottomBarRow.findViewById(R.id.a2v);

        resetRow = findViewById(R.id.wz);
        resetTitle = resetRow.findViewById(R.id.title);
        TextView resetRowValue = resetRow.findViewById(R.id.a2v);

        passwordRow = findViewById(R.id.w2);
        passwordTitle = passwordRow.findViewById(R.id.title);
        passwordSwitch = passwordRow.findViewById(R.id.a13);

        defaultBrowserRow = findViewById(R.id.xe);
        defaultBrowserTitle = defaultBrowserRow.findViewById(R.id.title);
        defaultBrowserSwitch = defaultBrowserRow.findViewById(R.id.a13);

        popupRow = findViewById(R.id.wq);
        popupTitle = popupRow.findViewById(R.id.title);
        popupSwitch = popupRow.findViewById(R.id.a13);

        cookiesRow = findViewById(R.id.x7);
        cookiesTitle = cookiesRow.findViewById(R.id.title);
        cookiesSwitch = cookiesRow.findViewById(R.id.a13);

        defaultSearchRow = findViewById(R.id.x_);
        defaultSearchTitle = defaultSearchRow.findViewById(R.id.title);
        defaultSearchValue = defaultSearchRow.findViewById(R.id.a2v);

        darkModeRow = findViewById(R.id.x9);
        darkModeTitle = darkModeRow.findViewById(R.id.title);
        darkModeSwitch = darkModeRow.findViewById(R.id.a13);

        userAgentDialogRow = findViewById(R.id.x2);
        userAgentDialogTitle = userAgentDialogRow.findViewById(R.id.title);
        userAgentDialogValue = userAgentDialogRow.findViewById(R.id.a2v);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both settings objects must be loaded before findViews and the refresh calls, which read
        // them directly.
        settings = BrowserComponents.getInstance().getSearchEngines();
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        // Decides the dialog theme and is passed on to every child settings screen opened from
        // onClick.
        nightMode = settings.isNightMode();
        findViews();
        bindBackButton();

        refreshPasswordItem();
        refreshPopupItem();
        refreshLanguageItem();
        refreshNotificationItem();
        refreshFontItem();
        refreshClearDataItem();
        refreshResetItem();
        refreshHomePageItem();
        refreshDefaultBrowserItem();
        refreshCookiesItem();
        refreshDefaultSearchItem();
        refreshDarkModeItem();

        refreshUserAgentItem();
        // Listeners are attached only after every refresh call above, so the initial setChecked
        // calls write nothing back to settings and post no events. Moving this earlier would make
        // each switch that starts checked fire onCheckedChanged as the screen opens.
        bindClickListeners();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentDialog only ever holds the search-engine chooser. Dismissing it here keeps it
        // from outliving the activity's window; the other dialogs are not tracked.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume rather than once in onCreate, so the label is current
        // whenever this screen returns to the front, such as after FontSettingActivity closes. A
        // stored 110 shows as "110%".
        refreshTextZoomItem();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one passed to UserAgentActivity.startForResult in onClick. A
        // result other than RESULT_OK leaves the row as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            refreshLanguageItem();
        }
    }

    @Override
    public void onClick(View view) {
        SwitchMaterial targetSwitch = null;

        switch (view.getId()) {
            case R.id.w2:
                targetSwitch = passwordSwitch;
                break;
            case R.id.wq:
                targetSwitch = popupSwitch;
                break;
            case R.id.xk:
                UserAgentActivity.start(this, nightMode, 2);
                break;
            case R.id.xc:
                showSearchEngineChooser();
                break;
            case R.id.xe:
                targetSwitch = defaultBrowserSwitch;
                break;
            case R.id.x7:
                targetSwitch = cookiesSwitch;
                break;
            case R.id.x2:
                showUserAgentDialog();
                break;
            case R.id.x_:
                showDefaultSearchDialog();
                break;
            case R.id.x9:
                targetSwitch = darkModeSwitch;
                break;
            case R.id.xm:
                WebsiteSettingsActivity.start(this, nightMode);
                break;
            case R.id.xj:
                showLanguageDialog();
                break;
            case R.id.wd:
                DownloadLauncher.openDownloadSettings(this, nightMode);
                break;
            case R.id.wz:
                BottomSettingActivity.start(this, nightMode);
                break;
            case R.id.ws:
                HomePageSettingActivity.launch(this, nightMode);
                break;
            case R.id.wp:
                FontSettingActivity.launch(this, nightMode);
                break;
        }

        // Tapping a switch row only flips its switch. toggle() then triggers onCheckedChanged,
        // which writes the setting, so tapping the row and tapping the switch itself take the same
        // path and write once.
        if (targetSwitch != null) {
            targetSwitch.toggle();
        }
    }

}
