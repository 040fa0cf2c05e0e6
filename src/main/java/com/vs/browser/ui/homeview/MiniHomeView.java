/*
 * Compact home screen built from view_home_mini: a top bar, a website grid, a lazily inflated
 * most-visited panel and an optional native ad slot. The constructor inflates the layout, finds
 * the children, decides on the most-visited panel, then tries to load an ad into adContainer. A
 * single HomeCallback delegate is shared with the children and cleared by destroy, which also
 * releases the ad controller if one was created. Night mode sets the website grid and panel text
 * color and hands the top bar its own switch.
 */
package com.vs.browser.ui.homeview;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.ui.home.HomeCallback;
import app.ui.home.HomeView;
import app.ads.manager.AdManager;
import ads.base.AdConfig;
import app.ads.listener.AdCallback;
import app.ads.listener.AdSlotController;
import app.res.drawables.ViewIds;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.vs.browser.database.AdUsage;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.ui.homeview.mostvisit.MostVisitView;
import com.vs.browser.ui.homeview.searchbar.TopBar;
import com.vs.browser.ui.homeview.website.WebsiteView;

public class MiniHomeView extends LinearLayout implements HomeView {

    public WebsiteView websiteView;
    public TopBar topBar;
    public MostVisitView mostVisitView;
    public HomeCallback delegate;
    public ViewStub mostVisitStub;
    /**
     * Stays null unless loadAd passed all its checks, which is why destroy tests it before
     * release.
     */
    public AdSlotController adView;
    public LinearLayout adContainer;
    public Context context;

    public MiniHomeView(Context context) {
        this(context, null);
    }

    public MiniHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.context = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.view_home_mini, this);
        findViews();
        updateMostVisitVisibility();
        // Runs after findViews because the success callback writes into adContainer.
        loadAd();
        setupListeners();
    }

    public final void setupListeners() {}

    @Override
    public boolean isEditMode() {
        return websiteView.isEditMode();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reloadItems() {
        websiteView.refresh();
    }

    /**
     * Gives up quietly at three checks: home ads are turned off in the search engine settings,
     * there is no home config or it has no ids, or the recorded usage already meets the limit. For
     * example, with a limit of 3 and getReserved2() at 3, nothing is loaded. Any exception is
     * printed and swallowed, so a failing ad never stops the view from being built.
     */
    public final void loadAd() {
        try {
            if (!BrowserComponents.getInstance().getSearchEngines().isHomeAd()) {
                return;
            }
            AdConfig homeAdConfig = AdManager.getInstance().getHomeConfig();
            if (homeAdConfig == null || !homeAdConfig.hasIds()) {
                return;
            }
            AdUsage adUsage = BrowserComponents.getInstance().getAppConfig().getAdUsage();
            if (adUsage != null && adUsage.getReserved2() >= homeAdConfig.getLimit()) {
                return;
            }
            // The field is assigned before loadNext is called, because the callback reads adView
            // to get the loaded view and its type.
            adView = new AdSlotController(context, 1, homeAdConfig, new AdCallback() {
                @Override
                public void onLoadSuccess() {
                    View nativeAdView = adView.getView();
                    if (nativeAdView == null) {
                        return;
                    }
                    // Earlier content is removed first, so a repeated success shows only the
                    // newest ad.
                    adContainer.removeAllViews();
                    // Width -1 is MATCH_PARENT; the height passed is the controller's getType
                    // value as it stands.
                    adContainer.addView(nativeAdView, new LinearLayout.LayoutParams(-1, adView.getType()));
                    adContainer.setVisibility(VISIBLE);
                    // Usage is recorded only once the ad view has actually been added, which is
                    // the count loadAd checks against the limit next time.
                    BrowserComponents.getInstance().getAppConfig().recordAdUsage(1);
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onAdDismissed() {

                }
            });
            adView.loadNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as in HomeView: the stub is inflated once, and after that only the visibility
     * changes, with GONE freeing the panel's space.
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
        topBar = findViewById(ViewIds.top_bar);
        websiteView = findViewById(ViewIds.website_view);
        mostVisitStub = findViewById(ViewIds.mostvisit_view_stub);
        adContainer = findViewById(ViewIds.ad_container);
    }

    @Override
    public void destroy() {
        websiteView.clearDelegate();
        topBar.clearDelegate();
        if (mostVisitView != null) {
            mostVisitView.clearDelegate();
        }
        if (adView != null) {
            adView.release();
        }
        delegate = null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void selectItem(int id) {
        // Only id 262 is handled; there is no search bar to focus in this layout.
        if (id == 262) {
            updateMostVisitVisibility();
        }
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void setBrowserDelegate(HomeCallback delegate) {
        this.delegate = delegate;
        topBar.setDelegate(delegate);
        websiteView.setDelegate(delegate);
        if (mostVisitView != null) {
            mostVisitView.setDelegate(delegate);
        }
    }

    @Override
    public void setEditMode(boolean enable) {
        websiteView.setEditMode(enable);
    }

    /**
     * Unlike HomeView, the custom-theme branch here does not use the theme's light flag, and the
     * top bar applies night mode itself at the end.
     */
    @Override
    public void setNightMode(boolean enable) {
        int color = 0;
        if (enable) {
            if (mostVisitView != null) {
                mostVisitView.updateTheme(enable, false);
            }
            color = ContextCompat.getColor(context, R.color.default_text_color_night);
            websiteView.setTextColor(color);
            if (mostVisitView != null) {
                mostVisitView.setTextColor(color);
            }
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme == null || theme.isDefault()) {
                if (mostVisitView != null) {
                    mostVisitView.updateTheme(enable, false);
                }
                color = ContextCompat.getColor(context, R.color.default_text_color);
                websiteView.setTextColor(color);
                if (mostVisitView != null) {
                    mostVisitView.setTextColor(color);
                }
            } else {
                if (mostVisitView != null) {
                    mostVisitView.updateTheme(enable, false);
                }
                // A theme color of 0 falls back to the default text color resource.
                color = theme.getDefaultTextColor();
                if (color == 0) {
                    color = ContextCompat.getColor(context, R.color.default_text_color);
                }
                websiteView.setTextColor(color);
                if (mostVisitView != null) {
                    mostVisitView.setTextColor(color);
                }
            }
        }
        // Runs after every branch, so the panel's last updateTheme call always passes true as its
        // second argument, following the call made inside the branch.
        if (mostVisitView != null) {
            mostVisitView.updateTheme(enable, true);
        }
        topBar.setNightMode(enable);
    }
}
