/*
 * Hosts a two-tab download screen: a pager with a downloaded-files list and an offline-pages list,
 * under a toolbar whose title closes the screen and whose right-hand action opens download
 * settings. onCreate reads a night-mode flag and an optional starting page from the launching
 * intent. It then binds views, wires the toolbar, builds the pager and applies the theme, in that
 * order, because each later step uses views found by the first. The activity listens to page
 * changes so that swipe-back is enabled only on the first tab, and setTabsEnabled lets callers
 * lock tab switching. Night mode is read once at creation and passed into each page fragment.
 */
package com.vs.browser.downloadprovider;

import com.calnevia.mini.browser.R;
import app.permission.PermissionUtil;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.download.adapter.entity.DownloadedFragment;
import app.download.launcher.DownloadLauncher;
import download.offline.OfflinePageFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.viewpager.NoScrollViewPager;

public class DownloadManagerActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {
    public TextView titleView;
    public TextView doneView;
    public View toolbar;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Read once from the intent, then used by the toolbar, the theme, the page fragments and the
     * storage permission dialog.
     */
    public boolean nightMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloadmanager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no extra the screen uses the day theme.
        nightMode = intent.getBooleanExtra("nightMode", false);
        // A missing extra gives -1, which fails the range check below, so the pager stays on its
        // first page.
        int selectedPage = intent.getIntExtra("selectedPage", -1);

        // bindViews must come first, since the three setup calls after it dereference the view
        // fields it fills.
        bindViews();
        setupToolbar();
        setupViewPager();
        applyTheme(nightMode);

        if (selectedPage >= 0 && selectedPage < 3) {
            viewPager.setCurrentItem(selectedPage);
        }

        // onNewIntent passes later intents to the same method when this instance is reused.
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that setupViewPager registered.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a refusal matters here: request code 2 shows the storage permission dialog in the
        // current theme, and other codes are ignored.
        if (!PermissionUtil.allGranted(grantResults)) {
            switch (requestCode) {
                case 2:
                    PermissionUtil.showStoragePermissionDialog(this, nightMode);
                    break;
            }
        }
    }

    /**
     * Both toolbar views share one listener, so the clicked view is told apart by identity.
     */
    private void handleClick(View v) {
        if (v == titleView) {
            finish();
        } else if (v == doneView) {
            DownloadLauncher.openDownloadSettings(this, nightMode);
        }
    }

    public final void handleIntent(Intent intent) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipe-back works on page 0 only, so on the offline page a horizontal swipe is not taken
        // as a back gesture.
        setSwipeGestureEnabled(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Provides exactly two pages: position 0 is the downloads list and any other position is the
     * offline list, and each fragment is built with the night flag that was fixed when the adapter
     * was created.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final Context context;
        public final boolean nightMode;

        public TabPagerAdapter(Context context, FragmentManager fm, boolean nightMode) {
            super(fm);
            this.context = context;
            this.nightMode = nightMode;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return context.getString(StringIds.download);
            }

            return context.getString(StringIds.offline_page);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            if (position == 0) {
                fragment = DownloadedFragment.newInstance(nightMode);
            } else {
                fragment = OfflinePageFragment.newInstance(nightMode);
            }

            return fragment;
        }
    }

    /**
     * Fills the view fields from the activity layout; the later setup calls rely on these lookups.
     */
    public final void bindViews() {
        toolbar = findViewById(ResourceIds.toolbar);
        titleView = findViewById(ResourceIds.title);
        doneView = findViewById(ResourceIds.done);
        tabLayout = findViewById(ResourceIds.tablayout);
        viewPager = findViewById(ResourceIds.viewpager);
    }

    public final void setupToolbar() {
        final View.OnClickListener clickListener = v -> handleClick(v);
        titleView.setOnClickListener(clickListener);

        doneView.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.toolbar_more_selector);
        // For example, at density 3.0 this gives a 72 by 72 pixel icon. setBounds is needed
        // because setCompoundDrawables draws the drawable at its own bounds.
        int size = DensityUtils.dpToPx(appContext, 24.0F);
        drawable.setBounds(0, 0, size, size);
        doneView.setCompoundDrawables(null, null, drawable, null);
        doneView.setOnClickListener(clickListener);
        // The activated state lets the selector drawable show its night variant.
        doneView.setActivated(this.nightMode);
    }

    public final void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), nightMode);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from getPageTitle, so the tab labels come from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Night mode uses fixed night resources. In day mode the current theme comes from the bookmark
     * store: a null, default or user-added theme gets the stock resources, and any other theme
     * supplies its own status bar color, toolbar color and background drawable.
     */
    public void applyTheme(boolean night) {
        this.titleView.setActivated(night);
        if (night) {
            StatusBarUtils.setLightStatusBar(this, true);

            this.toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            this.viewPager.setBackgroundResource(R.color.content_bg_night);
            this.titleView.setTextColor(textColorNight);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                this.toolbar.setBackgroundResource(R.drawable.toolbar_bg);
                this.viewPager.setBackgroundResource(R.color.content_bg);

            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                this.toolbar.setBackgroundColor(themeInfo.getToolbarColor());
                this.viewPager.setBackground(themeInfo.getThemeDrawable(appContext));

                final int defaultTextColor = themeInfo.getDefaultTextColor();
                // A value of 0 counts as no custom color, so the title and tabs keep their layout
                // colors.
                if (defaultTextColor != 0) {
                    titleView.setTextColor(defaultTextColor);
                    ViewTextColorUtils.setTextColorRecursive(this.tabLayout, defaultTextColor);
                }
            }
        }
    }

    /**
     * Blocks both swiping and tab taps. The loop treats the TabLayout's first child as the
     * LinearLayout holding the tab views; if that cast or lookup throws, the exception is printed,
     * and the pager and layout flags set above stay in effect.
     */
    public void setTabsEnabled(boolean enabled) {
        viewPager.setCanScroll(enabled);
        tabLayout.setEnabled(enabled);
        try {
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setEnabled(enabled);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
