/*
 * Stores each setting in the private "uisettings" preferences file under its own key and reads it
 * back with a fixed default when unset. All setters write through one shared editor: most call
 * apply and return at once, while setAppLanguage commits synchronously. Some getters normalise
 * values: rotation is limited to 0–2, YouTube and Amazon read as Google, and clear-data selections
 * are parsed from text. startupState is kept only in memory; checkVersion sets it and
 * isFirstLaunch reads it.
 */
package app.browser.settings;

import app.database.IdConstants;
import app.util.AppDirectories;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 设置存储。通过 [SettingsContract] 统一业务层对 SharedPreferences 的访问。
 */
public class SettingsStore implements SettingsContract {

    public final Context context;

    public final SharedPreferences prefs;
    /**
     * This single editor is shared by all setters; each put is followed at once by apply or
     * commit, so no change is left pending.
     */
    public final SharedPreferences.Editor editor;

    private static final String PREF_LAST_VERSION_CODE = "last_version_code";
    private static final String PREF_HOME_PAGE_LOGO = "home_page_logo";
    private static final String PREF_CLEAR_DATA_ITEMS = "clear_data_selects";

    private static final String PREF_CARD_MOST_VISIT = "card_most_visit";
    private static final String PREF_SLIDEBACK = "slide_back";
    private static final String PREF_BOTTOMBARMODE = "bottombar_mode";


    private static final String PREF_FULLSCREEN = "fullscreen";
    private static final String PREF_UI_MODE = "ui_mode";
    private static final String PREF_THEME = "theme";
    private static final String PREF_NIGHT_MODE = "night_mode";
    private static final String PREF_ROTATION = "rotation";
    private static final String PREF_SEARCHENGINE = "search";
    private static final String PREF_TRANSLANGUAGE = "trans_language";
    private static final String PREF_APPLANGUAGE = "app_language";
    private static final String PREF_HOME_ADS = "home_ad";
    private static final String PREF_DEFAULT_WEBSITE = "default_website";
    private static final String PREF_CLEAR_HISTORY = "clear_history_exit";
    private static final String PREF_RESTORE_TAB = "restore_tab_on_start";
    private static final String PREF_AUTO_HIDE_TOOLBAR = "auto_hide_toolbar";

    /**
     * State 1 is a first launch and 2 an upgrade, both set by checkVersion. Starting at 3 keeps
     * isFirstLaunch false until checkVersion runs.
     */
    private static final int STATE_NORMAL = 3;
    public int startupState = STATE_NORMAL;

    public SettingsStore(Context ctx) {
        context = ctx;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("uisettings", 0);
        editor = prefs.edit();
    }

    @Override
    public void setUiMode(int value) {
        editor.putInt(PREF_UI_MODE, value).apply();
    }

    @Override
    public String getTheme() {
        return prefs.getString(PREF_THEME, "default");
    }

    @Override
    public boolean isFullscreen() {
        return prefs.getBoolean(PREF_FULLSCREEN, false);
    }

    @Override
    public void setFullscreen(boolean value) {
        editor.putBoolean(PREF_FULLSCREEN, value).apply();
    }

    @Override
    public void setTheme(String theme) {
        editor.putString(PREF_THEME, theme).apply();
    }

    @Override
    public void clearAll() {
        // Also removes last_version_code, so the next checkVersion treats the launch as a first
        // launch.
        editor.clear().apply();
    }

    @Override
    public void setRotation(int value) {
        editor.putInt(PREF_ROTATION, value).apply();
    }

    @Override
    public boolean isNightMode() {
        return prefs.getBoolean(PREF_NIGHT_MODE, false);
    }

    @Override
    public void setClearHistoryOnExit(boolean isClear) {
        editor.putBoolean(PREF_CLEAR_HISTORY, isClear).apply();
    }

    @Override
    public void setTransLanguage(String value) {
        editor.putString(PREF_TRANSLANGUAGE, value).apply();
    }

    @Override
    public boolean isHomePageLogo() {
        return prefs.getBoolean(PREF_HOME_PAGE_LOGO, true);
    }

    @Override
    public void setClearDataSelects(Integer[] value) {
        // A null or empty array is ignored and the previous value is kept. {0, 2} is stored as
        // "0,2," with a trailing comma.
        if (value != null && value.length > 0) {
            StringBuilder selects = new StringBuilder();
            for (Integer item : value) {
                selects.append(item).append(',');
            }
            editor.putString(PREF_CLEAR_DATA_ITEMS, selects.toString()).apply();
        }
    }

    @Override
    public boolean isFirstLaunch() {
        return startupState == 1;
    }

    @Override
    public void checkVersion() {
        // -1 marks that no version code has been stored yet.
        int lastVersionCode = prefs.getInt(PREF_LAST_VERSION_CODE, -1);
        if (lastVersionCode == -1) {
            startupState = 1;
            editor.putInt(PREF_LAST_VERSION_CODE, AppDirectories.getVersionCode(context)).apply();
            return;
        }

        int curVersionCode = AppDirectories.getVersionCode(context);
        // An equal or lower version leaves the stored code unchanged: stored 10 and current 9
        // gives state 3, and 10 stays stored.
        if (curVersionCode > lastVersionCode) {
            startupState = 2;
            editor.putInt(PREF_LAST_VERSION_CODE, curVersionCode).apply();
            return;
        }

        startupState = STATE_NORMAL;
    }

    @Override
    public void setCardMostVisit(boolean value) {
        editor.putBoolean(PREF_CARD_MOST_VISIT, value).apply();
    }

    @Override
    public String getTransLanguage() {
        // When the key is unset, the default is worked out again by detectDefaultLanguage on each
        // call.
        return prefs.getString(PREF_TRANSLANGUAGE, detectDefaultLanguage());
    }

    @Override
    public boolean isSlideBack() {
        return prefs.getBoolean(PREF_SLIDEBACK, true);
    }

    @Override
    public void setSlideBack(boolean value) {
        editor.putBoolean(PREF_SLIDEBACK, value).apply();
    }

    @Override
    public void setBottomBarMode(int value) {
        editor.putInt(PREF_BOTTOMBARMODE, value).apply();
    }

    @Override
    public void setAppLanguage(String value) {
        //同步提交
        editor.putString(PREF_APPLANGUAGE, value).commit();
    }

    @Override
    public void setSearchEngine(final String value) {
        editor.putString(PREF_SEARCHENGINE, value).apply();
    }

    @Override
    public Integer[] getClearDataSelects() {
        String str = prefs.getString(PREF_CLEAR_DATA_ITEMS, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                // StringTokenizer skips the empty text after the trailing comma, so "0,2," yields
                // two tokens and gives {0, 2}.
                StringTokenizer ss = new StringTokenizer(str, ",");
                int size = ss.countTokens();
                if (size > 0) {
                    Integer[] data = new Integer[size];
                    for (int i = 0; i < size; i++) {
                        // A non-numeric token throws here and the catch below falls through to the
                        // default {0, 1, 2}, as does a missing or empty string.
                        data[i] = Integer.parseInt(ss.nextToken());
                    }

                    return data;
                }
            } catch (Exception ignore) {
            }
        }

        return new Integer[]{0, 1, 2};
    }

    @Override
    public int getBottomBarMode() {
        return prefs.getInt(PREF_BOTTOMBARMODE, 0);
    }

    @Override
    public boolean isHomeAd() {
        return prefs.getBoolean(PREF_HOME_ADS, true);
    }

    @Override
    public boolean isDefaultWebsiteEnabled() {
        return prefs.getBoolean(PREF_DEFAULT_WEBSITE, true);
    }

    @Override
    public boolean isClearHistoryOnExit() {
        return prefs.getBoolean(PREF_CLEAR_HISTORY, false);
    }

    @Override
    public boolean isAutoHideToolbar() {
        return prefs.getBoolean(PREF_AUTO_HIDE_TOOLBAR, true);
    }

    @Override
    public void setRestoreTabOnStart(boolean value) {
        editor.putBoolean(PREF_RESTORE_TAB, value).apply();
    }

    @Override
    public boolean isCardMostVisit() {
        return prefs.getBoolean(PREF_CARD_MOST_VISIT, true);
    }

    @Override
    public int getRotation() {
        int value = prefs.getInt(PREF_ROTATION, 0);
        // Values outside 0–2 read as 0; a stored 5 returns 0, and the stored value is left as it
        // is.
        if (value < 0 || value > 2) {
            value = 0;
        }

        return value;
    }

    @Override
    public int getUiMode() {
        return prefs.getInt(PREF_UI_MODE, 0);
    }

    @Override
    public String getSearchEngine() {
        // The default is Baidu when the default locale language is "zh" in any region, and Google
        // otherwise; it is used only when nothing is stored.
        String defEngine = "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) ? "Baidu" : "Google";
        String engine = prefs.getString(PREF_SEARCHENGINE, defEngine);
        // A stored YouTube or Amazon is returned as Google but is not rewritten in preferences.
        if ("YouTube".equals(engine) || "Amazon".equals(engine)) {
            engine = "Google";
        }

        return engine;
    }

    @Override
    public boolean isBottomBarEnabled() {
        int mode = getBottomBarMode();
        // Only modes 3, 4 and 5 turn the bar off; any other int, including the default 0, turns it
        // on.
        return mode != 3 && mode != 4 && mode != 5;
    }

    @Override
    public void setAutoHideToolbar(boolean value) {
        editor.putBoolean(PREF_AUTO_HIDE_TOOLBAR, value).apply();
    }

    @Override
    public boolean isRestoreTabOnStart() {
        return prefs.getBoolean(PREF_RESTORE_TAB, true);
    }

    @Override
    public void setHomePageLogo(boolean value) {
        editor.putBoolean(PREF_HOME_PAGE_LOGO, value).apply();
    }

    @Override
    public String getAppLanguage() {
        return prefs.getString(PREF_APPLANGUAGE, "default");

    }

    /**
     * Returns the default locale language if it appears in the language_code string array
     * resource, and "en" otherwise. For example, "fr" missing from the array gives "en". Any
     * exception, such as a failed resource lookup, also gives "en".
     */
    public final String detectDefaultLanguage() {
        String lang = "en";
        try {
            lang = Locale.getDefault().getLanguage();
            String[] languages = context.getResources().getStringArray(IdConstants.language_code);
            boolean supportLanguage = false;
            for (String item : languages) {
                if (lang.equals(item)) {
                    supportLanguage = true;
                    break;
                }
            }

            if (!supportLanguage) {
                lang = "en";//default is en
            }
        } catch (Exception ignore) {
            lang = "en";
        }

        return lang;
    }

    @Override
    public void setNightMode(boolean value) {
        editor.putBoolean(PREF_NIGHT_MODE, value).apply();
    }
}
