/*
 * Creates a search input view inside the given container, registers itself as that view's
 * callback, and shows or hides the container with animations loaded once from resources. show()
 * puts a URL in the input and animates the container in. hide() animates it out, and the container
 * is set to gone only when that animation ends, after which the home listener is told. onSearch()
 * opens URL-like input directly. Otherwise it gives the text to the action handler and, failing
 * that, builds a search URL for the current engine. It records history unless incognito mode is
 * on, then hides.
 */
package app.search;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;
import app.analytics.CrashReporter;
import app.ui.home.HomeCallback;
import app.browser.base.util.ActionUrlHandler;
import app.util.IntentLauncher;
import app.util.UrlUtils;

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

/**
 * 管理输入框搜索的类
 */

public class SearchBarController implements SearchInputView.SearchInputCallback {

    public final Context context;
    public final ViewGroup container;
    public final SearchInputView searchInput;
    public final HomeCallback listener;


    public final Animation showAnimation;
    public final Animation hideAnimation;

    /**
     * The input view is added to the parent at once, and both animations are loaded here so each
     * show or hide reuses the same Animation objects.
     */
    public SearchBarController(Context context, ViewGroup parent, HomeCallback listener) {
        this.context = context;
        this.container = parent;
        this.listener = listener;

        searchInput = new SearchInputView(context);
        searchInput.setCallback(this);
        parent.addView(searchInput);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.ac);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.ad);
    }

    public void updateSearchUrl(String url) {
        if (searchInput != null) {
            searchInput.setSearchUrl(url);
        }
    }

    /**
     * A new listener replaces any earlier one on each call; setting GONE inside onAnimationEnd
     * lets the fade-out stay visible, and onHistoryOpened fires only after the animation finishes.
     */
    public void hide() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
                listener.onHistoryOpened();
            }
        });
        container.startAnimation(hideAnimation);
    }

    /**
     * Uses View.isShown, so this is false if the container or any ancestor is not visible, even
     * when the container's own visibility is VISIBLE.
     */
    public boolean isVisible() {
        return container.isShown();
    }


    /**
     * Only calls detachCallback on the input view; nothing in this controller is reset.
     */
    public void clearInput() {
        if (searchInput != null) {
            searchInput.detachCallback();
        }
    }

    /**
     * Delegates to the input view's initSuggestionProvider.
     */
    public void resetInput() {
        if (searchInput != null) {
            searchInput.initSuggestionProvider();
        }
    }


    public void setHelperVisible(boolean visible) {
        searchInput.setInputHelperVisible(visible);
    }

    public void applyTheme(boolean night, ThemeInfo info) {
        searchInput.applyTheme(night, info);
    }

    /**
     * The URL is set before the animation starts so the first frame already shows it; the
     * container is then made visible so the started animation plays.
     */
    public void show(String url) {
        searchInput.setSearchUrl(url);
        container.startAnimation(showAnimation);
        container.setVisibility(View.VISIBLE);
    }


    /*
     * Callback
     */

    @Override
    public void onCancel() {
        // Cancelling goes through the same animated hide as a finished search.
        hide();
    }

    @Override
    public void onSearch(String keywords) {
        // Null or empty keywords do nothing, so the bar stays open.
        if (!TextUtils.isEmpty(keywords)) {
            // In the URL branch the normalized URL is opened, but history stores the raw keywords
            // as typed.
            if (UrlUtils.isValidUrl(keywords)) {
                String url = UrlUtils.normalizeUrl(keywords);
                IntentLauncher.openUrl(context, url, false);
                if (!BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode()) {
                    BrowserComponents.getInstance().getAppConfig().addSearchHistory(keywords);
                }
            } else if (!ActionUrlHandler.handleAction(context, keywords)) {
                // Reached only when the text is not a URL and handleAction returned false; text
                // consumed by the action handler records no history.
                SearchEngineProvider provider = BrowserComponents.getInstance().getSearchProvider();
                String searchName = BrowserComponents.getInstance().getSearchEngines().getSearchEngine();
                String encodedKeywords;
                try {
                    // Encodes for a query string, for example "a b&c" becomes "a+b%26c"; if
                    // encoding throws, the raw text is passed to buildSearchUrl unchanged.
                    encodedKeywords = URLEncoder.encode(keywords, "utf-8");
                } catch (Exception e) {
                    encodedKeywords = keywords;
                }
                String url = provider.buildSearchUrl(searchName, encodedKeywords);
                // Logs the engine name once for each engine search, before the page opens.
                CrashReporter.logEventWithVersion("search_engine", searchName);
                IntentLauncher.openUrl(context, url, false);
                if (!BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode()) {
                    BrowserComponents.getInstance().getAppConfig().addSearchHistory(keywords);
                }
            }

            // Runs for both branches and also after an action was handled, so any non-empty submit
            // closes the bar.
            hide();
        }
    }
}
