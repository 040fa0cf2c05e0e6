/*
 * Extends BaseBottombar with a background view, a text view showing the tab's display title, and
 * an action button shown only while a page loads. bindViews finds these views and
 * registerClickListeners makes the bar their click listener, while disableAll detaches them again.
 * applyThemeMode picks a private, default or custom-theme style and records the private flag.
 * applyTheme then skips all work while that flag is set, so calling the mode method last decides
 * the visible style.
 */
package com.vs.browser.ui.bottombar;

import app.browser.core.BrowserComponents;
import app.tab.Tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;

/**
 * Url模式底部栏
 */
public class UrlBottombar1 extends BaseBottombar {
    
    public View backgroundView;
    public TextView urlTextView;
    public ImageButton actionButton;
    
    public UrlBottombar1(Context context) {
        super(context);
    }
    
    public UrlBottombar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base views are bound first, and these three ids are looked up in this bar's own inflated
     * layout; the listener methods below depend on them being found.
     */
    @Override
    public void bindViews() {
        super.bindViews();

         backgroundView = findViewById(R.id.a2q);
         urlTextView = findViewById(R.id.a2j);
         actionButton = findViewById(R.id.ep);
    }

    /**
     * Both views report clicks to this bar itself, so bindViews must already have run or these
     * calls would hit null fields.
     */
    @Override
    public void registerClickListeners() {
        super.registerClickListeners();
        actionButton.setOnClickListener(this);
        urlTextView.setOnClickListener(this);
    }

    /**
     * setOnClickListener(null) still leaves a view clickable in Android, so the text view is
     * explicitly made non-clickable to stop it reacting to touches.
     */
    @Override
    public void disableAll() {
        super.disableAll();
        actionButton.setOnClickListener(null);
        urlTextView.setOnClickListener(null);
        urlTextView.setClickable(false);


    }

    /**
     * Returns colour c6 when there is no theme, a default theme or a user-added theme. Otherwise
     * it uses the theme's default text colour, treating 0 as unset and falling back to c6.
     */
    private int getThemeTextColor() {
        ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
        if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.c6);
        }
        int themeTextColor = themeInfo.getDefaultTextColor();
        return themeTextColor != 0 ? themeTextColor : androidx.core.content.ContextCompat.getColor(context, R.color.c6);
    }
    
    @Override
    public void onPageFinished() {
        super.onPageFinished();
      actionButton.setVisibility(GONE); 
        
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
     actionButton.setVisibility(VISIBLE);
        
    }

    /**
     * This does nothing when the tab or theme is null or when the last applyThemeMode set
     * privateMode. Only non-default, user-added themes are handled. For a blank tab on a light
     * theme, the bar gets style 4 and lightModeTextColor; a dark theme gives style 3, and
     * non-blank tabs always get style 1.
     */
    @Override
    public void applyTheme(Tab tab, ThemeInfo themeInfo, boolean isLoading) {
        if (tab == null || privateMode || themeInfo == null) return;
        if (!themeInfo.isDefault() && themeInfo.getUserAdd()) {
            boolean isLightMode = themeInfo.isLightMode();
            if (tab.isBlank()) {
                setBarStyle(isLightMode ? 4 : 3);
                updateTabCountStyle(isLoading, isLightMode);
                urlTextView.setTextColor(isLightMode ? lightModeTextColor : defaultTextColor);
            } else {
                setBarStyle(1);
                updateTabCountStyle(isLoading, false);
                urlTextView.setTextColor(defaultTextColor);
            }
        }
    }
    
    /**
     * The second argument is stored as privateMode and selects the private style. MultiBottombar
     * passes its urlFocused flag there. A non-default theme that is not user-added gets the
     * theme's bottom bar colour and fixed icons without setBarStyle. Both custom-theme branches
     * then share background cj and icon e9.
     */
    @Override
    public void applyThemeMode(boolean incognitoMode, boolean isLight, boolean loading) {
        this.privateMode = isLight;
        if (isLight) {
            setBarStyle(2);
            updateTabCountStyle(loading, false);
            backgroundView.setBackgroundResource(R.drawable.ci);
            urlTextView.setTextColor(privateTextColor);
            actionButton.setImageResource(R.mipmap.e_);
        }
        else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault()) {
                setBarStyle(1);
                updateTabCountStyle(loading, false);
                backgroundView.setBackgroundResource(R.drawable.ch);
                urlTextView.setTextColor(defaultTextColor);
            } else {
                boolean isLightMode = themeInfo.isLightMode();
                if (themeInfo.getUserAdd()) {
                    // Here incognitoMode selects the home-page style, matching applyTheme's
                    // tab.isBlank branch.
                    if (incognitoMode) {
                        setBarStyle(isLightMode ? 4 : 3);
                        updateTabCountStyle(loading, isLightMode);
                        urlTextView.setTextColor(isLightMode ? lightModeTextColor : defaultTextColor);
                    } else {
                        setBarStyle(1);
                        updateTabCountStyle(loading, false);
                        urlTextView.setTextColor(defaultTextColor);
                    }
                }
                else {
                    setBackgroundColor(themeInfo.getBottomlbarColor());
                    backButton.setImageResource(R.drawable.er);
                    forwardButton.setImageResource(R.drawable.et);
                    menuButton.setImageResource(R.drawable.ex);
                    homeButton.setImageResource(R.drawable.ev);
                    updateTabCountStyle(loading, false);
                    urlTextView.setTextColor(defaultTextColor);
                }
                backgroundView.setBackgroundResource(R.drawable.cj);
                actionButton.setImageResource(R.mipmap.e9);
            }
        }
    }
    
    @Override
    public void onUrlChanged(String url) {
        urlTextView.setText(url);
    }
    
    /**
     * The tab must be non-null because its title and loading flag are read directly, and the
     * title, not the URL, is what goes into the text view.
     */
    @Override
    public void bindData(Tab tab) {
        updateNavigationButtons(1);
        onUrlChanged(tab.getDisplayTitle());
       boolean isLoading = tab.isLoading();
       // The action button is visible only while the page loads.
       int visibility = isLoading ? VISIBLE : GONE;
       actionButton.setVisibility(visibility);
    }
}
