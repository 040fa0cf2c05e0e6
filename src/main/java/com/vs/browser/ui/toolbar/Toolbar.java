/*
 * Shows a browser toolbar made of a title text, a site icon, reload and stop buttons and a load
 * progress bar, all inflated from one layout. The constructor inflates, binds views, attaches
 * click handling and sets up the progress bar, in that order, because the later steps use fields
 * that bindViews assigns. updateFromTab and updateSiteIcon refresh the display from a Tab, while
 * the reload or stop choice and every click action read the tab from the ActiveTabProvider.
 * setNightMode swaps colors and icons, and in day mode it takes the toolbar color from the stored
 * theme when a custom theme applies.
 */
package com.vs.browser.ui.toolbar;

import androidx.core.content.ContextCompat;
import app.browser.core.BrowserComponents;
import app.tab.Tab;
import app.ui.home.HomeCallback;
import app.toolbar.control.ActiveTabProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.ui.toolbar.progressbar.ClipDrawableProgressBar;
import com.vs.browser.ui.toolbar.progressbar.ToolbarProgressBar;

public class Toolbar extends FrameLayout implements View.OnClickListener {

    public final Context context;
    public TextView urlView;
    public ToolbarProgressBar progressBar;
    public ImageButton siteIconButton;
    public ImageButton reloadButton;
    public ImageButton stopButton;
    public View backgroundView;
    public HomeCallback delegate;
    public ImageView bottomShadow;
    public ActiveTabProvider dataProvider;


    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        int layout = R.layout.hq;

        LayoutInflater.from(context).inflate(layout,this);
        // Must come before the next two calls, which would throw NullPointerException on the
        // still-null view fields.
        bindViews();
        bindClickListeners();
        initProgressBar();
    }
    /**
     * Level 1 and level 3 map to fixed badge drawables; every other level returns 0, which
     * updateSiteIcon takes as the cue to use the favicon.
     */
    public static int getIconResource(int securityLevel) {
        switch (securityLevel) {
            case 1:
                return R.drawable.gl;
            case 3:
                return R.drawable.gk;
        }
        return 0;
    }
    public void setProgress(int progress) {
        // Values below 5 are raised to 5 so the bar always shows a sliver; for example, 2 becomes
        // 0.05 and 60 becomes 0.6. Values above 100 pass through unchanged.
        if (progress < 5) {
            progress = 5;
        }
        progressBar.setProgress((float)progress / 100);
        // Only an exact 100 switches the buttons to reload mode; other values leave the buttons as
        // they are.
        if (progress == 100) {
            progressBar.setLoading(true);
            setButtonMode(1);
        }
    }
    public void setLoading(boolean isLoading) {
        // The reload button is shown whether isLoading is true or false.
        progressBar.setLoading(isLoading);
        setButtonMode(1);
    }
    public final void bindClickListeners() {
        urlView.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        siteIconButton.setOnClickListener(this);
    }
    public void initProgressBar() {
        // The offset is the difference between two dimension resources, in pixels, and may be
        // negative if the second is larger.
        int offSet = getResources().getDimensionPixelOffset(R.dimen.o_) - getResources().getDimensionPixelOffset(R.dimen.oa);
        progressBar.setOffset(offSet);
        // The bar is given this toolbar as its container before attach, so it has that reference
        // when it attaches.
        progressBar.setControlContainer(this);
        progressBar.attach();
    }

    public void displayTab(Tab tab) {
        // A null tab is ignored; otherwise the call has the same effect as displayCurrentTab.
        if (tab == null) {
            return;
        }

        updateFromTab(tab);
    }
    public final void bindViews() {
        backgroundView = findViewById(R.id.a2q);
        urlView = findViewById(R.id.a2j);
        siteIconButton = findViewById(R.id.vh);
        reloadButton = findViewById(R.id.ej);
        stopButton = findViewById(R.id.ep);
        progressBar = findViewById(R.id.progress);
        bottomShadow = findViewById(R.id.yi);
    }

    public void displayCurrentTab(Tab tab) {
        if (tab == null) {
            return;
        }

        updateFromTab(tab);
    }
    public void finishLoading() {
        // The bar is shown only if it is hidden, and the buttons switch to stop mode.
        if(!progressBar.isShowing()){
            progressBar.show();
        }
        setButtonMode(2);
        bottomShadow.setVisibility(View.GONE);

    }
    /**
     * Has an empty body, so switching fullscreen changes nothing here.
     */
    public void setFullscreenMode(boolean isFullscreen){

    }
    // 1：显示刷新按钮；2：显示停止按钮
    public final void setButtonMode(int mode) {
        // Values other than 1 and 2 leave both buttons as they are.
        if (mode == 1) {
            stopButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            stopButton.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
        }
    }
    /**
     * 更新当前网站图标，它可以在当前地址的网站图标或默认安全锁之间切换。
     */
    public void updateSiteIcon(Tab tab) {
        if (tab == null) {
            return;
        }

        int resourceId = getIconResource(tab.getSecurityLevel());

        // With no security badge, the favicon is used if there is one, and otherwise the default
        // drawable. The default branch leaves visibility as it was, so a hidden button stays
        // hidden.
        if (resourceId == 0) {
            final Bitmap icon = tab.getFavicon();
            if (icon != null) {
                siteIconButton.setImageBitmap(icon);
                siteIconButton.setVisibility(View.VISIBLE);
            } else {
                siteIconButton.setImageResource(R.drawable.gn);
            }
        } else {
            siteIconButton.setImageResource(resourceId);
            siteIconButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新工具栏以反映提供的选项卡。
     */
    public final void updateFromTab(Tab tab) {
        // INVISIBLE keeps the background's space in the layout. The buttons hidden here can be
        // shown again below if the provider's tab is not null.
        if (tab.isBlank()) {
            backgroundView.setVisibility(View.INVISIBLE);
            stopButton.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
        } else {
            backgroundView.setVisibility(View.VISIBLE);
        }

        setTitle(tab.getDisplayTitle());
        updateSiteIcon(tab);

        // dataProvider must be set via setToolbarDataProvider before this runs or a click arrives.
        // The button mode follows the provider's current tab, not the tab passed in: stop while it
        // loads, reload otherwise.
        Tab currentTab = dataProvider.getActiveTab();
        if (currentTab != null) {
            setButtonMode(currentTab.isLoading() ? 2 : 1);
        }
    }

    public void setTitle(String title) {
        urlView.setText(title);
    }
    // 检测所有视图的点击
    @Override
    public void onClick(View view) {
        // Clicks do nothing while the provider has no active tab, even on the title.
        Tab currentTab = dataProvider.getActiveTab();
        if (currentTab == null) {
            return;
        }

        if (view == urlView) {
            // Tapping the title passes the active tab's URL to onSearch, but only when a delegate
            // has been set.
            HomeCallback callback = delegate;
            if (callback != null) {
                callback.onSearch(currentTab.getUrl());
            }
        } else if (view == reloadButton) {
            currentTab.reload();
        } else if (view == stopButton) {
            currentTab.stopLoading();
        } else if (view == siteIconButton) {
            currentTab.updateSecurityState();
        }
    }

    public void setDelegate(HomeCallback delegate) {
        this.delegate = delegate;
    }


    /**
     * 在浏览器上应用当前主题。
     */
    public void setNightMode(boolean isNightMode) {
        // 更改所有主题的背景
        if (isNightMode) {
            setBackgroundResource(R.drawable.gf);
            backgroundView.setBackgroundResource(R.drawable.ci);

            urlView.setTextColor(ContextCompat.getColor(context, R.color.c8));
            reloadButton.setImageResource(R.mipmap.e7);
            stopButton.setImageResource(R.mipmap.e_);
            progressBar.setForegroundColor(ContextCompat.getColor(context, R.color.hn));
            progressBar.setBackgroundColor(ContextCompat.getColor(context, R.color.hl));
        } else {
            // A custom toolbar color is used only for a theme that exists, is not the default and
            // was not added by the user; any other case uses the default day drawables.
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                this.setBackgroundColor(theme.getToolbarColor());
                backgroundView.setBackgroundResource(R.drawable.cj);
            } else {
                setBackgroundResource(R.drawable.ge);
                backgroundView.setBackgroundResource(R.drawable.ch);
            }
            urlView.setTextColor(ContextCompat.getColor(context, R.color.c6));
            reloadButton.setImageResource(R.mipmap.e6);
            stopButton.setImageResource(R.mipmap.e9);
            progressBar.setForegroundColor(ContextCompat.getColor(context, R.color.hm));
            progressBar.setBackgroundColor(ContextCompat.getColor(context, R.color.hk));
        }

        // Both views get an activated state equal to the night mode flag, so any state-dependent
        // drawable they use can follow it.
        siteIconButton.setActivated(isNightMode);
        bottomShadow.setActivated(isNightMode);
    }

    @SuppressWarnings("WeakerAccess")
    public void setToolbarDataProvider(ActiveTabProvider dataProvider) {
        // The provider is read on every update and click and is not cached, so replacing it
        // changes which tab later clicks act on.
        this.dataProvider = dataProvider;
    }
}
