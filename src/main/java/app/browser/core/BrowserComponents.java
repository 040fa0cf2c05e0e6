/*
 * Holds one shared set of app services built from an Android Context. The constructor creates the
 * settings store, the data manager, the search engine repository, the website store and the theme
 * repository; the page layout repository is created on the first request for it. getInstance
 * returns null until init has run or the public field is assigned. The theme repository receives
 * the same DataManager that this container exposes, so the two share it.
 */
package app.browser.core;

import app.browser.search.SearchEngineProvider;
import app.browser.search.SearchEngineRepository;
import app.browser.settings.SettingsContract;
import app.browser.settings.SettingsStore;
import app.database.DataManager;

import app.browser.core.websiteres.WebsiteResRepository;
import app.browser.core.websiteres.WebsiteResRepositoryImpl;
import app.browser.core.website.WebsiteStore;
import app.browser.core.website.WebsiteStoreImpl;
import app.browser.core.theme.ThemeRepository;
import app.browser.core.theme.ThemeRepositoryImpl;

import android.content.Context;

/**
 * 全局应用依赖单例容器。
 * 业务层通过该容器访问 [SettingsContract]、[DataManager]、
 * [SearchEngineProvider]、[WebsiteStore]、[ThemeRepository] 或页面布局仓库。
 */
public class BrowserComponents {

    public final Context context;

    public static BrowserComponents instance;
    /**
     * Holds the SharedPreferences-backed SettingsStore, not a list of engines.
     */
    public final SettingsContract searchEngines;
    public final DataManager appConfig;
    public final SearchEngineProvider searchProvider;
    public final WebsiteStore tabManager;
    public final ThemeRepository bookmarkStore;
    public WebsiteResRepository pageLayout;

    public static BrowserComponents getInstance() {
        return instance;
    }

    /**
     * Builds the instance only when none exists, so later calls with another Context keep the
     * first instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new BrowserComponents(context);
        }
    }

    public BrowserComponents(Context context) {
        this.context = context;
        this.searchEngines = new SettingsStore(context);
        this.appConfig = new DataManager(context);
        this.searchProvider = new SearchEngineRepository(context);
        this.tabManager = new WebsiteStoreImpl(context);
        // appConfig is assigned on the line above so that the theme repository gets the built
        // DataManager; swapping these two lines would pass null.
        this.bookmarkStore = new ThemeRepositoryImpl(context, appConfig);
    }

    public DataManager getAppConfig() {
        return appConfig;
    }

    public SettingsContract getSearchEngines() {
        return searchEngines;
    }

    public SearchEngineProvider getSearchProvider() {
        return searchProvider;
    }

    public WebsiteStore getTabManager() {
        return tabManager;
    }

    public ThemeRepository getBookmarkStore() {
        return bookmarkStore;
    }

    /**
     * Created from the stored context on the first call and reused after that; the field is public
     * and not final, so it can also be replaced directly.
     */
    public WebsiteResRepository getPageLayout() {
        if (pageLayout == null) {
            pageLayout = new WebsiteResRepositoryImpl(context);
        }
        return pageLayout;
    }
}
