/*
 * Abstract LinearLayout base for the browser's bottom toolbar. After inflation it finds the back,
 * forward, menu, home and tab-switcher views and sends their clicks and long presses to two
 * places: the active tab from an ActiveTabProvider, and a HomeCallback delegate. The theme methods
 * choose a bar style number (1 default, 2 private, 3 dark, 4 light) and a tab-counter look from
 * the private flag, the current ThemeInfo and the hot-bookmarks flag. The privateMode value stored
 * by applyThemeMode is read later by applyTheme and updateTabCountStyle. Subclasses supply
 * bindData, which runs only for non-null tabs.
 */
package com.vs.browser.ui.bottombar;

import app.analytics.CrashReporter;
import app.browser.core.BrowserComponents;
import app.tab.Tab;
import app.toolbar.control.ActiveTabProvider;
import app.ui.home.HomeCallback;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;

public abstract class BaseBottombar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Source of the active tab for clicks, long presses and navigation updates; it must be set
     * before any of those run, because they call it without a null check.
     */
    public ActiveTabProvider toolbarDataProvider;
    /**
     * Optional receiver of toolbar actions; each handler checks it for null, and when it is absent
     * tab actions still run but delegate-only actions such as the menu do nothing.
     */
    public HomeCallback browserDelegate;
    public Context context;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton menuButton;
    public ImageButton homeButton;
    public View multiTabsButton;
    public TextView tabCountView;
    /**
     * Set only by applyThemeMode; when true, applyTheme returns early and the tab counter takes
     * the private background.
     */
    public boolean privateMode;

    /**
     * Counter text colors are resolved once here from resources, so later theme changes choose
     * among these values and do not reload them.
     */
    public final int defaultTextColor;
    public final int privateTextColor;
    public int lightModeTextColor;

    public BaseBottombar(Context context) {
        this(context, null);
    }

    public BaseBottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        defaultTextColor = ContextCompat.getColor(context, R.color.c6);
        privateTextColor = ContextCompat.getColor(this.context, R.color.c8);
        lightModeTextColor = ContextCompat.getColor(this.context, R.color.ja);
    }

    

    public void onPageStarted() {
        // Event 2 is not one of the events updateNavigationButtons acts on, so a page start leaves
        // back and forward unchanged until the page finishes.
        updateNavigationButtons(2);
    }

    public void onPageFinished() {
        updateNavigationButtons(3);
    }

    

    

    /**
     * Needs bindViews to have run first, otherwise every button field is still null; only the menu
     * and tab-switcher views get long-press handling.
     */
    public void registerClickListeners() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        multiTabsButton.setOnClickListener(this);
        menuButton.setOnLongClickListener(this);
        multiTabsButton.setOnLongClickListener(this);
    }

    /**
     * Looks up child views, so it only finds them once the XML children exist, which is why
     * onFinishInflate calls it.
     */
    public void bindViews() {
        backButton = findViewById(R.id.qq);
        forwardButton = findViewById(R.id.qr);
        menuButton = findViewById(R.id.qt);
        homeButton = findViewById(R.id.qs);
        multiTabsButton = findViewById(R.id.qu);
        tabCountView = findViewById(R.id.qv);
    }

    /**
     * A null tab is ignored, so subclasses never see null in bindData.
     */
    public void applyData(Tab tab){
        if(tab!=null){
            bindData(tab);
        }
    }

    public abstract void bindData(Tab tab);

    // 禁用所有按钮方法
    public void disableAll() {
        // Long-click listeners stay attached; setLongClickable(false) on the menu and tab views is
        // what stops them firing.
        backButton.setOnClickListener(null);
        forwardButton.setOnClickListener(null);
        menuButton.setOnClickListener(null);
        homeButton.setOnClickListener(null);
        multiTabsButton.setOnClickListener(null);

        backButton.setClickable(false);
        backButton.setEnabled(false);

        forwardButton.setClickable(false);
        forwardButton.setEnabled(false);

        menuButton.setClickable(false);
        menuButton.setEnabled(false);
        menuButton.setLongClickable(false);

        homeButton.setClickable(false);
        homeButton.setEnabled(false);

        multiTabsButton.setClickable(false);
        multiTabsButton.setEnabled(false);
        multiTabsButton.setLongClickable(false);
    }

    // 统一刷新状态信息
    public void refreshWithData(Tab tab) {
        if(tab!=null){
            bindData(tab);
        }
    }

    public void applyTheme(Tab tab,ThemeInfo themeInfo,boolean hotBookmarks) {
        // Only user-added, non-default themes outside private mode are handled here; in every
        // other case the bar keeps its current look.
        if (tab==null||privateMode||themeInfo==null||themeInfo.isDefault()||!themeInfo.getUserAdd()) {
            return;
        }
        boolean isLightMode = themeInfo.isLightMode();
        if (tab.isBlank()) {
            // A blank tab shows the themed style (4 for light, 3 for dark), while a loaded page
            // falls back to default style 1 with the dark-text counter.
            setBarStyle(isLightMode ? 4 : 3);
            updateTabCountStyle(hotBookmarks,isLightMode);
        } else {
            setBarStyle(1);
            updateTabCountStyle(hotBookmarks,false);
        }
    }

    public void applyThemeMode(boolean isThemeNormal,boolean isPrivateMode,boolean hotBookmarks) {
        // Stored before branching so that later applyTheme and updateTabCountStyle calls see the
        // new mode.
        privateMode = isPrivateMode;
        if (isPrivateMode) {
            setBarStyle(2);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if(themeInfo!=null && !themeInfo.isDefault()){
                boolean isLightMode = themeInfo.isLightMode();
                if (themeInfo.getUserAdd()) {
                    // In normal mode a user-added theme gets its themed style and counter and
                    // returns at once, so the shared counter update at the end is skipped.
                    if(isThemeNormal){
                        setBarStyle(isLightMode ? 4 : 3);
                        updateTabCountStyle(hotBookmarks,isLightMode);
                        return;
                    }else{
                        setBarStyle(1);
                    }
                } else {
                    // Themes that are not user-added color the background straight from the theme
                    // and use the same icons as styles 1 and 3.
                    setBackgroundColor(themeInfo.getBottomlbarColor());
                    backButton.setImageResource(R.drawable.er);
                    forwardButton.setImageResource(R.drawable.et);
                    menuButton.setImageResource(R.drawable.ex);
                    homeButton.setImageResource(R.drawable.ev);
                }
            }else{
                setBarStyle(1);
            }
        }
        // Reached by every path except the early return, giving the counter its non-light look;
        // for example, private mode yields the private background and private text color.
        updateTabCountStyle(hotBookmarks,false);
    }

    

    // 1: 默认, 2: 无痕模式, 3: 深色主题, 4: 浅色主题
    public void setBarStyle(int style) {

        // Unknown style values match no case and change nothing.
        switch (style) {
            case 2:
                setBackgroundResource(R.drawable.cl);
                backButton.setImageResource(R.drawable.es);
                forwardButton.setImageResource(R.drawable.eu);
                menuButton.setImageResource(R.drawable.ey);
                homeButton.setImageResource(R.drawable.ew);
                break;
            case 1:
                // With no break, case 1 falls through into case 3. The style==3 check keeps this
                // background, so style 1 gets the ck background plus the style 3 icons.
                setBackgroundResource(R.drawable.ck);
                // 继续设置与样式 3 相同的图标
            case 3:
                if(style==3) setBackgroundResource(R.drawable.c0);
                backButton.setImageResource(R.drawable.er);
                forwardButton.setImageResource(R.drawable.et);
                menuButton.setImageResource(R.drawable.ex);
                homeButton.setImageResource(R.drawable.ev);
                break;
            case 4:
                setBackgroundResource(R.drawable.c0);
                backButton.setImageResource(R.mipmap.di);
                forwardButton.setImageResource(2131624095);
                menuButton.setImageResource(R.mipmap.dw);
                homeButton.setImageResource(R.mipmap.ds);
                break;
        }
    }

    // 仅在事件 1 或 3 时刷新后退/前进按钮状态
    public void updateNavigationButtons(int event) {
        // Events 1 and 3 refresh the buttons; any other event, or no active tab, leaves them as
        // they are.
        Tab tab = toolbarDataProvider.getActiveTab();
        if (tab != null && (event == 1 || event == 3)) {
            backButton.setEnabled(tab.canGoBack());
            // isLoading asks the tab's TabManager canGoForward.
            forwardButton.setEnabled(tab.canGoForward());
        }
    }

    public void updateTabCountStyle(boolean hotBookmarks,boolean isLightMode) {
        // The hot-bookmarks look overrides both private and light settings.
        if(hotBookmarks){
            tabCountView.setBackgroundResource(R.mipmap.d9);
            tabCountView.setTextColor(ContextCompat.getColor(context, R.color.gy));
        }else{
            // Private mode wins for the background, but light mode wins for the text color. With
            // privateMode true and isLightMode true, the counter gets the private background with
            // the light-mode text color.
            tabCountView.setBackgroundResource(privateMode ? R.drawable.f0 : isLightMode ? R.mipmap.dc : R.drawable.ez);
            tabCountView.setTextColor(isLightMode ? lightModeTextColor : privateMode ? privateTextColor : defaultTextColor);
        }
    }


    public void onUrlChanged(String url) {
        // 默认不处理，供子类覆盖
    }

    
    public void setTabCount(boolean animate, int tabCount) {
        // The count is shown as a decimal string, for example 3 becomes "3".
        tabCountView.setText("" + tabCount);

        if (animate) {
            // The animation is loaded from resources on every animated call.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.au);
            tabCountView.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View view) {
        Tab currentTab = toolbarDataProvider.getActiveTab();
        // With no active tab, nothing happens and no event is logged.
        if (currentTab == null) {
            return;
        }

        String event = "";
        int id = view.getId();
        if (id == R.id.ej) {
            event = "refresh";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            // The delegate hears about the interaction before the tab reloads; if there is no
            // delegate, the reload still runs.
            currentTab.reload();
        }  else if (id == R.id.ep) {
            event = "stop";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.stopLoading();
        }  else if (id == R.id.a2j) {
            event = "search_input";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
                // A blank tab opens search with an empty string; any other tab passes its current
                // URL so the search field can start from it.
                browserDelegate.onSearch(currentTab.isBlank()?"":currentTab.getUrl());
            }
        }  else if (id == R.id.qq) {
            event = "goback";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goBack();
        }  else if (id == R.id.qr) {
            event = "forward";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goForward();
        }  else if (id == R.id.qt) {
            event = "menu";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
                // The menu exists only through the delegate, so with no delegate this tap only
                // logs the event.
                browserDelegate.showMenu();
            }
        }  else if (id == R.id.qs) {
            event = "gohome";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goHome();
        }  else if (id == R.id.qu) {
            event = "multitabs";
            if (browserDelegate != null) {
                // Unlike the other branches, this one does not call onToolbarInteraction.
                browserDelegate.showMultiTabs();
            }
        }  else {
            // Unknown view ids return here, so only the recognised events above reach the
            // analytics log.
            return;
        }
        CrashReporter.logEventWithVersion("bottombar",event);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views must be bound before listeners are attached to them.
        bindViews();
        registerClickListeners();
    }

    @Override
    public boolean onLongClick(View view) {
        Tab currentTab = toolbarDataProvider.getActiveTab();
        if (currentTab == null) {
            // Returning false leaves the long press unconsumed, so the default handling of the
            // view still applies.
            return false;
        }

        if (browserDelegate != null) {
            if (view == menuButton) {
                browserDelegate.onToolbarInteraction();
                // A long press on the menu opens search with null instead of a URL.
                browserDelegate.onSearch(null);
                return true;
            }

            if (view == multiTabsButton) {
                // For the tab switcher the delegate's long-press handler runs before
                // onToolbarInteraction, the reverse of the order used elsewhere.
                browserDelegate.onMultiTabsLongPressed();
                browserDelegate.onToolbarInteraction();
                return true;
            }
        }
        return false;
    }

    public void setBrowserDelegate(HomeCallback browserDelegate) {
        this.browserDelegate = browserDelegate;
    }

    public void setToolbarDataProvider(ActiveTabProvider toolbarDataProvider) {
        this.toolbarDataProvider = toolbarDataProvider;
    }

}
