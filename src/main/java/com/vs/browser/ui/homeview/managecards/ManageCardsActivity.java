/*
 * Shows a settings screen with one switch that turns the home page's most-visited card on or off,
 * reading and writing that setting through the search-engine settings held by BrowserComponents.
 * onCreate binds the views, colours them from the nightMode intent extra or the current theme,
 * loads the saved switch state and only then attaches listeners. Tapping the row flips the switch,
 * and every switch change goes through onCheckedChanged, which stores the value and posts a
 * message through MainThreadRunner. Tapping the title closes the screen.
 */
package com.vs.browser.ui.homeview.managecards;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.StatusBarUtils;
import app.res.drawables.StringIds;
import app.res.drawables.ViewIds;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class ManageCardsActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Filled by initViews; every other method reads these views, so initViews must run first.
     */
    public View rootLayout;
    public LinearLayout contentLayout;
    public View toolbar;
    public TextView titleView;

    public View mostVisitLayout;
    public TextView mostVisitTitle;
    public SwitchMaterial toggleSwitch;

    public final void setListeners() {
        titleView.setOnClickListener(this);
        mostVisitLayout.setOnClickListener(this);
        toggleSwitch.setOnCheckedChangeListener(this);
    }

    public final void initToggleState() {
        mostVisitTitle.setText(StringIds.home_most_visit);
        boolean enable = BrowserComponents.getInstance().getSearchEngines().isCardMostVisit();
        toggleSwitch.setChecked(enable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_cards;
    }

    /**
     * Sets the status bar, root, toolbar and content colours. Night mode wins over any theme.
     * Otherwise a theme that is non-null, not default and not user-added supplies its own drawable
     * and colours, and anything else falls back to the light resources.
     */
    public void applyTheme(boolean isDark) {
        int contentBgColor;
        if (isDark) {
            StatusBarUtils.setLightStatusBar(this, true);
            contentBgColor = ContextCompat.getColor(appContext, R.color.black_1d252d);
            rootLayout.setBackgroundResource(R.color.content_bg_night);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme != null && !theme.isDefault() && !theme.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                rootLayout.setBackground(theme.getThemeDrawable(appContext));
                toolbar.setBackgroundColor(theme.getToolbarColor());
                // Transparent so the theme drawable on rootLayout shows through the content card.
                contentBgColor = ContextCompat.getColor(appContext, R.color.transparent);
            } else {
                StatusBarUtils.setLightStatusBar(this, false);
                contentBgColor = ContextCompat.getColor(appContext, R.color.white);
                rootLayout.setBackgroundResource(R.color.content_bg);
                toolbar.setBackgroundResource(R.drawable.toolbar_bg);
            }
        }

        contentLayout.setBackgroundColor(contentBgColor);
    }

    public final void initViews() {
        rootLayout = findViewById(ViewIds.root_layout);
        toolbar = findViewById(ViewIds.toolbar);
        titleView = findViewById(ViewIds.title);
        titleView.setText(StringIds.home_manage_cards);

        // Looked up under rootLayout; its background is the one applyTheme sets last, after either
        // branch.
        contentLayout = rootLayout.findViewById(ViewIds.cardview_general);

        mostVisitLayout = findViewById(ViewIds.most_visit_layout);
        mostVisitTitle = mostVisitLayout.findViewById(ViewIds.title);
        toggleSwitch = mostVisitLayout.findViewById(ViewIds.toggle);
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            ManageCardsActivity.this.finish();
        } else if (v == mostVisitLayout) {
            // Flipping the switch here fires onCheckedChanged, so the row and the switch save the
            // setting through one path.
            toggleSwitch.setChecked(!toggleSwitch.isChecked());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == toggleSwitch) {
            BrowserComponents.getInstance().getSearchEngines().setCardMostVisit(isChecked);
            // Posts an IntObjectPair holding 262 to MainThreadRunner once the new value is stored.
            MainThreadRunner.getInstance().handle(new IntObjectPair(262));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // A missing nightMode extra selects the light branches of applyTheme.
        boolean isDark = getIntent().getBooleanExtra("nightMode", false);
        applyTheme(isDark);
        // Must come before setListeners: with no listener attached yet, restoring the saved state
        // does not write it back or post the 262 message.
        initToggleState();
        setListeners();
    }

}
