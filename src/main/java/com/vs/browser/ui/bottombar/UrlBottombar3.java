/*
 * A bottom bar variant that adds a URL text field and an action button to the base bar's
 * behaviour. The action button is visible while a page loads: it is shown by onPageStarted and by
 * bindData for a loading tab, and hidden by onPageFinished. applyThemeMode picks styles for
 * incognito, default, user-added and built-in themes and records the private flag. applyTheme
 * restyles only user-added themes, choosing between blank-tab and normal styling. The view fields
 * stay null until bindViews runs, so it has to precede listener registration and any theming.
 */
package com.vs.browser.ui.bottombar;

import app.browser.core.BrowserComponents;
import app.tab.Tab;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;

/**
 * 底部栏样式3：显示网址的简洁底部栏
 */
public class UrlBottombar3 extends BaseBottombar {
    public View container;
    public TextView urlText;
    public ImageButton actionButton;

    public UrlBottombar3(Context context) {
        super(context);
    }

    public UrlBottombar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For a built-in theme (not default, not user-added), returns its default text colour unless
     * that is 0, which is treated as unset; every other case falls back to the c6 colour resource.
     */
    private int getThemeTextColor() {
        ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
        if(currentTheme != null && !currentTheme.isDefault() && !currentTheme.getUserAdd()){
            int defaultTextColor = currentTheme.getDefaultTextColor();
            if(defaultTextColor != 0){
                return defaultTextColor;
            }
        }
        return ContextCompat.getColor(context,R.color.c6);
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
        actionButton.setVisibility(VISIBLE);
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        actionButton.setVisibility(GONE);
    }

    @Override
    public void registerClickListeners() {
        super.registerClickListeners();
        // Both views report clicks to this bar's own listener implementation.
        actionButton.setOnClickListener(this);
        urlText.setOnClickListener(this);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        container = findViewById(R.id.a2q);
        urlText = findViewById(R.id.a2j);
        actionButton = findViewById(R.id.ep);
    }

    @Override
    public void disableAll() {
        super.disableAll();
        actionButton.setOnClickListener(null);
        urlText.setOnClickListener(null);
        // Clearing the listener does not undo the clickable state that setting one turned on, so
        // clickability is switched off separately to stop the text field from taking taps.
        urlText.setClickable(false);
    }

    @Override
    public void applyTheme(Tab currentTab, ThemeInfo currentTheme, boolean isWhiteUrl) {
        // Private mode, a missing tab or theme, a default theme and any built-in theme all return
        // without changes, so only user-added themes restyle per tab here.
        if(currentTab == null || privateMode || currentTheme == null || currentTheme.isDefault() || !currentTheme.getUserAdd()){
            return;
        }
        boolean lightMode = currentTheme.isLightMode();
        // A blank tab gets the theme's light or dark styling (style 4 in light mode, 3 otherwise);
        // any loaded page falls back to style 1 with the default text colour.
        if(currentTab.isBlank()){
            setBarStyle(lightMode ? 4 : 3);
            updateTabCountStyle(isWhiteUrl, lightMode);
            urlText.setTextColor(lightMode ? lightModeTextColor : defaultTextColor);
        }else{
            setBarStyle(1);
            updateTabCountStyle(isWhiteUrl, false);
            urlText.setTextColor(defaultTextColor);
        }
    }

    @Override
    public void applyThemeMode(boolean viewMode, boolean incognito, boolean isWhiteUrl) {
        // Recorded so that later applyTheme calls are ignored while incognito.
        privateMode = incognito;
        if(incognito){
            setBarStyle(2);
            updateTabCountStyle(isWhiteUrl, false);
            container.setBackgroundResource(R.drawable.ci);
            urlText.setTextColor(privateTextColor);
            actionButton.setImageResource(R.mipmap.e_);
        }else{
            ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A missing or default theme returns here, before the shared container background and
            // icon at the end, so the container keeps the ch background.
            if(currentTheme == null || currentTheme.isDefault()){
                setBarStyle(1);
                updateTabCountStyle(isWhiteUrl, false);
                container.setBackgroundResource(R.drawable.ch);
                urlText.setTextColor(defaultTextColor);
                return;
            }else{
                boolean lightMode = currentTheme.isLightMode();
                if(currentTheme.getUserAdd()){
                    // For user-added themes, viewMode selects the same blank-page styling as
                    // applyTheme; otherwise style 1 is used.
                    if(viewMode){
                        setBarStyle(lightMode ? 4 : 3);
                        updateTabCountStyle(isWhiteUrl, lightMode);
                        urlText.setTextColor(lightMode ? lightModeTextColor : defaultTextColor);
                    }else{
                        setBarStyle(1);
                        updateTabCountStyle(isWhiteUrl, false);
                        urlText.setTextColor(defaultTextColor);
                    }
                }else{
                    // Built-in themes skip setBarStyle and instead paint the bar with the theme's
                    // bottom bar colour and swap in fixed navigation icons.
                    setBackgroundColor(currentTheme.getBottomlbarColor());
                    backButton.setImageResource(R.drawable.er);
                    forwardButton.setImageResource(R.drawable.et);
                    menuButton.setImageResource(R.drawable.ex);
                    homeButton.setImageResource(R.drawable.ev);
                    updateTabCountStyle(isWhiteUrl, false);
                    urlText.setTextColor(defaultTextColor);
                }
            }
            // Reached by both non-default branches, which share this container background and
            // action icon.
            container.setBackgroundResource(R.drawable.cj);
            actionButton.setImageResource(R.mipmap.e9);
        }
    }


    @Override
    public void onUrlChanged(String bookmarkurl) {
        urlText.setText(bookmarkurl);
    }

    /**
     * Shows the tab's display title in the URL field. The action button is visible only while
     * the page loads, and later page start/finish events toggle it again.
     */
    @Override
    public void bindData(Tab currentTab) {
        updateNavigationButtons(1);
        onUrlChanged(currentTab.getDisplayTitle());
        boolean loading = currentTab.isLoading();
        actionButton.setVisibility(loading ? VISIBLE : GONE);
    }
}
