/*
 * Declares the browser settings, mostly as getter and setter pairs. It also declares a few derived
 * checks: isFirstLaunch, which depends on an earlier checkVersion call, isBottomBarEnabled, which
 * is derived from the bottom bar mode, and clearAll, which wipes every stored setting.
 */
package app.browser.settings;

/**
 * 浏览器设置契约。
 */
public interface SettingsContract {
    boolean isFirstLaunch();

    boolean isHomePageLogo();

    void setHomePageLogo(boolean value);

    void setClearHistoryOnExit(boolean value);

    boolean isClearHistoryOnExit();

    void setCardMostVisit(boolean value);

    boolean isCardMostVisit();

    void setSlideBack(boolean value);

    boolean isSlideBack();

    void setAutoHideToolbar(boolean value);

    boolean isAutoHideToolbar();

    void setSearchEngine(String value);

    String getSearchEngine();

    /**
     * The selections are integer codes; the shown implementation stores them as a comma-separated
     * string.
     */
    void setClearDataSelects(Integer[] value);

    Integer[] getClearDataSelects();

    void setFullscreen(boolean value);

    boolean isFullscreen();

    void setUiMode(int value);

    int getUiMode();

    void setTheme(String value);

    String getTheme();

    boolean isNightMode();

    void setNightMode(boolean value);

    void setRotation(int value);

    int getRotation();

    void setTransLanguage(String value);

    String getTransLanguage();

    void setAppLanguage(String value);

    String getAppLanguage();

    void setBottomBarMode(int value);

    int getBottomBarMode();

    /**
     * In SettingsStore this is computed from getBottomBarMode and is not stored separately.
     */
    boolean isBottomBarEnabled();

    boolean isHomeAd();

    /**
     * Whether an empty speed dial is seeded with the default websites.
     */
    boolean isDefaultWebsiteEnabled();

    void setRestoreTabOnStart(boolean value);

    boolean isRestoreTabOnStart();

    /**
     * Sets the launch state that isFirstLaunch reports, so it must run before isFirstLaunch is
     * read.
     */
    void checkVersion();

    void clearAll();
}
