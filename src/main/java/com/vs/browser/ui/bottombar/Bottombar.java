/*
 * Bottom navigation bar that inflates its own layout in the constructor. It wires back, forward,
 * menu, home, tab-switcher, refresh, stop and search-input views to itself, then forwards each tap
 * to the active tab from the ActiveTabProvider or to the HomeCallback delegate. setDisplayMode
 * switches between showing the URL area and showing the back button. A provider must be set before
 * the first click, since both handlers call it without a null check.
 */
package com.vs.browser.ui.bottombar;

import app.analytics.CrashReporter;
import app.tab.Tab;
import app.toolbar.control.ActiveTabProvider;
import app.ui.home.HomeCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

/**
 * 底部导航栏
 */
public class Bottombar extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    // 底部区域
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton menuButton;
    public ImageButton homeButton;
    public View multiTabsButton;
    /**
     * Holds the search and URL area; it is shown or hidden as a whole by setDisplayMode.
     */
    public View urlContainer;
    public ImageButton refreshButton;
    public ImageButton stopButton;
    public TextView searchInputView;

    public ActiveTabProvider toolbarDataProvider;
    public HomeCallback browserDelegate;

    public Bottombar(Context context) {
        this(context, null);
    }

    public Bottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Bottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view first, so findViews can find its children;
        // setClickListeners depends on findViews having filled the fields.
        LayoutInflater.from(context).inflate(R.layout.b7, this);

        findViews();
        setClickListeners();
    }

    /**
     * Being final, it cannot be overridden, so the constructor always runs this version.
     */
    public final void setClickListeners() {
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        multiTabsButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        // Unlike the base bar, this class also registers refresh, stop and the search input, so
        // their branches in onClick can run.
        searchInputView.setOnClickListener(this);

        menuButton.setOnLongClickListener(this);
        multiTabsButton.setOnLongClickListener(this);
    }

    public final void findViews() {
        urlContainer = findViewById(R.id.a2q);
        searchInputView = findViewById(R.id.a2j);

        refreshButton = findViewById(R.id.ej);
        stopButton = findViewById(R.id.ep);

        backButton = findViewById(R.id.qq);
        forwardButton = findViewById(R.id.qr);
        menuButton = findViewById(R.id.qt);
        homeButton = findViewById(R.id.qs);
        multiTabsButton = findViewById(R.id.qu);
        TextView tabCountView = findViewById(R.id.qv);
    }

    public void setDisplayMode(boolean isCompactMode) {
        // Compact mode hides the URL area and shows back; normal mode does the reverse. Forward,
        // menu, home and tabs stay as they are.
        if (isCompactMode) {
            urlContainer.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            urlContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        Tab currentTab = toolbarDataProvider.getActiveTab();
        // With no active tab the tap is dropped and nothing is logged.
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
            currentTab.reload();
        }else if (id == R.id.ep) {
            event = "stop";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.stopLoading();
        } else if (id == R.id.a2j) {
            event = "search_input";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
                // This bar opens search through openSearchInput, passing an empty string for a
                // blank tab and the current URL otherwise.
                browserDelegate.openSearchInput(currentTab.isBlank()?"":currentTab.getUrl());
            }
        } else if (id == R.id.qq) {
            event = "goback";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goBack();
        } else if (id == R.id.qr) {
            event = "forward";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goForward();
        } else if (id == R.id.qt) {
            event = "menu";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
                browserDelegate.showMenu();
            }
        } else if (id == R.id.qs) {
            event = "gohome";
            if (browserDelegate != null) {
                browserDelegate.onToolbarInteraction();
            }
            currentTab.goHome();
        } else if (id == R.id.qu) {
            event = "multitabs";
            if (browserDelegate != null) {
                // This branch skips onToolbarInteraction and only shows the tab switcher.
                browserDelegate.showMultiTabs();
            }
        } else {
            // Taps from unrecognised ids return before logging.
            return;
        }
        CrashReporter.logEventWithVersion("bottombar",event);
    }

    @Override
    public boolean onLongClick(View view) {
        Tab currentTab = toolbarDataProvider.getActiveTab();
        if (currentTab == null) {
            // Returning false lets the view's default long-press handling proceed.
            return false;
        }

        if (browserDelegate != null) {
            if (view == menuButton) {
                browserDelegate.onToolbarInteraction();
                // Long-pressing the menu opens search input with null in place of a URL.
                browserDelegate.openSearchInput(null);
                return true;
            }

            if (view == multiTabsButton) {
                // The delegate gets the long-press call before onToolbarInteraction.
                browserDelegate.onMultiTabsLongPressed();
                browserDelegate.onToolbarInteraction();
                return true;
            }
        }
        return false;
    }

    /**
     * The delegate may stay null; tab actions still work, but the menu, search and tab-switcher
     * actions then do nothing beyond logging.
     */
    public void setDelegate(HomeCallback browserDelegate) {
        this.browserDelegate = browserDelegate;
    }

    public void setToolbarDataProvider(ActiveTabProvider toolbarDataProvider) {
        this.toolbarDataProvider = toolbarDataProvider;
    }
}
