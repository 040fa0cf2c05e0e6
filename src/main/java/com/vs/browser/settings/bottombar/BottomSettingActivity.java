/*
 * Lets the user choose one of six bottom-bar layouts, each shown as a preview inside a clickable
 * frame with a selection indicator. The chosen mode, 0 to 5, is kept in bottombarConfig, the
 * SettingsContract returned by getSearchEngines. onCreate finds the views, runs disableAll on the
 * previews and attaches listeners, shows the indicator for the stored mode, and applies the theme
 * from the intent extra. A tap on a frame stores the new mode and posts an IntObjectPair with code
 * 257 through MainThreadRunner.
 */
package com.vs.browser.settings.bottombar;

import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.browser.database.ThemeInfo;
import com.vs.browser.ui.bottombar.StandardBottombar1;
import com.vs.browser.ui.bottombar.StandardBottombar2;
import com.vs.browser.ui.bottombar.StandardBottombar3;
import com.vs.browser.ui.bottombar.UrlBottombar1;
import com.vs.browser.ui.bottombar.UrlBottombar2;
import com.vs.browser.ui.bottombar.UrlBottombar3;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class BottomSettingActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    public View rootView;
    public View toolbar;
    public TextView titleView;

    public FrameLayout bottombarItem1;
    public StandardBottombar1 standardBottombar1;
    public ImageView selectedIndicator0;

    public FrameLayout bottombarItem2;
    public StandardBottombar2 standardBottombar2;
    public ImageView selectedIndicator1;

    public FrameLayout bottombarItem3;
    public StandardBottombar3 standardBottombar3;
    public ImageView selectedIndicator2;

    public FrameLayout bottombarItem4;
    public UrlBottombar1 urlBottombar1;
    public ImageView selectedIndicator3;

    public FrameLayout bottombarItem5;
    public UrlBottombar2 urlBottombar2;
    public ImageView selectedIndicator4;

    public FrameLayout bottombarItem6;
    public UrlBottombar3 urlBottombar3;
    public ImageView selectedIndicator5;

    /**
     * Source and target of the mode number; showSelectedIndicator reads it and onClick writes it.
     */
    public SettingsContract bottombarConfig;

    /**
     * The "nightMode" extra put here is what onCreate reads to choose the theme.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, BottomSettingActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    /**
     * Called before any indicator is shown, so that at most one indicator is visible at a time.
     */
    public final void hideAllIndicators() {
        selectedIndicator0.setVisibility(View.GONE);
        selectedIndicator1.setVisibility(View.GONE);
        selectedIndicator2.setVisibility(View.GONE);
        selectedIndicator3.setVisibility(View.GONE);
        selectedIndicator4.setVisibility(View.GONE);
        selectedIndicator5.setVisibility(View.GONE);
    }

    /**
     * Modes 1 to 5 pick the indicator with the same number. Any other value, including 0 or
     * out-of-range numbers such as 7 or -1, falls through to selectedIndicator0. Indicator k
     * belongs to bottombarItem k+1.
     */
    public final void showSelectedIndicator() {
        hideAllIndicators();
        int bottomBarMode = bottombarConfig.getBottomBarMode();
        View targetIndicator = bottomBarMode == 1 ? selectedIndicator1 :
                bottomBarMode == 2 ? selectedIndicator2 :
                        bottomBarMode == 3 ? selectedIndicator3 :
                                bottomBarMode == 4 ? selectedIndicator4 :
                                        bottomBarMode == 5 ? selectedIndicator5 :
                                                selectedIndicator0;
        targetIndicator.setVisibility(View.VISIBLE);
    }

    public final void initTitleBar() {
        titleView.setText(R.string.ms);
        titleView.setOnClickListener(this);
    }

    /**
     * Each preview goes through disableAll, and the surrounding FrameLayouts, not the previews,
     * receive the click listeners that onClick compares against.
     */
    public final void bindBottombars() {
        standardBottombar1.disableAll();
        standardBottombar2.disableAll();
        standardBottombar3.disableAll();
        urlBottombar1.disableAll();
        urlBottombar2.disableAll();
        urlBottombar3.disableAll();

        bottombarItem1.setOnClickListener(this);
        bottombarItem2.setOnClickListener(this);
        bottombarItem3.setOnClickListener(this);
        bottombarItem4.setOnClickListener(this);
        bottombarItem5.setOnClickListener(this);
        bottombarItem6.setOnClickListener(this);
    }

    /**
     * Each layout option is a triple of frame, preview and indicator. The triples must stay
     * aligned with the mode numbers used in onClick and showSelectedIndicator, even though the
     * indicator ids do not follow the frames' naming pattern.
     */
    public final void findViews() {
        rootView = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        bottombarItem1 = findViewById(R.id.dn);
        standardBottombar1 = findViewById(R.id.dm);
        selectedIndicator0 = findViewById(R.id.dk);
        bottombarItem2 = findViewById(R.id.dr);
        standardBottombar2 = findViewById(R.id.dq);
        selectedIndicator1 = findViewById(R.id.ds);
        bottombarItem3 = findViewById(R.id.dv);
        standardBottombar3 = findViewById(R.id.du);
        selectedIndicator2 = findViewById(R.id.dw);
        bottombarItem4 = findViewById(R.id.dz);
        urlBottombar1 = findViewById(R.id.dy);
        selectedIndicator3 = findViewById(R.id.e0);
        bottombarItem5 = findViewById(R.id.e2);
        urlBottombar2 = findViewById(R.id.e1);
        selectedIndicator4 = findViewById(R.id.e3);
        bottombarItem6 = findViewById(R.id.e5);
        urlBottombar3 = findViewById(R.id.e4);
        selectedIndicator5 = findViewById(R.id.e6);
    }

    /**
     * Uses the same three-way choice as the other settings screens: night, a non-default theme
     * that is not user-added, or plain light. In night mode only the title is recolored. After the
     * branch, every preview gets applyThemeMode with the dark flag, and the other two arguments
     * are always false.
     */
    public final void applyTheme(boolean nightMode) {
        boolean isDarkTheme = nightMode;
        titleView.setActivated(isDarkTheme);
        if (isDarkTheme) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            titleView.setTextColor(textColorNight);
        } else {

            ThemeInfo currentTheme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (currentTheme != null && !currentTheme.isDefault() && (currentTheme.getUserAdd() == false)) {
                StatusBarUtils.setStatusBarWithColor(this, false, currentTheme.getStatusBarColor());
                toolbar.setBackgroundColor(currentTheme.getToolbarColor());

                rootView.setBackground(currentTheme.getThemeDrawable(appContext));

                ContextCompat.getColor(appContext, R.color.j_);
                int textColor = currentTheme.getDefaultTextColor();
                // A theme text color of 0 skips recursive recoloring, so the layout's own text
                // colors stay.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootView, textColor);
                }

            } else {
                rootView.setBackgroundResource(R.color.c0);
                StatusBarUtils.setLightStatusBar(this, false);
                ContextCompat.getColor(appContext, R.color.ja);
            }

        }
        standardBottombar1.applyThemeMode(false, isDarkTheme, false);
        standardBottombar2.applyThemeMode(false, isDarkTheme, false);
        standardBottombar3.applyThemeMode(false, isDarkTheme, false);
        urlBottombar1.applyThemeMode(false, isDarkTheme, false);
        urlBottombar2.applyThemeMode(false, isDarkTheme, false);
        urlBottombar3.applyThemeMode(false, isDarkTheme, false);
    }


    /**
     * Each frame hides all indicators, shows its own, stores its mode and then posts code 257 with
     * a null payload. For example, tapping bottombarItem4 stores 3 and shows selectedIndicator3,
     * which is the same indicator showSelectedIndicator would pick for mode 3 on the next launch.
     */
    @Override
    public void onClick(View v) {
        if (v == titleView) {
            finish();
        } else if (v == bottombarItem1) {
            hideAllIndicators();
            selectedIndicator0.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(0);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        } else if (v == bottombarItem2) {
            hideAllIndicators();
            selectedIndicator1.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(1);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        } else if (v == bottombarItem3) {
            hideAllIndicators();
            selectedIndicator2.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(2);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        } else if (v == bottombarItem4) {
            hideAllIndicators();
            selectedIndicator3.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(3);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        } else if (v == bottombarItem5) {
            hideAllIndicators();
            selectedIndicator4.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(4);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        } else if (v == bottombarItem6) {
            hideAllIndicators();
            selectedIndicator5.setVisibility(View.VISIBLE);
            bottombarConfig.setBottomBarMode(5);
            MainThreadRunner.getInstance().handle(new IntObjectPair(257, null));
        }
    }

    /**
     * The theme comes from the intent extra, which defaults to false if absent. bindBottombars
     * runs before showSelectedIndicator, and applyTheme runs last so that it colors the previews
     * after disableAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottombarConfig = BrowserComponents.getInstance().getSearchEngines();
        findViews();
        bindBottombars();
        initTitleBar();
        showSelectedIndicator();
        applyTheme(getIntent().getBooleanExtra("nightMode", false));
    }
}
