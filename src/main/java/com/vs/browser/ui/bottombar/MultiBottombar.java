/*
 * Hosts six alternative bottom bars, each held in its own ViewStub, and keeps exactly one of them
 * as currentBottombar. The constructor inflates the container layout and looks up the stubs. A
 * show call (directly or through showBottombar) then hides every bar, inflates the chosen one on
 * first use, and makes it current. It re-applies the cached urlFocused and loading flags along
 * with the active tab's theme and page data. All other public methods forward to currentBottombar
 * and do nothing until some show method has run.
 */
package com.vs.browser.ui.bottombar;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.tab.Tab;
import app.toolbar.control.ActiveTabProvider;
import app.ui.home.HomeCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;

/**
 * 底部栏容器 - 管理所有底部栏模式
 */
public class MultiBottombar extends LinearLayout {

    // 底部栏视图
    public StandardBottombar1 standardBottombar1;
    public StandardBottombar2 standardBottombar2;
    public StandardBottombar3 standardBottombar3;
    public UrlBottombar1 urlBottombar1;
    public UrlBottombar2 urlBottombar2;
    public UrlBottombar3 urlBottombar3;

    // ViewStub引用
    public ViewStub bottombar1Stub;
    public ViewStub bottombar2Stub;
    public ViewStub bottombar3Stub;
    public ViewStub urlBottombar1Stub;
    public ViewStub urlBottombar2Stub;
    public ViewStub urlBottombar3Stub;

    // 核心依赖
    public HomeCallback browserDelegate;
    /**
     * Read on every show call to find the active tab; a null provider is treated like having no
     * tab, so the bar gets the private/blank mode and no page data.
     */
    public ActiveTabProvider toolbarDataProvider;
    /**
     * The bar most recently made visible. It starts null, and each forwarding method checks it, so
     * calls made before the first show are silently dropped rather than queued.
     */
    public BaseBottombar currentBottombar;
    /**
     * urlFocused and loading are cached here by updateState and setLoading so that switching to
     * another bar restores the same focus and loading state on the newly shown bar.
     */
    public boolean urlFocused;
    public boolean loading;

    public MultiBottombar(Context context) {
        this(context, null);
    }

    public MultiBottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stubs must be found right after the layout is inflated, because every show method calls
     * inflate() on these fields and would fail if they were still null.
     */
    public MultiBottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.g_, this);
        findBottombarStubs();
    }
    
    /**
     * 显示Url底部栏3
     */
    public final void showUrlBottombar3() {
        // Hiding everything first keeps at most one bar visible, since inflated bars are never
        // removed and stay in the hierarchy as GONE.
        hideAllBottombars();
        // A ViewStub can be inflated only once; afterwards it has no parent and a second inflate()
        // throws, so the inflated bar is kept in its field and reused. Provider and delegate are
        // handed over only here.
        if (urlBottombar3 == null) {
            urlBottombar3 = (UrlBottombar3) urlBottombar3Stub.inflate();
            urlBottombar3.setToolbarDataProvider(toolbarDataProvider);
            urlBottombar3.setBrowserDelegate(browserDelegate);
        }
        urlBottombar3.setVisibility(VISIBLE);
        currentBottombar = urlBottombar3;
        
        // A missing tab or a blank tab both count as the first argument to applyThemeMode being
        // true.
        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean incognitoModeLocal = currentTabLocal == null || currentTabLocal.isBlank();
        ThemeInfo currentThemeInfoLocal = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
        
        // 应用主题
        urlBottombar3.applyTheme(currentTabLocal, currentThemeInfoLocal, loading);
        // 应用模式 - 恢复loading状态
        urlBottombar3.applyThemeMode(incognitoModeLocal, urlFocused, loading);
        // Page data and the tab-count update need a real tab, so with no active tab the bar keeps
        // only its theme and mode.
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            // Passes false and the current video player model's count straight through to
            // setTabCount on the bar just made current.
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }

    /**
     * 隐藏按钮
     */
    public void hideButton(){
        // Forwards to onPageFinished; in the URL bars that hides the action button.
        if (currentBottombar != null){
            currentBottombar.onPageFinished();
        }
    }

    /**
     * 隐藏所有底部栏
     */
    public final void hideAllBottombars() {
        // Only bars that were already inflated are touched; stubs never inflated stay null and are
        // skipped.
        if (standardBottombar1 != null) standardBottombar1.setVisibility(GONE);
        if (standardBottombar2 != null) standardBottombar2.setVisibility(GONE);
        if (standardBottombar3 != null) standardBottombar3.setVisibility(GONE);
        if (urlBottombar1 != null) urlBottombar1.setVisibility(GONE);
        if (urlBottombar2 != null) urlBottombar2.setVisibility(GONE);
        if (urlBottombar3 != null) urlBottombar3.setVisibility(GONE);
    }

    /**
     * 显示指定底部栏
     */
    public void showBottombar(int bottombarType) {
        // Maps a stored bar type to a show method. For example, 3 shows URL bar 1 and 5 shows URL
        // bar 3, while 0, negative values and anything above 5 fall back to standard bar 1.
        switch (bottombarType) {
            case 1:
                showStandardBottombar2();
                break;
            case 2:
                showStandardBottombar3();
                break;
            case 3:
                showUrlBottombar1();
                break;
            case 4:
                showUrlBottombar2();
                break;
            case 5:
                showUrlBottombar3();
                break;
            default:
                showStandardBottombar1();
                break;
        }
    }
    /**
     * 显示标准底部栏1
     */
    public final void showStandardBottombar1() {
        // Unlike the other show methods, this one applies only the mode and page data, with no
        // applyTheme call.
        hideAllBottombars();

        if (standardBottombar1 == null) {
            standardBottombar1 = (StandardBottombar1) bottombar1Stub.inflate();
            standardBottombar1.setToolbarDataProvider(toolbarDataProvider);
            standardBottombar1.setBrowserDelegate(browserDelegate);
        }

        standardBottombar1.setVisibility(VISIBLE);
        currentBottombar = standardBottombar1;

        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean privateMode = currentTabLocal == null || currentTabLocal.isBlank();

        // 应用模式 - 恢复loading状态
        standardBottombar1.applyThemeMode(privateMode, urlFocused, loading);
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }

    /**
     * 显示标准底部栏3
     */
    public final void showStandardBottombar3() {
        hideAllBottombars();

        if (standardBottombar3 == null) {
            standardBottombar3 = (StandardBottombar3) bottombar3Stub.inflate();
            standardBottombar3.setToolbarDataProvider(toolbarDataProvider);
            standardBottombar3.setBrowserDelegate(browserDelegate);
        }

        standardBottombar3.setVisibility(VISIBLE);
        currentBottombar = standardBottombar3;

        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean privateMode = currentTabLocal == null || currentTabLocal.isBlank();
        // The current theme comes from the bookmark store on each show, so a theme change made
        // while another bar was visible is picked up here.
        ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

        // 应用模式 - 恢复loading状态
        standardBottombar3.applyTheme(currentTabLocal, themeInfo, loading);
        standardBottombar3.applyThemeMode(privateMode, urlFocused, loading);
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }

    /**
     * 显示标准底部栏2
     */
    public final void showStandardBottombar2() {
        hideAllBottombars();

        if (standardBottombar2 == null) {
            standardBottombar2 = (StandardBottombar2) bottombar2Stub.inflate();
            standardBottombar2.setToolbarDataProvider(toolbarDataProvider);
            standardBottombar2.setBrowserDelegate(browserDelegate);
        }

        standardBottombar2.setVisibility(VISIBLE);
        currentBottombar = standardBottombar2;

        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean privateMode = currentTabLocal == null || currentTabLocal.isBlank();
        ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

        // 应用主题
        standardBottombar2.applyTheme(currentTabLocal, themeInfo, loading);
        // 应用模式 - 恢复loading状态
        standardBottombar2.applyThemeMode(privateMode, urlFocused, loading);
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }

    /**
     * 显示URL底部栏1
     */
    public final void showUrlBottombar1() {
        hideAllBottombars();

        if (urlBottombar1 == null) {
            urlBottombar1 = (UrlBottombar1) urlBottombar1Stub.inflate();
            urlBottombar1.setToolbarDataProvider(toolbarDataProvider);
            urlBottombar1.setBrowserDelegate(browserDelegate);
        }

        urlBottombar1.setVisibility(VISIBLE);
        currentBottombar = urlBottombar1;

        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean incognitoModeLocal = currentTabLocal == null || currentTabLocal.isBlank();
        ThemeInfo currentThemeInfoLocal = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

        // 应用主题
        urlBottombar1.applyTheme(currentTabLocal, currentThemeInfoLocal, loading);
        // 应用模式 - 恢复loading状态
        urlBottombar1.applyThemeMode(incognitoModeLocal, urlFocused, loading);
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }

    /**
     * 显示URL底部栏2
     */
    public final void showUrlBottombar2() {
        hideAllBottombars();

        if (urlBottombar2 == null) {
            urlBottombar2 = (UrlBottombar2) urlBottombar2Stub.inflate();
            urlBottombar2.setToolbarDataProvider(toolbarDataProvider);
            urlBottombar2.setBrowserDelegate(browserDelegate);
        }

        urlBottombar2.setVisibility(VISIBLE);
        currentBottombar = urlBottombar2;

        Tab currentTabLocal = toolbarDataProvider != null ? toolbarDataProvider.getActiveTab() : null;
        boolean incognitoModeLocal = currentTabLocal == null || currentTabLocal.isBlank();
        ThemeInfo currentThemeInfoLocal = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

        // 应用主题
        urlBottombar2.applyTheme(currentTabLocal, currentThemeInfoLocal, loading);
        // 应用模式 - 恢复loading状态
        urlBottombar2.applyThemeMode(incognitoModeLocal, urlFocused, loading);
        if (currentTabLocal != null) {
            applyPageInfo(currentTabLocal);
            applyWindowInsets(false, BrowserEnvironment.getInstance().getVideoPlayer().getCurrentModel().getCount());
        }
    }


    /**
     * 初始化ViewStub
     */
    public final void findBottombarStubs() {
        // Looks up the six stubs by id inside the layout inflated in the constructor; an id
        // missing from that layout leaves its field null.
        bottombar1Stub = findViewById(R.id.dp);
        bottombar2Stub = findViewById(R.id.dt);
        bottombar3Stub = findViewById(R.id.dx);
        urlBottombar1Stub = findViewById(R.id.e7);
        urlBottombar2Stub = findViewById(R.id.e8);
        urlBottombar3Stub = findViewById(R.id.e9);
    }

    // ==================== 公共方法 ====================

    /**
     * 应用页面信息
     */
    public void applyPageInfo(Tab tab) {
        // Delegates to applyData on the current bar. In the bars shown here, that reaches
        // bindData, which reads title and loading state from the tab, so the tab should be
        // non-null.
        if (currentBottombar != null) {
            currentBottombar.applyData(tab);
        }
    }

    /**
     * 应用页面进度
     */
    public void applyPageProgress(Tab tab) {
        // Forwards to refreshWithData on the current bar, with no null check on the tab here.
        if (currentBottombar != null) {
            currentBottombar.refreshWithData(tab);
        }
    }

    /**
     * 更新状态
     */
    public void updateState(boolean privateMode, boolean urlFocused, boolean loading) {
        // The focus and loading values are stored even when no bar is current, so the next show
        // call applies them. privateMode is not stored, because show methods recompute it from the
        // active tab.
        this.urlFocused = urlFocused;
        this.loading = loading;
        if (currentBottombar != null) {
            currentBottombar.applyThemeMode(privateMode, urlFocused, loading);
        }
    }

    /**
     * 应用主题
     */
    public void applyTheme(Tab tab, ThemeInfo themeInfo) {
        if (currentBottombar != null) {
            currentBottombar.applyTheme(tab, themeInfo, loading);
        }
    }

    /**
     * 刷新底部栏
     */
    public void refresh() {
        // Forwards to onPageStarted, which in the URL bars makes the action button visible.
        if (currentBottombar != null) {
            currentBottombar.onPageStarted();
        }
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean loading, boolean hasWebContents) {
        // loading is cached for later show and applyTheme calls. The current bar only gets its
        // tab-count style updated, not a full mode change.
        this.loading = loading;
        if (currentBottombar != null) {
            currentBottombar.updateTabCountStyle(loading, hasWebContents);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (currentBottombar != null) {
            // The URL bars put this string into their text view.
            currentBottombar.onUrlChanged(title);
        }
    }

    /**
     * 应用窗口Insets
     */
    public void applyWindowInsets(boolean hasWindowFocus, int playerState) {
        if (currentBottombar != null) {
            // The boolean and int are passed unchanged to setTabCount on the current bar.
            currentBottombar.setTabCount(hasWindowFocus, playerState);
        }
    }

    /**
     * 设置浏览器委托
     */
    public void setBrowserDelegate(HomeCallback callback) {
        // Read only when a bar is inflated for the first time, so it must be set before that bar's
        // first show call to reach it.
        this.browserDelegate = callback;
    }

    /**
     * 设置工具栏数据提供者
     */
    public void setToolbarDataProvider(ActiveTabProvider provider) {
        // Only the current bar is updated. Bars inflated earlier but not current keep the provider
        // they got at inflation, while bars inflated later pick up this one.
        this.toolbarDataProvider = provider;
        if (currentBottombar != null) {
            currentBottombar.setToolbarDataProvider(provider);
        }
    }
}
