/*
 * Drives the search overlay: it puts a SearchInputView into a container, shows and hides that
 * container with animations, and acts on what the user submits. The view reports back through the
 * SearchInputCallback methods, which this class implements. A cancel hides the overlay. A submit
 * opens the text directly when it is a valid URL. Otherwise the text is passed to the action
 * handler, and if that does not take it, it becomes a search on the current engine. When incognito
 * mode is off, the raw text is saved to search history. The hide animation's end sets the
 * container to GONE and tells the controller that search was hidden.
 */
package app.browser.main.ui.search;

import app.analytics.Analytics;
import app.browser.base.util.ActionUrlHandler;
import app.util.IntentLauncher;
import app.util.UrlUtils;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.browser.main.ui.controller.BrowserController;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.ui.searchinput.SearchInputView;

import java.net.URLEncoder;

public class SearchInputPresenter implements SearchInputView.SearchInputCallback {

    public final SearchInputView mSearchView;
    public final ViewGroup mContainer;
    public final Context mContext;
    public final BrowserController mTabHost;
    public final Animation mAnimIn;
    public final Animation mAnimOut;

    /**
     * Hides the container only when the exit animation ends, so the animation stays visible while
     * it runs.
     */
    private class CurrentAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            mContainer.setVisibility(View.GONE);
            // Lets the controller react after the container is already gone.
            mTabHost.notifySearchHidden();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * The view is created, wired to this presenter and added to the container here, so it exists
     * for the whole life of the presenter. The enter and exit animations are loaded once and
     * reused.
     */
    public SearchInputPresenter(Context context, ViewGroup container, BrowserController tabHost) {
        this.mContext = context;
        this.mContainer = container;
        this.mTabHost = tabHost;

        mSearchView = new SearchInputView(context);
        mSearchView.setCallback(this);
        container.addView(mSearchView);

        mAnimIn = AnimationUtils.loadAnimation(context, R.anim.ac);
        mAnimOut = AnimationUtils.loadAnimation(context, R.anim.ad);
    }

    public void showUrl(String url) {
        if (mSearchView != null) {
            mSearchView.setSearchUrl(url);
        }
    }

    public void hideSearchView() {
        // A new listener is set on each hide, replacing the one from the previous hide on the
        // shared exit animation.
        CurrentAnimationListener listener = new CurrentAnimationListener();
        mAnimOut.setAnimationListener(listener);
        this.mContainer.startAnimation(mAnimOut);
    }


    public boolean isSearchVisible() {
        // View.isShown is true only when the container and all of its ancestors are visible and it
        // is attached to a window.
        return this.mContainer.isShown();
    }

    public void focusInput() {
        if (mSearchView != null) {
            mSearchView.focusInput();
        }
    }

    public void clearInput() {
        if (mSearchView != null) {
            mSearchView.clearInput();
        }
    }

    public void setHelperVisible(boolean visible) {
        mSearchView.setInputHelperVisible(visible);
    }

    public void applyTheme(boolean isNight, ThemeInfo info) {
        mSearchView.applyTheme(isNight, info);
    }

    /**
     * The URL is set before the enter animation starts, so the text is in place when the overlay
     * appears.
     */
    public void showSearch(String url) {
        mSearchView.setSearchUrl(url);
        this.mContainer.startAnimation(mAnimIn);
        this.mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchCancel() {
        hideSearchView();
    }

    @Override
    public void onSearchSubmit(String text) {
        // Empty or null text does nothing, and the overlay stays open.
        if (!TextUtils.isEmpty(text)) {
            if (UrlUtils.isValidUrl(text)) {
                String url = UrlUtils.normalizeUrl(text);
                IntentLauncher.openUrl(this.mContext, url, false);
                if (!BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode()) {
                    BrowserComponents.getInstance().getAppConfig().addSearchHistory(text);
                }
            } else if (!ActionUrlHandler.handleAction(this.mContext, text)) {
                SearchEngineProvider engineManager = BrowserComponents.getInstance().getSearchProvider();
                String engine = BrowserComponents.getInstance().getSearchEngines().getSearchEngine();
                String query;
                // The query is form-encoded before it is put into the engine's URL, so for example
                // "a b&c" becomes "a+b%26c". If encoding fails, the raw text is used.
                try {
                    query = URLEncoder.encode(text, "UTF-8");
                } catch (Exception e) {
                    query = text;
                }
                String url2 = engineManager.buildSearchUrl(engine, query);
                // The engine name is logged for each search that is run.
                Analytics.logEventWithVersion("search_engine", engine);
                IntentLauncher.openUrl(this.mContext, url2, false);
                // History stores the text as typed, not the encoded query.
                if (!BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode()) {
                    BrowserComponents.getInstance().getAppConfig().addSearchHistory(text);
                }
            }
            // Reached after either a URL open or a search or handled action, so every non-empty
            // submit closes the overlay.
            hideSearchView();
        }
    }
}
