/*
 * Settings page offering five user agent choices, stored as index 0 to 4 in IWebSettings: default,
 * chrome, mobile, desktop and custom. onCreate takes the settings object first, because
 * updateSelection reads from it, then binds the views, marks the current choice and applies the
 * theme. Each choice writes the index and sets a "uaIndex" result, but the page stays open. Custom
 * is chosen in CustomUserAgentActivity, started with request code 1, and onActivityResult stores
 * index 4 once that page returns RESULT_OK.
 */
package com.vs.browser.settings.useragent;

import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import app.browser.BrowserEnvironment;
import app.browser.data.BrowserDataManager;
import app.browser.core.BrowserComponents;

public class UserAgentActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    public View rootView;
    public View toolbar;
    public View defaultOption;
    public View chromeOption;
    public View mobileOption;
    public View desktopOption;
    public View customOption;
    public TextView titleView;
    public TextView defaultLabel;
    public TextView chromeLabel;
    public TextView mobileLabel;
    public TextView desktopLabel;
    public TextView customLabel;
    public TextView customTitle;
    public ImageView defaultCheck;
    public ImageView chromeCheck;
    public ImageView mobileCheck;
    public ImageView desktopCheck;
    public ImageView customCheck;
    public LinearLayout contentLayout;
    /**
     * Holds the chosen index; written on each choice, and read once in onCreate through
     * updateSelection.
     */
    public IWebSettings webSettings;
    public boolean nightMode;

    @Override
    public int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webSettings = BrowserEnvironment.getInstance().getWebSettings();
        nightMode = getIntent().getBooleanExtra("nightMode", false);

        findViews();
        setTitleText();
        bindClickListeners();
        updateSelection();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(Activity activity, boolean nightMode, int requestCode) {
        Intent intent = new Intent(activity, UserAgentActivity.class);
        intent.putExtra("nightMode", nightMode);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void findViews() {
        rootView = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        contentLayout = findViewById(R.id.fa);
        defaultOption = findViewById(R.id.a29);
        defaultLabel = findViewById(R.id.a25);
        defaultCheck = findViewById(R.id.vp);
        chromeOption = findViewById(R.id.a2c);
        chromeLabel = findViewById(R.id.a28);
        chromeCheck = findViewById(R.id.vt);
        mobileOption = findViewById(R.id.a2b);
        mobileLabel = findViewById(R.id.a27);
        mobileCheck = findViewById(R.id.vs);
        desktopOption = findViewById(R.id.a2_);
        desktopLabel = findViewById(R.id.a2d);
        desktopCheck = findViewById(R.id.vq);
        customOption = findViewById(R.id.a2a);
        customLabel = findViewById(R.id.a26);
        customTitle = findViewById(R.id.a2v);
        customCheck = findViewById(R.id.vr);
    }

    public final void bindClickListeners() {
        titleView.setOnClickListener(this);
        defaultOption.setOnClickListener(this);
        chromeOption.setOnClickListener(this);
        mobileOption.setOnClickListener(this);
        desktopOption.setOnClickListener(this);
        customOption.setOnClickListener(this);
    }

    public final void setTitleText() {
        titleView.setText(R.string.ob);
    }

    /**
     * An index outside 0 to 4 falls back to 0; for example, a stored 7 shows the default check.
     * Only one check is made VISIBLE here and the others keep their layout state. Index 4 also
     * shows the title of the stored selected custom agent, if there is one.
     */
    public final void updateSelection() {
        int index = webSettings.getUserAgentIndex();
        if (index < 0 || index > 4) {
            index = 0;
        }
        if (index == 0) {
            defaultCheck.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            chromeCheck.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            mobileCheck.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            desktopCheck.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            customCheck.setVisibility(View.VISIBLE);
            UserAgent selected = BrowserDataManager.getInstance().getSelectedUserAgent();
            if (selected != null) {
                customTitle.setText(selected.getTitle());
            }
        }
    }

    /**
     * Hides all five checks and then shows one, so after any choice exactly one check is visible.
     */
    public final void showOnlyCheck(View checkView) {
        defaultCheck.setVisibility(View.GONE);
        chromeCheck.setVisibility(View.GONE);
        mobileCheck.setVisibility(View.GONE);
        desktopCheck.setVisibility(View.GONE);
        customCheck.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the result without finishing; a later choice replaces it, and the caller gets the last
     * one.
     */
    public final void returnResult(int index) {
        Intent intent = new Intent();
        intent.putExtra("uaIndex", index);
        setResult(RESULT_OK, intent);
    }

    /**
     * Has three cases like the list page. In the themed case a non-zero default text color is
     * applied to every text view under rootView, the title included.
     */
    public final void applyTheme(boolean nightMode) {
        titleView.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            int backgroundColor = ContextCompat.getColor(appContext, R.color.hv);
            contentLayout.setBackgroundColor(backgroundColor);
            defaultLabel.setTextColor(textColorNight);
            chromeLabel.setTextColor(textColorNight);
            mobileLabel.setTextColor(textColorNight);
            desktopLabel.setTextColor(textColorNight);
            customLabel.setTextColor(textColorNight);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme == null || theme.isDefault() || theme.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.c0);
                int backgroundColor = ContextCompat.getColor(appContext, R.color.hu);
                contentLayout.setBackgroundColor(backgroundColor);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                toolbar.setBackgroundColor(theme.getToolbarColor());
                rootView.setBackground(theme.getThemeDrawable(appContext));
                int backgroundColor = ContextCompat.getColor(appContext, R.color.j_);
                contentLayout.setBackgroundColor(backgroundColor);
                int textColor = theme.getDefaultTextColor();
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootView, textColor);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the launch in onClick. CustomUserAgentActivity sets RESULT_OK
        // only together with an intent, so data carries the chosen title.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String title = data.getStringExtra("title");
            showOnlyCheck(customCheck);
            customTitle.setText(title);
            // Only the index is stored here; the chosen custom agent was already saved by
            // CustomUserAgentActivity.
            webSettings.setUserAgentIndex(4);
            returnResult(4);
        }
    }

    /**
     * A fixed option shows its check, clears the custom title, stores the index and sets the
     * result, then clears the stored custom selection. For example, tapping mobileOption stores 2
     * and returns uaIndex 2.
     */
    @Override
    public void onClick(View view) {
        if (view == titleView) {
            finish();
            return;
        } else if (view == defaultOption) {
            showOnlyCheck(defaultCheck);
            customTitle.setText("");
            webSettings.setUserAgentIndex(0);
            returnResult(0);
        } else if (view == chromeOption) {
            showOnlyCheck(chromeCheck);
            customTitle.setText("");
            webSettings.setUserAgentIndex(1);
            returnResult(1);
        } else if (view == mobileOption) {
            showOnlyCheck(mobileCheck);
            customTitle.setText("");
            webSettings.setUserAgentIndex(2);
            returnResult(2);
        } else if (view == desktopOption) {
            showOnlyCheck(desktopCheck);
            customTitle.setText("");
            webSettings.setUserAgentIndex(3);
            returnResult(3);
        } else {
            // The custom row changes nothing here; the index becomes 4 only when onActivityResult
            // receives a result.
            if (view == customOption) {
                CustomUserAgentActivity.start(this, nightMode, 1);
            }
            return;
        }
        // Reached only by the four fixed-option branches, not by the title tap, custom or
        // fall-through ones.
        BrowserDataManager.getInstance().clearSelectedUserAgents();
    }
}
