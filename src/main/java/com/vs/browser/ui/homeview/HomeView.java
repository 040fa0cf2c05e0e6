/*
 * Builds the home screen from the view_home layout: a search bar, a website grid and a
 * most-visited panel that is inflated from a ViewStub only when needed. The constructor inflates
 * the layout, looks up the children, decides whether the most-visited panel is shown, then calls
 * setupListeners, in that order. One HomeCallback delegate is stored here and passed to every
 * child that exists, and destroy clears it again. setNightMode picks one text color (night
 * resource, default resource or the current theme's color) and applies it to every child.
 */
package com.vs.browser.ui.homeview;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.ui.home.HomeCallback;

import app.res.drawables.ViewIds;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.vs.browser.database.ThemeInfo;
import com.vs.browser.ui.homeview.mostvisit.MostVisitView;
import com.vs.browser.ui.homeview.searchbar.SearchBar;
import com.vs.browser.ui.homeview.website.WebsiteView;

public class HomeView extends LinearLayout implements app.ui.home.HomeView {

    public WebsiteView websiteView;
    public SearchBar searchBar;
    public MostVisitView mostVisitView;
    public HomeCallback delegate;
    public ViewStub mostVisitStub;
    /**
     * Holds the application context, not the one passed in, and is used to resolve color resources
     * in setNightMode.
     */
    public Context context;

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.context = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.view_home, this);
        // Must run before updateMostVisitVisibility, which needs mostVisitStub to be looked up
        // already.
        findViews();
        // No delegate is set yet, so a panel inflated here gets a null delegate until
        // setBrowserDelegate passes the real one.
        updateMostVisitVisibility();
        setupListeners();
    }

    public final void setupListeners() {
    }

    @Override
    public boolean isEditMode() {
        return websiteView.isEditMode();
    }

    @Override
    public void refresh() {
        searchBar.refresh();
    }

    @Override
    public void reloadItems() {
        websiteView.refresh();
    }

    /**
     * A ViewStub can be inflated only once, so the null check on mostVisitView makes later calls
     * toggle visibility instead of inflating again. GONE is used rather than INVISIBLE, so a
     * hidden panel takes up no layout space.
     */
    public final void updateMostVisitVisibility() {
        if (BrowserComponents.getInstance().getSearchEngines().isCardMostVisit()) {
            if (mostVisitView == null) {
                mostVisitView = (MostVisitView) mostVisitStub.inflate();
                mostVisitView.setDelegate(delegate);
            } else {
                mostVisitView.setVisibility(VISIBLE);
            }
        } else {
            if (mostVisitView != null) {
                mostVisitView.setVisibility(GONE);
            }
        }
    }

    public final void findViews() {
        searchBar = findViewById(ViewIds.search_bar);
        websiteView = findViewById(ViewIds.website_view);
        mostVisitStub = findViewById(ViewIds.mostvisit_view_stub);
    }

    @Override
    public void destroy() {
        // The most-visited panel is released only if it was ever inflated.
        websiteView.clearDelegate();
        searchBar.release();
        if (mostVisitView != null) {
            mostVisitView.clearDelegate();
        }
        delegate = null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Only ids 262 and 273 do anything here; any other id is ignored.
     */
    @Override
    public void selectItem(int id) {
        if (id == 262) {
            updateMostVisitVisibility();
        } else if (id == 273) {
            searchBar.focus();
        }
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void setBrowserDelegate(HomeCallback delegate) {
        this.delegate = delegate;
        searchBar.setDelegate(delegate);
        websiteView.setDelegate(delegate);
        // A panel inflated before this call was given the old delegate, so it is updated here as
        // well.
        if (mostVisitView != null) {
            mostVisitView.setDelegate(delegate);
        }
    }

    @Override
    public void setEditMode(boolean enable) {
        websiteView.setEditMode(enable);
    }

    /**
     * Takes one of three paths: night mode, day mode with no theme or the default theme, or day
     * mode with a custom theme. Each path sets the search bar theme, then one text color on the
     * search bar, the website grid and, if inflated, the most-visited panel.
     */
    @Override
    public void setNightMode(boolean enable) {
        int color = 0;
        if (enable) {
            searchBar.applyTheme(true, false, false);
            if (mostVisitView != null) {
                mostVisitView.updateTheme(enable, false);
            }
            color = ContextCompat.getColor(context, R.color.default_text_color_night);
            searchBar.setTextColor(color);
            websiteView.setTextColor(color);
            if (mostVisitView != null) {
                mostVisitView.setTextColor(color);
            }
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme == null || theme.isDefault()) {
                searchBar.applyTheme(false, false, false);
                if (mostVisitView != null) {
                    mostVisitView.updateTheme(enable, false);
                }
                color = ContextCompat.getColor(context, R.color.default_text_color);
                searchBar.setTextColor(color);
                websiteView.setTextColor(color);
                if (mostVisitView != null) {
                    mostVisitView.setTextColor(color);
                }
            } else {
                // The custom theme's light flag is passed on to both the search bar and the
                // most-visited panel.
                boolean light = theme.isLightMode();
                searchBar.applyTheme(false, true, light);
                if (mostVisitView != null) {
                    mostVisitView.updateTheme(enable, light);
                }
                color = theme.getDefaultTextColor();
                // A theme color of 0 is treated as unset; for example, a theme that returns 0 gets
                // R.color.default_text_color instead.
                if (color == 0) {
                    color = ContextCompat.getColor(context, R.color.default_text_color);
                }
                searchBar.setTextColor(color);
                websiteView.setTextColor(color);
                if (mostVisitView != null) {
                    mostVisitView.setTextColor(color);
                }
            }
        }
    }
}
