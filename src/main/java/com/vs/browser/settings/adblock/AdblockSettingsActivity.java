/*
 * Shows and edits the ad-blocking settings: a master switch, two dependent filter switches, a
 * blocked-ad counter with a reset dialog, and links to the marked-ads and whitelist pages.
 * onCreate reads the night flag and the IWebSettings instance, looks up the views and fills every
 * row from the stored settings. It attaches listeners only after that, so the initial setChecked
 * calls are not written back. Afterwards a row click flips its switch, the switch change saves the
 * new value through onCheckedChanged, and the master switch also enables or disables both filter
 * rows. Colors come last, chosen from the night flag or the stored custom theme.
 */
package com.vs.browser.settings.adblock;

import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;

/**
 * 广告拦截设置页。
 *
 * 负责管理总开关与子过滤开关、广告计数展示以及清除确认对话框的交互。
 */
public class AdblockSettingsActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** 夜间模式扩展参数键名。 */
    private static final String EXTRA_NIGHT_MODE = "nightMode";

    /** 夜间模式标记，直接来源于 Intent 扩展参数。 */
    public boolean nightMode;

    /** 浏览器设置接口。 */
    public IWebSettings webSettings;

    /**
     * View references filled by bindViews; they stay null until it runs, so every refresh,
     * listener and theme method depends on bindViews having been called first.
     */
    public View rootView;
    public View toolbarView;
    public TextView titleView;
    public TextView clearButton;
    public RelativeLayout headerLayout;
    public TextView countText;

    public LinearLayout contentLayout;

    /**
     * The three switch rows reuse the same child ids for their title and switch, which is why
     * bindViews searches inside each row view rather than the whole window.
     */
    public View adblockItem;
    public TextView adblockTitle;
    public SwitchMaterial adblockSwitch;

    public View filterItemOne;
    public TextView filterTitleOne;
    public SwitchMaterial filterSwitchOne;

    public View filterItemTwo;
    public TextView filterTitleTwo;
    public SwitchMaterial filterSwitchTwo;

    /**
     * The marked and whitelist rows have only a title; clicking them opens another page instead of
     * toggling a setting.
     */
    public View markedItem;
    public TextView markedTitle;

    public View whitelistItem;
    public TextView whitelistTitle;

    /**
     * 打开广告拦截设置页面。
     */
    public static void start(Context context, boolean nightMode) {
        // The night flag travels as an Intent extra, so the opened page uses the caller's mode
        // rather than reading the stored setting.
        Intent intent = new Intent(context, AdblockSettingsActivity.class);
        intent.putExtra(EXTRA_NIGHT_MODE, nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nightMode = intent.getBooleanExtra(EXTRA_NIGHT_MODE, false);
        webSettings = BrowserEnvironment.getInstance().getWebSettings();

        // The order matters: views must be found before anything sets them, and listeners are
        // bound after the refresh calls so that setChecked with the stored values does not trigger
        // onCheckedChanged and save the same values again.
        bindViews();
        initTitleBar();
        refreshAdblockState();
        refreshFilterOne();
        refreshFilterTwo();
        refreshCountText();
        setMarkedTitle();
        setWhitelistTitle();
        bindListeners();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定布局中的各控件引用。
     */
    public final void bindViews() {
        rootView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        clearButton = findViewById(R.id.i8);
        headerLayout = rootView.findViewById(R.id.bx);
        countText = rootView.findViewById(R.id.by);
        contentLayout = rootView.findViewById(R.id.f8);

        adblockItem = findViewById(R.id.vz);
        adblockTitle = adblockItem.findViewById(R.id.title);
        adblockSwitch = adblockItem.findViewById(R.id.a13);

        filterItemOne = findViewById(R.id.x4);
        filterTitleOne = filterItemOne.findViewById(R.id.title);
        filterSwitchOne = filterItemOne.findViewById(R.id.a13);

        filterItemTwo = findViewById(R.id.vy);
        filterTitleTwo = filterItemTwo.findViewById(R.id.title);
        filterSwitchTwo = filterItemTwo.findViewById(R.id.a13);

        markedItem = rootView.findViewById(R.id.x0);
        markedTitle = markedItem.findViewById(R.id.title);

        whitelistItem = rootView.findViewById(R.id.xn);
        whitelistTitle = whitelistItem.findViewById(R.id.title);
    }

    /**
     * 配置顶部标题栏：点击标题返回，点击右侧按钮弹出清除确认。
     */
    public final void initTitleBar() {
        View.OnClickListener clickListener = this::handleClick;
        titleView.setText(R.string.l_);
        titleView.setOnClickListener(clickListener);
        clearButton.setVisibility(View.VISIBLE);
        // The icon depends on the page's night flag; setCompoundDrawables draws with the
        // drawable's own bounds, so the 24dp square set below is what gives it its size.
        Drawable historyDrawable = ContextCompat.getDrawable(appContext,
                nightMode ? R.mipmap.b0 : R.mipmap.az);
        int size = DensityUtils.dpToPx(appContext, 24.0F);
        historyDrawable.setBounds(0, 0, size, size);
        clearButton.setCompoundDrawables(null, null, historyDrawable, null);
        clearButton.setOnClickListener(clickListener);
    }

    /**
     * 根据总开关状态更新子项可用性与展示文案。
     */
    public final void refreshAdblockState() {
        // Only the disabled case is handled here: when ad blocking is off both filter rows and
        // their switches are greyed out, while turning them back on is done by onCheckedChanged
        // when the master switch changes.
        boolean enabled = webSettings.isAdBlockEnabled();
        adblockTitle.setText(R.string.l_);
        adblockSwitch.setChecked(enabled);
        if (!enabled) {
            filterItemOne.setEnabled(false);
            filterSwitchOne.setEnabled(false);
            filterItemTwo.setEnabled(false);
            filterSwitchTwo.setEnabled(false);
        }
    }

    /**
     * 刷新第一条广告过滤开关文案与状态。
     */
    public final void refreshFilterOne() {
        filterTitleOne.setText(R.string.n3);
        // The two filter rows map to separate settings: this one to the power adblock flag, the
        // next one to the ad-block hint flag.
        filterSwitchOne.setChecked(webSettings.isPowerAdblockEnabled());
    }

    /**
     * 刷新第二条广告过滤开关文案与状态。
     */
    public final void refreshFilterTwo() {
        filterTitleTwo.setText(R.string.ld);
        filterSwitchTwo.setChecked(webSettings.isAdBlockHint());
    }

    /**
     * 注册交互监听器以响应点击与开关变化。
     */
    public final void bindListeners() {
        // Each switch row listens for both row clicks and switch changes; the row click only flips
        // the switch and the change listener does the saving, so either path ends in the same
        // setter.
        adblockItem.setOnClickListener(this);
        adblockSwitch.setOnCheckedChangeListener(this);

        filterItemOne.setOnClickListener(this);
        filterSwitchOne.setOnCheckedChangeListener(this);

        filterItemTwo.setOnClickListener(this);
        filterSwitchTwo.setOnCheckedChangeListener(this);

        markedItem.setOnClickListener(this);
        whitelistItem.setOnClickListener(this);
    }

    /**
     * 设置已标记广告项标题。
     */
    public final void setMarkedTitle() {
        markedTitle.setText(R.string.lf);
    }

    /**
     * 设置白名单项标题。
     */
    public final void setWhitelistTitle() {
        whitelistTitle.setText(R.string.lj);
    }

    /**
     * 更新已屏蔽广告数量提示。
     */
    public final void refreshCountText() {
        // Concatenating with an empty string turns the stored count into plain digits, e.g. 1234
        // is shown as "1234" with no grouping.
        countText.setText(webSettings.getAdBlockCount() + "");
    }

    /**
     * 依据亮/暗模式应用不同主题色与背景。
     */
    public final void applyTheme(boolean night) {
        titleView.setActivated(night);
        if (night) {
            // 夜间模式：统一采用深色主题并固定标题栏颜色。
            StatusBarUtils.setLightStatusBar(this, true);
            toolbarView.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            int itemColor = ContextCompat.getColor(appContext, R.color.hv);
            headerLayout.setBackgroundColor(itemColor);
            contentLayout.setBackgroundColor(itemColor);
            titleView.setTextColor(textColorNight);
            adblockTitle.setTextColor(textColorNight);
            filterTitleOne.setTextColor(textColorNight);
            filterTitleTwo.setTextColor(textColorNight);
            markedTitle.setTextColor(textColorNight);
            whitelistTitle.setTextColor(textColorNight);
        } else {
            // 日间模式：若存在自定义主题，则应用存储中的配色与背景。
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            // A missing, default or user-added theme falls back to the built-in light colors; only
            // other stored themes supply their own status bar, toolbar and background.
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbarView.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.c0);
                int itemColor = ContextCompat.getColor(appContext, R.color.hu);
                headerLayout.setBackgroundColor(itemColor);
                contentLayout.setBackgroundColor(itemColor);
            } else {
                final boolean lightStatusBar = false;
                StatusBarUtils.setStatusBarWithColor(this, lightStatusBar, themeInfo.getStatusBarColor());
                toolbarView.setBackgroundColor(themeInfo.getToolbarColor());
                rootView.setBackground(themeInfo.getThemeDrawable(appContext));
                int itemColor = ContextCompat.getColor(appContext, R.color.j_);
                headerLayout.setBackgroundColor(itemColor);
                contentLayout.setBackgroundColor(itemColor);
                int customTextColor = themeInfo.getDefaultTextColor();
                // A zero text color is treated as unset, so the layout's own text colors are kept.
                if (customTextColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(rootView, customTextColor);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 根据不同开关更新对应配置。
        if (buttonView == adblockSwitch) {
            // Saves first, then mirrors the new state onto both filter rows; e.g. unchecking
            // stores false and greys out both filter rows and switches, but leaves their own
            // stored values as they were.
            webSettings.setAdBlockEnabled(isChecked);
            filterItemOne.setEnabled(isChecked);
            filterSwitchOne.setEnabled(isChecked);
            filterItemTwo.setEnabled(isChecked);
            filterSwitchTwo.setEnabled(isChecked);
        } else if (buttonView == filterSwitchOne) {
            webSettings.setPowerAdblockEnabled(isChecked);
        } else if (buttonView == filterSwitchTwo) {
            webSettings.setAdBlockHint(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // 行点击委托给开关，实现整行可点的交互效果。
        if (view == adblockItem) {
            // Flipping the switch fires onCheckedChanged, which stores the new value, so this
            // branch never writes settings itself.
            adblockSwitch.setChecked(!adblockSwitch.isChecked());
        } else if (view == filterItemOne) {
            filterSwitchOne.setChecked(!filterSwitchOne.isChecked());
        } else if (view == filterItemTwo) {
            filterSwitchTwo.setChecked(!filterSwitchTwo.isChecked());
        } else if (view == markedItem) {
            // Both sub-pages receive this page's night flag so their colors match.
            AdblockMarkedActivity.start(this, nightMode);
        } else if (view == whitelistItem) {
            AdblockWhiteListActivity.start(this, nightMode);
        }
    }

    /**
     * 处理标题与清除按钮的点击事件。
     */
    private void handleClick(View view) {
        // The title and clear button use this separate listener because onClick already serves the
        // setting rows.
        if (view == titleView) {
            finish();
        } else if (view == clearButton) {
            // 对话框主题跟随设置中的夜间模式。
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            // The dialog theme follows the stored night mode (isNightMode), not the nightMode
            // extra this page was opened with, so the two can differ.
            builder.theme(webSettings.isNightMode() ? Theme.DARK : Theme.LIGHT);
            builder.title(R.string.lc);
            builder.content(R.string.lb);
            builder.negativeText(R.string.bs);
            builder.positiveText(R.string.c8);
            // onAny runs for every button, so the reset is guarded inside onClearConfirmed by
            // checking for the positive action.
            builder.onAny((dialog, which) -> onClearConfirmed(dialog, which));
            builder.show();
        }
    }

    /**
     * 处理清除确认结果。
     */
    private void onClearConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            // Resets the stored count to zero, redraws the counter so it shows "0", and reports
            // RESULT_OK to any caller that started this page for a result.
            webSettings.setAdBlockCount(0L);
            refreshCountText();
            setResult(RESULT_OK);
        }
    }
}
