/*
 * Edits the per-site settings for one website: a host enable switch, plus user agent, ad blocking,
 * JavaScript, image blocking and incognito options. launch puts the night mode flag, the URL and
 * an optional WebsiteConfig in the intent. onCreate binds the views, copies the intent values into
 * fields, fills each row and only then attaches the host switch listener. Turning the host switch
 * off disables the other controls. Picking a user agent in the dialog updates the fields and
 * reloads the current tab. finish calls saveConfig, which either inserts a new config or updates
 * the existing one through BrowserDataManager.
 */
package com.vs.browser.settings.websiteconfig;

import app.tabs.model.TabModelSelector;
import app.tab.Tab;
import app.browser.settings.SettingsContract;
import app.util.UrlUtils;
import app.util.ViewTextColorUtils;
import app.util.StatusBarUtils;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import java.net.URL;

public class CustomWebsiteConfigActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener {
    public View appBarView;
    /**
     * The initial state of each switch, loaded by readIntent and pushed into the views by the bind
     * methods. saveConfig reads the switches themselves, not these fields.
     */
    public boolean blockImage;
    public boolean enabled;
    public View extraItem;
    public View headerView;
    public TextView headerTitle;
    public View hostItem;
    public TextView hostText;
    public SwitchMaterial hostSwitch;
    public SwitchMaterial imageSwitch;
    public TextView imageTitle;
    public View imageItem;
    public boolean incognitoMode;
    public SwitchMaterial incognitoSwitch;
    public TextView incognitoTitle;
    public View incognitoItem;
    public SwitchMaterial adblockSwitch;
    public TextView adblockTitle;
    public View adblockItem;
    public SwitchMaterial javaScriptSwitch;
    public TextView javaScriptTitle;
    public View javaScriptItem;
    public boolean adblockEnabled;
    public boolean javaScriptEnabled;
    public boolean nightMode;
    public String url;
    public WebsiteConfig websiteConfig;
    public View userAgentItem;
    public TextView userAgentTitle;
    public TextView userAgentValue;
    /**
     * The current user agent choice. It starts from the intent and is replaced by
     * onUserAgentPicked, and saveConfig stores all three values together.
     */
    public int uaIndex;
    public String uaTitle;
    public String uaValue;
    public TextView extraTitle;
    /**
     * Used only to choose the dark or light theme for the user agent dialog.
     */
    public SettingsContract themeController;

    /**
     * Handles click events for the UI elements
     */
    private void handleClick(View view) {
        // Tapping the header title closes the screen, which also saves through finish.
        if (view == headerTitle) {
            finish();
        } else if (view == userAgentItem) {
            showUserAgentDialog();
        }
    }

    /**
     * Callback invoked when a new user agent is selected from the dialog
     */
    private void onUserAgentPicked(MaterialDialog dialog, int index, String title, String value) {
        // The dialog is dismissed and the fields updated before the row is rebound, so the row
        // shows the new name. The choice is stored only later, when saveConfig runs on finish.
        try {
            dialog.dismiss();
            uaIndex = index;
            uaTitle = title;
            uaValue = value;
            bindUserAgentSetting();

            // If no selector or no current tab is returned, the reload is skipped and the choice
            // is still kept in the fields.
            TabModelSelector tabModelSelector = BrowserEnvironment.getInstance().getVideoPlayer();
            if (tabModelSelector != null) {
                Tab currentTab = tabModelSelector.getCurrentTab();
                if (currentTab != null) {
                    currentTab.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The url and config extras are added only when they are non-null. readIntent treats a missing
     * config as a new site and uses defaults.
     */
    public static void launch(Activity activity, boolean nightMode, String url, WebsiteConfig config, int requestCode) {
        Intent intent = new Intent(activity, CustomWebsiteConfigActivity.class);
        intent.putExtra("nightMode", nightMode);
        if (url != null) {
            intent.putExtra("url", url);
        }
        if (config != null) {
            intent.putExtra("websiteConfig", config);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b1;
    }

    /**
     * Returns the user agent name based on the index
     */
    public final String getUserAgentName(int index) {
        // An index from 0 to length minus 2 takes its name from the array, so the last entry is
        // never chosen by index. Any other index shows uaTitle, or R.string.o5 when uaTitle is
        // empty. For example, with a six-entry array, indices 0 to 4 come from the array and index
        // 5 uses the title.
        String[] uaList = appContext.getResources().getStringArray(R.array.q);
        return (index >= 0 && index < uaList.length - 1) ? uaList[index] : (TextUtils.isEmpty(uaTitle) ? getString(R.string.o5) : uaTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The result is set whenever the screen pauses, whether or not anything was saved.
        setResult(RESULT_OK);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindAdblockSetting() {
        adblockTitle.setText(R.string.l_);
        adblockSwitch.setChecked(adblockEnabled);
    }

    /**
     * Takes the host part of the URL. A URL that fails to parse is shown as it is. If the result
     * is still empty, it falls back to the config's host and then to the config's URL.
     */
    public final void bindHostSetting() {
        String host = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                host = new URL(url).getHost();
            } catch (Exception e) {
                host = url;
            }
        }
        if (TextUtils.isEmpty(host) && websiteConfig != null) {
            host = websiteConfig.getHost();
            if (TextUtils.isEmpty(host)) {
                host = websiteConfig.getUrl();
            }
        }
        // The host is inserted into the R.string.m8 format string.
        hostText.setText(String.format(getString(R.string.m8), host));
        hostSwitch.setChecked(enabled);
    }

    public final void bindExtraTitle() {
        extraTitle.setText(R.string.hk);
    }

    public final void setSwitchListener() {
        hostSwitch.setOnCheckedChangeListener(this);
    }

    public final void bindImageSetting() {
        imageTitle.setText(R.string.hs);
        imageSwitch.setChecked(blockImage);
    }

    /**
     * Reads the live switch states rather than the fields, so the stored values are what the user
     * last saw on screen.
     */
    public final void saveConfig() {
        try {
            BrowserDataManager dataManager = BrowserDataManager.getInstance();
            enabled = hostSwitch.isChecked();
            if (websiteConfig == null) {
                // For a new site, an invalid URL means nothing is saved and no result is set here.
                if (!UrlUtils.isValidUrl(url)) {
                    return;
                }
                String host;
                try {
                    host = new URL(url).getHost();
                } catch (Exception e) {
                    host = url;
                }
                // A new site whose host switch is off is not stored, so any other toggles changed
                // on it are discarded.
                if (!enabled) {
                    return;
                }
                websiteConfig = new WebsiteConfig(
                    null,
                    host,
                    url,
                    host,
                    System.currentTimeMillis(),
                    enabled,
                    uaIndex,
                    uaTitle,
                    uaValue,
                    adblockSwitch.isChecked(),
                    javaScriptSwitch.isChecked(),
                    imageSwitch.isChecked(),
                    incognitoSwitch.isChecked(),
                    false,
                    true,
                    null, null, null
                );
                // The inserted object is kept in websiteConfig, so a later saveConfig call in the
                // same session updates it instead of inserting it again.
                dataManager.insertWebsiteConfig(websiteConfig);
            } else {
                // An existing config is always updated, so turning its switch off is stored rather
                // than deleting the entry.
                websiteConfig.setEnable(enabled);
                websiteConfig.setUaIndex(uaIndex);
                websiteConfig.setUaTitle(uaTitle);
                websiteConfig.setUaValue(uaValue);
                websiteConfig.setAdblock(adblockSwitch.isChecked());
                websiteConfig.setBlockImage(imageSwitch.isChecked());
                websiteConfig.setJavaScript(javaScriptSwitch.isChecked());
                websiteConfig.setIncognitoMode(incognitoSwitch.isChecked());
                dataManager.updateWebsiteConfig(websiteConfig);
            }
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupClickListeners() {
        // One listener serves both clickable views, and handleClick tells them apart by comparing
        // the view.
        View.OnClickListener clickListener = v -> handleClick(v);
        headerTitle.setText(R.string.od);
        headerTitle.setOnClickListener(clickListener);
        userAgentItem.setOnClickListener(clickListener);
    }

    public final void bindIncognitoSetting() {
        incognitoTitle.setText(R.string.hp);
        incognitoSwitch.setChecked(incognitoMode);
    }

    /**
     * The values read here are only copied into fields. The bind methods that onCreate calls next
     * push them into the views.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        websiteConfig = (WebsiteConfig) intent.getSerializableExtra("websiteConfig");

        if (websiteConfig == null) {
            enabled = false;
            // Defaults for a new site: disabled, the default user agent index, empty user agent
            // strings, ad blocking and JavaScript on, and images and incognito off.
            uaIndex = UserAgent.UserAgentIndex.Default.ordinal();
            uaTitle = "";
            uaValue = "";
            adblockEnabled = true;
            javaScriptEnabled = true;
            blockImage = false;
            incognitoMode = false;
        } else {
            enabled = websiteConfig.getEnable();
            uaIndex = websiteConfig.getUaIndex();
            uaTitle = websiteConfig.getUaTitle();
            uaValue = websiteConfig.getUaValue();
            adblockEnabled = websiteConfig.getAdblock();
            javaScriptEnabled = websiteConfig.getJavaScript();
            blockImage = websiteConfig.getBlockImage();
            incognitoMode = websiteConfig.getIncognitoMode();
        }
    }

    public final void bindJavaScriptSetting() {
        javaScriptTitle.setText(R.string.m7);
        javaScriptSwitch.setChecked(javaScriptEnabled);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the host switch is registered with this listener, but the check keeps other buttons
        // from changing the enabled state.
        if (buttonView == hostSwitch) {
            setSettingsEnabled(isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeController = BrowserComponents.getInstance().getSearchEngines();
        BrowserEnvironment.getInstance().getWebSettings(); // unused result
        // Defaults to day styling when the extra is absent.
        nightMode = getIntent().getBooleanExtra("nightMode", false);

        // bindViews must run first because every later step uses the view fields. readIntent must
        // run before the bind calls so they show the loaded values.
        bindViews();
        setupClickListeners();
        readIntent();
        // Sets the enabled state of the controls directly, because the switch listener is attached
        // only at the end and will not fire for the initial state.
        setSettingsEnabled(enabled);
        bindHostSetting();
        bindUserAgentSetting();
        bindAdblockSetting();
        bindExtraTitle();
        bindJavaScriptSetting();
        bindImageSetting();
        bindIncognitoSetting();
        // Attached after bindHostSetting has called setChecked, so filling in the initial state
        // does not trigger the listener.
        setSwitchListener();
        applyTheme(nightMode);
    }

    public final void bindUserAgentSetting() {
        userAgentTitle.setText(R.string.ob);
        // Shows a readable name rather than the raw user agent string.
        userAgentValue.setText(getUserAgentName(uaIndex));
    }

    /**
     * Each row reuses the ids title and a13, so lookups are done inside each row's view to get
     * that row's own children.
     */
    public final void bindViews() {
        appBarView = findViewById(R.id.u8);
        headerView = findViewById(R.id.a14);
        headerTitle = findViewById(R.id.title);
        hostItem = findViewById(R.id.wl);
        hostText = hostItem.findViewById(R.id.title);
        hostSwitch = hostItem.findViewById(R.id.a13);
        userAgentItem = findViewById(R.id.xk);
        userAgentTitle = userAgentItem.findViewById(R.id.title);
        userAgentValue = userAgentItem.findViewById(R.id.a2v);
        adblockItem = findViewById(R.id.vz);
        adblockTitle = adblockItem.findViewById(R.id.title);
        adblockSwitch = adblockItem.findViewById(R.id.a13);
        extraItem = findViewById(R.id.w_);
        extraTitle = extraItem.findViewById(R.id.title);
        SwitchMaterial extraSwitch = extraItem.findViewById(R.id.a13);
        javaScriptItem = findViewById(R.id.ww);
        javaScriptTitle = javaScriptItem.findViewById(R.id.title);
        javaScriptSwitch = javaScriptItem.findViewById(R.id.a13);
        imageItem = findViewById(R.id.wu);
        imageTitle = imageItem.findViewById(R.id.title);
        imageSwitch = imageItem.findViewById(R.id.a13);
        incognitoItem = findViewById(R.id.wv);
        incognitoTitle = incognitoItem.findViewById(R.id.title);
        incognitoSwitch = incognitoItem.findViewById(R.id.a13);
    }

    /**
     * Enables or disables all settings except host toggle
     */
    public final void setSettingsEnabled(boolean enabled) {
        // The user agent row is disabled as a whole, so clicks on it stop. For the other rows,
        // only the switch is disabled.
        userAgentItem.setEnabled(enabled);
        adblockSwitch.setEnabled(enabled);
        imageSwitch.setEnabled(enabled);
        javaScriptSwitch.setEnabled(enabled);
        incognitoSwitch.setEnabled(enabled);
    }

    /**
     * Shows the user agent selection dialog
     */
    public final void showUserAgentDialog() {
        try {
            // The picker opens with the current index and value preselected.
            UserAgentSelectView selectView = new UserAgentSelectView(this);
            selectView.setSelection(uaIndex, uaValue);
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.theme(themeController.isNightMode() ? Theme.DARK : Theme.LIGHT);
            dialogBuilder.customView(selectView, true);
            MaterialDialog dialog = dialogBuilder.build();
            // The listener is set after build so the lambda can capture the dialog, which
            // onUserAgentPicked dismisses.
            selectView.setListener((index, title, value) -> onUserAgentPicked(dialog, index, title, value));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the night/day theme to the UI elements
     */
    public final void applyTheme(boolean nightMode) {
        // The activated state is set in both modes, so the title can change its look according to
        // the theme.
        headerTitle.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            headerView.setBackgroundResource(R.drawable.gf);
            appBarView.setBackgroundResource(R.color.c1);
            headerTitle.setTextColor(textColorNight);
            hostText.setTextColor(textColorNight);
            userAgentTitle.setTextColor(textColorNight);
            adblockTitle.setTextColor(textColorNight);
            imageTitle.setTextColor(textColorNight);
            javaScriptTitle.setTextColor(textColorNight);
            incognitoTitle.setTextColor(textColorNight);
        } else {
            ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // With no theme, the default theme or a user-added theme, fixed day resources are
            // used. Any other theme supplies its own status bar, toolbar and background colours.
            if (currentTheme == null || currentTheme.isDefault() || currentTheme.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                headerView.setBackgroundResource(R.drawable.ge);
                appBarView.setBackgroundResource(R.color.c0);
                ContextCompat.getColor(appContext, R.color.ja);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, currentTheme.getStatusBarColor());
                headerView.setBackgroundColor(currentTheme.getToolbarColor());
                appBarView.setBackground(currentTheme.getThemeDrawable(appContext));
                ContextCompat.getColor(appContext, R.color.j_);
                int defaultTextColor = currentTheme.getDefaultTextColor();
                // A colour of 0 leaves the app bar text colours unchanged.
                if (defaultTextColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(appBarView, defaultTextColor);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Saving before super.finish means closing the screen through finish, including a tap on
        // the header title, always tries to store the config first.
        saveConfig();
        super.finish();
    }
}
