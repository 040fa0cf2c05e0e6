/*
 * Hosts a two-tab theme screen: a pager adapter supplies an edit fragment and a chooser fragment,
 * and the activity colors its bars and backgrounds for night mode, for the store's current theme
 * or for a default look. Image results come back through onActivityResult as a chain: a picked
 * image goes to cropping, and the cropped file opens ThemePreviewActivity under request 3. The
 * preview's confirmed result becomes a new ThemeInfo, which is added to the edit fragment and
 * saved to the bookmark store.
 */
package com.vs.browser.settings.theme;

import app.image.cache.ThemeChooserFragment;
import app.image.cache.ThemeEditFragment;
import app.image.cache.ImageUtils;
import app.util.FileUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import app.browser.core.BrowserComponents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calnevia.mini.browser.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.viewpager.NoScrollViewPager;

import java.util.List;

public class ThemeActivity extends BaseSwipeBackActivity {
    public boolean nightMode;

    public View bodyView;
    public View appBar;
    public TextView titleView;

    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public ThemePagerAdapter pagerAdapter;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Launch helper; the "nightMode" key must match the one onCreate reads, which defaults to
     * false when absent.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, ThemeActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ay;
    }


    /**
     * Scans the fragments the support manager currently holds and returns the first
     * ThemeEditFragment. It returns null if none is attached or if the lookup throws, so every
     * caller null-checks the result.
     */
    public final ThemeEditFragment getColorThemeFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ThemeEditFragment) {
                        return (ThemeEditFragment) fragment;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Same scan as getColorThemeFragment, but for ThemeChooserFragment; it returns null when none
     * is attached or on an exception.
     */
    public final ThemeChooserFragment getWallpaperFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ThemeChooserFragment) {
                        return (ThemeChooserFragment) fragment;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * Kept as a field so onDestroy can remove the same listener instance that initViewPager added.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    public final void initViewPager() {
        Context context = getApplicationContext();

        // The adapter captures the nightMode value read in onCreate, so initViewPager must run
        // after that read.
        pagerAdapter = new ThemePagerAdapter(context, getSupportFragmentManager(), nightMode);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }

            @Override
            public void onPageSelected(int position) {
                // swipe-back is only allowed on the first tab
                setSwipeGestureEnabled(position == 0 ? true : false);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final void initExtras() {
    }

    /**
     * titleView must already have been found by initViews, otherwise this call throws a
     * NullPointerException.
     */
    public final void bindClickListeners() {
        titleView.setOnClickListener(v -> {
            onBackClick(v);
        });

    }

    public final void initViews() {
        bodyView = findViewById(R.id.u8);
        appBar = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);

        tabLayout = findViewById(R.id.zm);
        viewPager = findViewById(R.id.a32);
    }

    public void setSwipeEnabled(boolean enable) {
        viewPager.setCanScroll(enable);
        tabLayout.setEnabled(enable);
        try {
            // The tab views live in the TabLayout's first child, taken here as a LinearLayout.
            // Disabling a parent view does not disable its children, so each tab is disabled one
            // by one. A failed cast is printed and leaves the earlier two steps in effect.
            LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View view = tabStrip.getChildAt(i);
                if (view != null)
                    view.setEnabled(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTheme(boolean nightMode, boolean notifyFragments) {
        titleView.setActivated(nightMode);

        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            appBar.setBackgroundResource(R.drawable.gf);
            bodyView.setBackgroundResource(R.color.c1);
            viewPager.setBackgroundResource(R.color.c1);

            titleView.setTextColor(textColorNight);
        } else {
            // In day mode the look comes from the store's current theme, but only for a theme that
            // is not the default and was not added by the user. A null theme, the default theme or
            // a user-added one all fall back to the fixed day resources below.
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                appBar.setBackgroundColor(themeInfo.getToolbarColor());
                bodyView.setBackground(themeInfo.getThemeDrawable(appContext));
                viewPager.setBackground(themeInfo.getThemeDrawable(appContext));

                applyThemeInfo(themeInfo);
            } else {
                StatusBarUtils.setLightStatusBar(this, false);
                appBar.setBackgroundResource(R.drawable.ge);
                bodyView.setBackgroundResource(R.color.je);
                viewPager.setBackgroundResource(R.color.bz);
            }
        }

        // onCreate passes false, so the chooser fragment is not told on the first layout. When
        // true, nightMode is forwarded to the chooser if it is attached, and any exception is only
        // printed.
        if (notifyFragments) {
            try {
                ThemeChooserFragment themeFragment = getWallpaperFragment();
                if (themeFragment != null)
                    themeFragment.applyTheme(nightMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A text color of 0, which is fully transparent in ARGB, is treated as unset and leaves the
     * title and tab colors unchanged. Any other value goes to the title and to
     * ViewTextColorUtils.setTextColorRecursive for the tab layout.
     */
    public final void applyThemeInfo(ThemeInfo info) {
        int textColor = info.getDefaultTextColor();
        if (textColor != 0) {
            // color setting
            titleView.setTextColor(textColor);
            ViewTextColorUtils.setTextColorRecursive(tabLayout, textColor);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. A cancelled pick, crop or preview does nothing, for example
        // the preview's back button, which finishes without setting a result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // picked an image: start cropping it
                Uri imageUri = intent.getData();
                ImageUtils.startCrop(this, imageUri);
            } else if (requestCode == 2) {
                // picked an image: cache it and add it as a theme
                Uri imageUri = intent.getData();
                // Request 2 skips the crop and the preview: the image is copied into the cache
                // and, if a path comes back, it is added to the edit fragment only. Unlike request
                // 3, it is not saved to the bookmark store here.
                String filePath = ImageUtils.saveUriToCache(appContext, imageUri);
                if (!TextUtils.isEmpty(filePath)) {
                    // The second argument is the path's hashCode as decimal text, so the same
                    // cached path always yields the same string; a path hashing to -42 gives
                    // "-42".
                    ThemeInfo themeInfo = new ThemeInfo(null, filePath.hashCode() + "", "", "", "", "", "",
                            filePath, "", true, true, "", "");
                    ThemeEditFragment fragment = getColorThemeFragment();
                    if (fragment != null) {
                        fragment.addTheme(themeInfo);
                    }
                }
            } else if (requestCode == 203) {
                // crop image done: open the preview
                try {
                    Uri croppedImage = CropImage.getActivityResult(intent).getUri();
                    String imagePath = croppedImage.getPath();
                    // The preview opens only when the cropped file exists. It receives the uri as
                    // a string, which ThemePreviewActivity parses back with Uri.parse, and any
                    // exception in this branch is printed and opens nothing.
                    if (FileUtils.fileExists(imagePath)) {
                        Intent imageIntent = new Intent(ThemeActivity.this, ThemePreviewActivity.class);
                        imageIntent.putExtra("nightMode", nightMode);
                        imageIntent.putExtra("imagePath", croppedImage.toString());
                        startActivityForResult(imageIntent, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 3) {
                // preview confirmed: add and save the theme
                String imagePath = intent.getStringExtra("imagePath");
                boolean lightMode = intent.getBooleanExtra("lightMode", false);

                if (!TextUtils.isEmpty(imagePath)) {
                    // lightMode picks the theme's text color and flag: true gives "#ffffff" with
                    // "1", and false gives "#596067" with "0".
                    String textColor = lightMode ? "#ffffff" : "#596067";
                    ThemeInfo themeInfo = new ThemeInfo(null, imagePath.hashCode() + "", "", "", "", "", "",
                            imagePath, textColor, true, true, lightMode ? "1" : "0", "");
                    ThemeEditFragment fragment = getColorThemeFragment();
                    if (fragment != null) {
                        fragment.addTheme(themeInfo);
                    }
                    // Saved even when the edit fragment is absent, so the theme persists either
                    // way.
                    BrowserComponents.getInstance().getBookmarkStore().saveTheme(themeInfo);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back first leaves the edit fragment's edit mode and is consumed. Only
        // a second back press, or one on the other page, closes the activity.
        if (viewPager.getCurrentItem() == 0) { // edit fragment
            ThemeEditFragment fragment = getColorThemeFragment();
            if (fragment != null && fragment.isEditMode()) {
                fragment.setEditMode(false);
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nightMode must be read before initViewPager and applyTheme, which both use it, and views
        // must be found before listeners are bound and the pager is built.
        nightMode = getIntent().getBooleanExtra("nightMode", false);
        initViews();
        bindClickListeners();
        initExtras();
        initViewPager();
        applyTheme(nightMode, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Serves a fixed two pages: position 0 is the edit fragment and any other position is the
     * chooser, and the page titles follow the same split.
     */
    public static class ThemePagerAdapter extends FragmentPagerAdapter {
        public Context context;
        public boolean nightMode;

        public ThemePagerAdapter(Context context, FragmentManager fm, boolean nightMode) {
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
            if (position == 0)
                return context.getString(R.string.i0);
            else
                return context.getString(R.string.nw);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return ThemeEditFragment.newInstance(nightMode);
            else
                return ThemeChooserFragment.newInstance(nightMode);
        }

    }
}
