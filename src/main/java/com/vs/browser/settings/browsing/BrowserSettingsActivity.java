/*
 * Builds and runs a settings screen for browser behavior, with one row per option. Each row is
 * filled from one of two stores, a SettingsContract and an IWebSettings, and changes are written
 * back when the user flips a switch or picks from a dialog. onCreate fixes the order of work:
 * fetch the stores, read the night flag, look up views, fill every row, and only then attach
 * listeners and apply colors. Row taps and direct switch flips both end in onCheckedChanged, which
 * saves the value and, for most switches, posts an IntObjectPair code through MainThreadRunner.
 * Choice rows open single-choice MaterialDialogs or start other settings activities, and their
 * labels are refreshed on selection, on a returned result, or in onResume.
 */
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
 * Serves as its own click and checked-change listener, so onClick tells sources apart by view id
 * and onCheckedChanged by switch reference.
 */
public class BrowserSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Puts the caller's night flag in the intent under the key nightMode; onCreate sets its own
     * nightMode from the settings store, not from this extra.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, BrowserSettingsActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    /**
     * Holds only the search-engine chooser, so that onSearchEngineSelected and onDestroy can
     * dismiss it; the other dialogs here are shown without being stored.
     */
    public MaterialDialog currentDialog;

    public TextView swipeBackTitle;
    public SwitchMaterial swipeBackSwitch;
    public SwitchMaterial forceZoomSwitch;
    public SwitchMaterial pullRefreshSwitch;
    public SwitchMaterial restoreTabsSwitch;

    public View homePageRow;
    public TextView homePageTitle;

    public View swipeBackRow;
    public View userAgentRow;
    public TextView userAgentTitle;
    public TextView userAgentValue;

    public SwitchMaterial autoHideToolbarSwitch;

    public View screenOrientationRow;
    public TextView screenOrientationTitle;
    public TextView screenOrientationValue;
    public View pullRefreshRow;
    public TextView pullRefreshTitle;
    public TextView fontTitle;
    public TextView fontValue;
    public View forceZoomRow;
    public TextView forceZoomTitle;
    public View autoHideToolbarRow;
    public TextView autoHideToolbarTitle;

    public View restoreTabsRow;
    public TextView restoreTabsTitle;
    public View bottomBarRow;
    public TextView bottomBarTitle;


    public View searchEngineRow;
    public TextView searchEngineTitle;
    public TextView searchEngineValue;

    public View languageRow;
    public TextView languageTitle;
    public TextView languageValue;

    public View openLinksRow;
    public TextView openLinksTitle;
    public TextView openLinksValue;

    /**
     * Section backgrounds that applyTheme recolors along with the toolbar and content view.
     */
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

    /**
     * Read once in onCreate; it picks Theme.DARK or Theme.LIGHT for every dialog and is passed to
     * each sub-screen that is started.
     */
    public boolean nightMode;
    /**
     * Holds app-level options (rotation, languages, search engine, slide-back, toolbar hiding, tab
     * restore), while webSettings holds page options (text zoom, pull refresh, open-link mode,
     * user agent); both are assigned in onCreate before any refresh method reads them.
     */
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
     * Runs after onCreate has set every switch, so the first setChecked calls cannot reach
     * onCheckedChanged and write values back or post events. Rows that contain a switch get both
     * listeners: a row click toggles the switch, which then fires the checked listener.
     */
    public final void bindClickListeners() {
        homePageRow.setOnClickListener(this);
        searchEngineRow.setOnClickListener(this);
        userAgentRow.setOnClickListener(this);
        screenOrientationRow.setOnClickListener(this);

        restoreTabsRow.setOnClickListener(this);

        swipeBackRow.setOnClickListener(this);
        swipeBackSwitch.setOnCheckedChangeListener(this);

        autoHideToolbarRow.setOnClickListener(this);
        autoHideToolbarSwitch.setOnCheckedChangeListener(this);

        openLinksRow.setOnClickListener(this);

        websiteRow.setOnClickListener(this);

        forceZoomRow.setOnClickListener(this);
        forceZoomSwitch.setOnCheckedChangeListener(this);

        pullRefreshRow.setOnClickListener(this);
        pullRefreshSwitch.setOnCheckedChangeListener(this);

        languageRow.setOnClickListener(this);

        bottomBarRow.setOnClickListener(this);

        restoreTabsSwitch.setOnCheckedChangeListener(this);

        fontRow.setOnClickListener(this);

    }

    /**
     * Callback for the screen-orientation dialog; the chosen index is stored through setRotation and
     * announced through MainThreadRunner.
     */
    private boolean onScreenOrientationChosen(int currentSelectedIndex, MaterialDialog dialog,
                                         View itemView, int which, CharSequence chosenLabel) {

        // Compares against the index captured when the dialog opened, so picking the current
        // option does nothing. Example: rotation 0 is stored and the user taps item 2, so
        // setRotation(2) runs, the label changes, and code 258 is posted with 2 as payload;
        // tapping item 0 again skips all three.
        if (currentSelectedIndex != which) {
            settings.setRotation(which);
            screenOrientationValue.setText(chosenLabel);
            MainThreadRunner.getInstance().handle(new IntObjectPair(258, which));
        }
        return false;
    }

    /**
     * Reads the two string arrays as parallel lists, where tag i names entry i, and maps the
     * stored translation tag to its display name. Example: a tag equal to tag[3] yields names[3];
     * if names is too short for the index, the result is "English". A null stored tag throws
     * inside equals, and the catch turns that, like any other exception, into "English".
     */
    public final String getLanguageName() {
        try {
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
            if (index < names.length) {
                ret = names[index];
            }
            return ret;
        } catch (Exception e) {
        }
        return "English";

    }

    public final void refreshLanguageItem() {
        languageTitle.setText(R.string.o2);

        String language = getLanguageName();
        languageValue.setText(language);
    }

    public final void bindBackButton() {
        titleView.setText(R.string.lp);

        // The toolbar title also works as the back control; tapping it finishes the activity.
        titleView.setOnClickListener(view -> onBackClick(view));
    }

    public final void refreshPullRefreshItem() {
        pullRefreshTitle.setText(R.string.n6);
        pullRefreshSwitch.setChecked(webSettings.isPullRefreshEnabled());
    }

    public final void refreshWebsiteItem() {
        websiteTitle.setText(R.string.od);
    }

    public final void refreshHomePageItem() {
        homePageTitle.setText(R.string.nr);
    }

    public final void refreshSwipeBackItem() {
        swipeBackTitle.setText(R.string.nt);
        swipeBackSwitch.setChecked(settings.isSlideBack());
        String language = settings.getAppLanguage();
        // Only the row's visibility depends on the language; the switch above is still set from
        // the store.
        if (LocaleUtils.isRtlLanguage(language)) {
            swipeBackRow.setVisibility(View.GONE);
        }
    }



    /**
     * onCreate passes nightMode here, so true selects the night styling: the gf, c1 and hv
     * resources, and textColorNight on every row title. setActivated lets any activated-state
     * resource on the title follow the same flag.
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
            homePageTitle.setTextColor(textColorNight);
            searchEngineTitle.setTextColor(textColorNight);
            fontTitle.setTextColor(textColorNight);
            userAgentTitle.setTextColor(textColorNight);
            websiteTitle.setTextColor(textColorNight);
            languageTitle.setTextColor(textColorNight);
            bottomBarTitle.setTextColor(textColorNight);
            autoHideToolbarTitle.setTextColor(textColorNight);
            swipeBackTitle.setTextColor(textColorNight);
            screenOrientationTitle.setTextColor(textColorNight);
            forceZoomTitle.setTextColor(textColorNight);
            pullRefreshTitle.setTextColor(textColorNight);
            openLinksTitle.setTextColor(textColorNight);

            restoreTabsTitle.setTextColor(textColorNight);
        } else {

            // When false, the current theme from the bookmark store decides the look. No theme,
            // the default theme, or a user-added theme gets the light status bar and the ge, c0
            // and hu resources; any other theme gets its own colors and drawable.
            ThemeInfo info = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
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
                // A text color of 0 is skipped, which leaves the text under statusBarView as it
                // was laid out.
                if (color2 != 0) {
                    ViewTextColorUtils.setTextColorRecursive(statusBarView, color2);
                }
            }
        }
    }

    /**
     * Repeats getLanguageName's lookup so that the preselected radio item is the entry whose name
     * the row shows. The dialog has no title, only a negative button, and each tap goes to
     * onLanguageSelected.
     */
    public final void showLanguageDialog() {
        String[] names = appContext.getResources().getStringArray(R.array.e);
        String[] tag = appContext.getResources().getStringArray(R.array.d);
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

    /**
     * Stores the tag at the same position as the tapped name, which keeps the label and the stored
     * tag in step; unlike the orientation and search-engine changes, no event is posted.
     */
    private boolean onLanguageSelected(String[] names, String[] tag, MaterialDialog dialog, View itemView, int which, CharSequence chosenLabel) {

        languageValue.setText(names[which]);
        settings.setTransLanguage(tag[which]);
        return true;
    }

    /**
     * Fills a SearchEngineChooseView with the provider's engines and shows it as a cancelable
     * custom-view dialog; the dialog is kept in currentDialog so the choose callback can close it.
     */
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

    /**
     * The engine label is both the stored value and the text shown. The method posts code 260 with
     * no payload and then dismisses the chooser; the null check covers the case where no dialog is
     * stored.
     */
    private void onSearchEngineSelected(String engineLabel) {
        settings.setSearchEngine(engineLabel);
        searchEngineValue.setText(engineLabel);
        MainThreadRunner.getInstance().handle(new IntObjectPair(260));

        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public final void refreshSearchEngineItem() {
        searchEngineTitle.setText(R.string.nk);

        String engineName = settings.getSearchEngine();
        searchEngineValue.setText(engineName);
    }

    public final void refreshScreenOrientationItem() {
        screenOrientationTitle.setText(R.string.nb);

        String[] labels = appContext.getResources().getStringArray(R.array.k);
        int index = settings.getRotation();
        // An index at or past the label count leaves the value text as the layout set it. Example:
        // with 3 labels and a stored 4, no text is set.
        if (index < labels.length)
            screenOrientationValue.setText(labels[index]);
    }

    /**
     * Shows the zoom as a percentage, so a zoom of 120 reads "120%". It is called from onResume
     * rather than onCreate, so the value is current again after returning from the font screen.
     */
    public final void refreshTextZoomItem() {
        fontTitle.setText(R.string.me);

        int zoom = webSettings.getTextZoom();
        fontValue.setText(zoom + "%");
    }

    public final void refreshRestoreTabsItem() {
        restoreTabsTitle.setText(R.string.n8);
        restoreTabsSwitch.setChecked(settings.isRestoreTabOnStart());
    }

    public final void refreshAutoHideToolbarItem() {
        autoHideToolbarTitle.setText(R.string.nu);

        autoHideToolbarSwitch.setChecked(settings.isAutoHideToolbar());
    }

    public final void refreshForceZoomItem() {
        forceZoomTitle.setText(R.string.mk);

        forceZoomSwitch.setChecked(webSettings.isForceZoom());
    }

    /**
     * Like the home-page and website rows, this row shows only a title; its settings are edited in
     * the activity that onClick starts.
     */
    public final void refreshBottomBarItem() {
        bottomBarTitle.setText(R.string.ms);
    }

    public final void refreshUserAgentItem() {
        userAgentTitle.setText(R.string.ob);

        userAgentValue.setText(getUserAgentLabel());
    }

    public final void refreshOpenLinksItem() {
        openLinksTitle.setText(R.string.mz);
        String[] userAgent = appContext.getResources().getStringArray(R.array.j);
        int chosen = webSettings.getOpenLink();
        // A stored value at or past the label count shows the first label. Example: with 2 labels,
        // a stored 2 shows labels[0].
        if (chosen >= userAgent.length) {
            chosen = 0;
        }
        openLinksValue.setText(userAgent[chosen]);

    }

    public final String getUserAgentLabel() {
        int index = webSettings.getUserAgentIndex();
        String[] labels = appContext.getResources().getStringArray(R.array.q);
        // Any index outside 0 to length-1 falls back to the first label; for example, -1 or 7 with
        // five labels gives labels[0].
        if (index >= 0 && index < labels.length)
            return labels[index];
        return labels[0];
    }

    /**
     * Chooses the branch by switch identity, and each branch saves isChecked. Auto-hide,
     * slide-back, force-zoom and pull-refresh also post codes 256, 263, 265 and 272 with no
     * payload, while tab restore posts nothing. Row taps only toggle the switches, so this method
     * is the one place these values are written.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (compoundButton == autoHideToolbarSwitch) {
            settings.setAutoHideToolbar(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(256));
        } else if (compoundButton == swipeBackSwitch) {
            settings.setSlideBack(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(263));
        } else if (compoundButton == restoreTabsSwitch) {
            settings.setRestoreTabOnStart(isChecked);
        } else if (compoundButton == forceZoomSwitch) {
            webSettings.setForceZoom(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(265));
        } else if (compoundButton == pullRefreshSwitch) {
            webSettings.setPullRefreshEnabled(isChecked);
            MainThreadRunner.getInstance().handle(new IntObjectPair(272));
        }
    }


    /**
     * Preselects the stored rotation and gives that same index to onScreenOrientationChosen, so
     * the callback compares against the value at the time the dialog opened.
     */
    public final void showScreenOrientationDialog() {

        String[] options = appContext.getResources().getStringArray(R.array.k);
        int selectedIndex = settings.getRotation();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);

        builder.title(R.string.nb);
        builder.negativeText(R.string.bs);

        builder.items(options);

        builder.itemsCallbackSingleChoice(selectedIndex, (dialog, itemView, which, chosenLabel) -> onScreenOrientationChosen(selectedIndex,
                dialog, itemView, which, chosenLabel));
        builder.show();
    }

    /**
     * The clamped value is used only to preselect an item; onOpenLinksChosen compares with the raw
     * stored value. Example: a stored 5 with 3 options preselects item 0, and tapping item 0 then
     * writes 0 because it differs from 5.
     */
    public final void showOpenLinksDialog() {

        String[] userAgent = appContext.getResources().getStringArray(R.array.j);
        int chosen = webSettings.getOpenLink();
        if (chosen >= userAgent.length)
            chosen = 0;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);

        builder.title(R.string.mz);
        builder.negativeText(R.string.bs);

        builder.items(userAgent);

        builder.itemsCallbackSingleChoice(chosen, (dialog, itemView, which, chosenLabel) -> onOpenLinksChosen(dialog,
                itemView, which, chosenLabel));
        builder.show();
    }

    private boolean onOpenLinksChosen(MaterialDialog dialog, View itemView, int which, CharSequence chosenLabel) {
        // Writes and relabels only when the choice differs from the stored mode; unlike several
        // other settings, no MainThreadRunner event is posted.
        if (which != webSettings.getOpenLink()) {
            webSettings.setOpenLink(which);
            openLinksValue.setText(chosenLabel);
        }
        return false;
    }

    /**
     * Each row is a container with shared child ids: title for its label, a2v for a value text and
     * a13 for a switch. Searching inside each row view returns that row's child instead of the
     * first match in the whole layout.
     */
    public final void findViews() {
        statusBarView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.uu);

        // The three theme rows are looked up inside contentView, not the whole activity.
        themeRow1 = contentView.findViewById(R.id.f7);
        themeRow2 = contentView.findViewById(R.id.f8);
        themeRow3 = contentView.findViewById(R.id.f5);

        homePageRow = findViewById(R.id.ws);
        homePageTitle = homePageRow.findViewById(R.id.title);
        TextView homePageValue = homePageRow.findViewById(R.id.a2v);

        searchEngineRow = findViewById(R.id.xc);
        searchEngineTitle = searchEngineRow.findViewById(R.id.title);
        searchEngineValue = searchEngineRow.findViewById(R.id.a2v);

        fontRow = findViewById(R.id.wp);
        fontTitle = fontRow.findViewById(R.id.title);
        fontValue = fontRow.findViewById(R.id.a2v);

        userAgentRow = findViewById(R.id.xk);
        userAgentTitle = userAgentRow.findViewById(R.id.title);
        userAgentValue = userAgentRow.findViewById(R.id.a2v);

        websiteRow = findViewById(R.id.xm);
        websiteTitle = websiteRow.findViewById(R.id.title);
        TextView websiteValue = websiteRow.findViewById(R.id.a2v);

        languageRow = findViewById(R.id.xj);
        languageTitle = languageRow.findViewById(R.id.title);
        languageValue = languageRow.findViewById(R.id.a2v);

        bottomBarRow = findViewById(R.id.wz);
        bottomBarTitle = bottomBarRow.findViewById(R.id.title);
        TextView bottomBarValue = bottomBarRow.findViewById(R.id.a2v);

        autoHideToolbarRow = findViewById(R.id.w2);
        autoHideToolbarTitle = autoHideToolbarRow.findViewById(R.id.title);
        autoHideToolbarSwitch = autoHideToolbarRow.findViewById(R.id.a13);

        swipeBackRow = findViewById(R.id.xe);
        swipeBackTitle = swipeBackRow.findViewById(R.id.title);
        swipeBackSwitch = swipeBackRow.findViewById(R.id.a13);

        forceZoomRow = findViewById(R.id.wq);
        forceZoomTitle = forceZoomRow.findViewById(R.id.title);
        forceZoomSwitch = forceZoomRow.findViewById(R.id.a13);

        pullRefreshRow = findViewById(R.id.x7);
        pullRefreshTitle = pullRefreshRow.findViewById(R.id.title);
        pullRefreshSwitch = pullRefreshRow.findViewById(R.id.a13);

        screenOrientationRow = findViewById(R.id.x_);
        screenOrientationTitle = screenOrientationRow.findViewById(R.id.title);
        screenOrientationValue = screenOrientationRow.findViewById(R.id.a2v);

        restoreTabsRow = findViewById(R.id.x9);
        restoreTabsTitle = restoreTabsRow.findViewById(R.id.title);
        restoreTabsSwitch = restoreTabsRow.findViewById(R.id.a13);

        openLinksRow = findViewById(R.id.x2);
        openLinksTitle = openLinksRow.findViewById(R.id.title);
        openLinksValue = openLinksRow.findViewById(R.id.a2v);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stores come first because every refresh method below reads them. Listeners are bound
        // after the rows are filled, and the theme is applied last; the text-zoom row is left to
        // onResume, which runs after onCreate.
        settings = BrowserComponents.getInstance().getSearchEngines();
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = settings.isNightMode();
        findViews();
        bindBackButton();

        refreshAutoHideToolbarItem();
        refreshForceZoomItem();
        refreshUserAgentItem();
        refreshWebsiteItem();
        refreshLanguageItem();
        refreshHomePageItem();
        refreshBottomBarItem();
        refreshSearchEngineItem();
        refreshSwipeBackItem();
        refreshPullRefreshItem();
        refreshScreenOrientationItem();
        refreshRestoreTabsItem();

        refreshOpenLinksItem();
        bindClickListeners();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the search-engine chooser is tracked, so it is the only dialog dismissed here.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTextZoomItem();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one passed to UserAgentActivity.start in onClick; only an OK
        // result refreshes the user-agent label, so a cancelled return keeps the old text.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            refreshUserAgentItem();
        }
    }

    @Override
    public void onClick(View view) {
        // Switch rows only pick targetSwitch and are toggled after the switch statement, so the
        // change goes through onCheckedChanged just like a direct flip. The other rows open a
        // dialog or start an activity with nightMode.
        SwitchMaterial targetSwitch = null;

        switch (view.getId()) {
            case R.id.w2:
                targetSwitch = autoHideToolbarSwitch;
                break;
            case R.id.wq:
                targetSwitch = forceZoomSwitch;
                break;
            case R.id.xk:
                UserAgentActivity.start(this, nightMode, 2);
                break;
            case R.id.xc:
                showSearchEngineChooser();
                break;
            case R.id.xe:
                targetSwitch = swipeBackSwitch;
                break;
            case R.id.x7:
                targetSwitch = pullRefreshSwitch;
                break;
            case R.id.x2:
                showOpenLinksDialog();
                break;
            case R.id.x_:
                showScreenOrientationDialog();
                break;
            case R.id.x9:
                targetSwitch = restoreTabsSwitch;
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

        if (targetSwitch != null) {
            targetSwitch.toggle();
        }
    }

}
