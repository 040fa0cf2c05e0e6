/*
 * Lists the sites excluded from ad blocking and lets the user add or delete them. The list is read
 * from BrowserDataManager into a WhitelistAdapter. Adding goes through an input dialog that
 * validates and normalizes the URL, inserts it and reloads the whole list. Deleting a row removes
 * it from the database by URL and then from the adapter at that position. The night flag from the
 * Intent picks the page colors, the dialog theme, the item text color and the delete icon.
 */
package com.vs.browser.settings.adblock;

import app.util.StatusBarUtils;
import app.util.UrlUtils;

import app.browser.data.BrowserDataManager;
import app.browser.core.BrowserComponents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.AdblockWhitelist;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

import java.util.List;

/**
 * 广告白名单管理页。
 *
 * 展示与维护被排除在广告拦截范围外的网站列表，支持新增、删除与主题切换。
 */
public class AdblockWhiteListActivity extends BaseSwipeBackActivity {

    /** 夜间模式扩展参数键名。 */
    private static final String EXTRA_NIGHT_MODE = "nightMode";

    /** 当前是否为夜间模式。 */
    public boolean nightMode;

    public View rootView;
    public View toolbarView;
    public TextView titleView;
    public TextView addButton;
    public RecyclerView listView;

    /**
     * Created in initList; reloadList and removeItem use it, so they must not run before onCreate
     * has finished.
     */
    public WhitelistAdapter adapter;

    /**
     * 打开白名单管理页面的快捷入口。
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, AdblockWhiteListActivity.class);
        intent.putExtra(EXTRA_NIGHT_MODE, nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nightMode = intent.getBooleanExtra(EXTRA_NIGHT_MODE, false);

        bindViews();
        initTitleBar();
        initList();
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 读取布局中的控件引用。
     */
    public final void bindViews() {
        rootView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        addButton = findViewById(R.id.i8);
        listView = rootView.findViewById(android.R.id.list);
    }

    /**
     * 配置顶部标题栏与新增按钮事件。
     */
    public final void initTitleBar() {
        titleView.setText(R.string.lj);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.ao);
        View.OnClickListener listener = this::handleClick;
        titleView.setOnClickListener(listener);
        addButton.setOnClickListener(listener);
    }

    /**
     * 初始化列表控件与数据适配器。
     */
    public final void initList() {
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(appContext));
        // The text color is fixed when the adapter is built, so a later applyTheme call does not
        // recolor existing rows.
        int typeColor = nightMode ? textColorNight : textColor;
        adapter = new WhitelistAdapter(appContext, R.layout.d7, typeColor);
        listView.setAdapter(adapter);
        // Delete-button clicks registered in convert reach removeItem through the child-click
        // listener set below.
        adapter.bindToRecyclerView(listView);
        adapter.setNewData(loadWhitelist());
        adapter.setOnItemChildClickListener(this::removeItem);
    }

    /**
     * 从数据库加载白名单数据。
     */
    public final List<AdblockWhitelist> loadWhitelist() {
        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        return dataManager.getAdblockWhitelist();
    }

    /**
     * 重新读取数据库并刷新列表。
     */
    public final void reloadList() {
        // Replaces the adapter data with a fresh database read rather than inserting one row, so
        // the list order follows whatever getAdblockWhitelist returns.
        adapter.setNewData(loadWhitelist());
    }

    /**
     * 根据是否为夜间模式设置背景与文字色彩。
     */
    public final void applyTheme(boolean night) {
        titleView.setActivated(night);
        if (night) {
            // 夜间模式：直接采用深色主题并使用夜间模式的文字颜色。
            StatusBarUtils.setLightStatusBar(this, true);
            toolbarView.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            titleView.setTextColor(textColorNight);
        } else {
            // 日间模式：检测是否存在自定义主题并应用对应色彩。
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo == null || themeInfo.isDefault() || themeInfo.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbarView.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.bz);
            } else {
                final boolean lightStatusBar = false;
                StatusBarUtils.setStatusBarWithColor(this, lightStatusBar, themeInfo.getStatusBarColor());
                toolbarView.setBackgroundColor(themeInfo.getToolbarColor());
                rootView.setBackground(themeInfo.getThemeDrawable(appContext));
            }
        }
    }

    /**
     * 处理标题与新增按钮的点击事件。
     */
    private void handleClick(View view) {
        if (view == addButton) {
            showAddDialog();
        } else if (view == titleView) {
            finish();
        }
    }

    /**
     * 弹出对话框以输入新的白名单网址。
     */
    public final void showAddDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ao);
        // Empty input is not allowed, and the input callback does nothing because the text is read
        // in onAddConfirmed.
        builder.input(getString(R.string.la), null, false, (dialog, input) -> { });
        builder.canceledOnTouchOutside(false);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        // With auto dismiss off, pressing a button does not close the dialog, which lets
        // onAddConfirmed keep it open on an invalid URL; in turn it must dismiss the dialog on
        // every other path.
        builder.autoDismiss(false);
        builder.onAny((dialog, which) -> onAddConfirmed(dialog, which));
        builder.show();
    }

    /**
     * 处理用户在对话框中的确认操作。
     */
    private void onAddConfirmed(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            EditText input = dialog.getInputEditText();
            if (input != null) {
                try {
                    String url = input.getText().toString();
                    // Only valid URLs are stored, and only in normalized form; the list is then
                    // reloaded from the database to show the new entry.
                    if (UrlUtils.isValidUrl(url)) {
                        BrowserDataManager.getInstance().insertAdblockWhitelist(UrlUtils.normalizeUrl(url));
                        reloadList();
                    } else {
                        input.setError(getString(R.string.fm));
                        return; // 不关闭对话框，让用户重新输入。
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for the negative button, a saved URL, a missing input field or a caught
        // exception; e.g. cancel skips the positive branch and just closes.
        dialog.dismiss();
    }

    /**
     * 删除指定条目并更新列表显示。
     */
    private void removeItem(BaseQuickAdapter ada, View view, int position) {
        List<AdblockWhitelist> datas = adapter.getData();
        try {
            // A position past the end, e.g. 3 on a two-entry list, is ignored rather than thrown;
            // the database row is deleted by URL before the adapter drops the row at that
            // position.
            if (position < datas.size()) {
                AdblockWhitelist item = datas.get(position);
                BrowserDataManager.getInstance().deleteAdblockWhitelistByUrl(item.getUrl());
                adapter.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RecyclerView 使用的自定义适配器，负责渲染白名单条目。
     */
    public class WhitelistAdapter extends BaseQuickAdapter<AdblockWhitelist, WhitelistViewHolder> {

        /** 条目文字颜色。 */
        public final int textColor;

        /**
         * 构造函数。
         *
         * @param context      上下文
         * @param resId        条目布局资源
         * @param textColorVal 适配器渲染文字时使用的颜色
         */
        public WhitelistAdapter(Context context, int resId, int textColorVal) {
            super(resId);
            textColor = textColorVal;
        }

        @Override
        public void convert(WhitelistViewHolder helper, AdblockWhitelist item) {
            try {
                // 亮/暗模式使用不同的删除按钮图标。
                int del = nightMode ? R.mipmap.b0 : R.mipmap.az;
                helper.deleteButton.setImageResource(del);
                helper.titleView.setTextColor(textColor);
                helper.titleView.setText(item.getUrl());
                // Registers the delete button for child clicks, which the activity routes to
                // removeItem.
                helper.addOnClickListener(R.id.hp);
            } catch (Exception e) {
                // 忽略渲染异常。
            }
        }
    }

    /**
     * RecyclerView 条目持有者，缓存子视图引用。
     */
    public static class WhitelistViewHolder extends BaseViewHolder {

        /** 展示网址的标题文本。 */
        public TextView titleView;

        /** 删除该条目的按钮。 */
        public ImageButton deleteButton;

        public WhitelistViewHolder(View view) {
            super(view);
            // Looks up both child views once per row view so convert can set them directly.
            titleView = view.findViewById(R.id.title);
            deleteButton = view.findViewById(R.id.hp);
        }
    }
}
