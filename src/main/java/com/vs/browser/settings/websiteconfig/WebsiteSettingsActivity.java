/*
 * Lists saved per-website configurations and lets the user open, add or delete them. onCreate
 * reads nightMode from the extra written by start, then finds views, wires the toolbar, fills the
 * list from BrowserDataManager and applies the theme, in that order because each later step uses
 * fields set by the earlier ones. Tapping a row or confirming a valid URL in the add dialog
 * launches CustomWebsiteConfigActivity with request code 1, and a RESULT_OK result for that code
 * reloads the whole list. A long press opens a popup menu whose delete item removes the row from
 * the adapter and then from storage.
 */
package com.vs.browser.settings.websiteconfig;

import app.util.DensityUtils;
import app.util.UrlUtils;
import app.util.ViewTextColorUtils;
import app.util.StatusBarUtils;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.popupmenu.ListPopupMenu;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import java.util.List;

public class WebsiteSettingsActivity extends BaseSwipeBackActivity {

    public boolean nightMode;

    public View contentView;
    public View toolbarView;
    public TextView titleView;
    public TextView actionButton;
    public RecyclerView recyclerView;
    public WebsiteConfigAdapter adapter;

    public static class WebsiteConfigViewHolder extends BaseViewHolder {

        public TextView titleView;

        public WebsiteConfigViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public static class WebsiteConfigAdapter extends BaseQuickAdapter<WebsiteConfig, WebsiteConfigViewHolder> {

        /**
         * Zero means no color was set, and convert then leaves the layout's own title color in
         * place.
         */
        public int textColor;

        public WebsiteConfigAdapter(Context context, int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WebsiteConfigViewHolder helper, WebsiteConfig item) {
            if (textColor != 0) {
                helper.titleView.setTextColor(textColor);
            }

            // The host is shown when present; a null or empty host falls back to the full URL.
            String title = item.getHost();
            if (TextUtils.isEmpty(title)) {
                title = item.getUrl();
            }

            helper.titleView.setText(title);
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }

    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, WebsiteSettingsActivity.class);
        // The key must match the one read in onCreate, which defaults to false when it is absent.
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b2;
    }

    public final List<WebsiteConfig> loadWebsiteConfigs() {
        return BrowserDataManager.getInstance().getWebsiteConfigs();
    }

    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(appContext));
        adapter = new WebsiteConfigAdapter(appContext, R.layout.dc);
        // The color is picked once here from night mode, so rows bound later keep it.
        adapter.setTextColor(nightMode ? textColorNight : textColor);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(loadWebsiteConfigs());
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    public final void setupToolbarButtons() {
        // One listener serves both views; onViewClick tells them apart by identity.
        View.OnClickListener onClickListener = view -> onViewClick(view);

        titleView.setText(R.string.od);
        titleView.setOnClickListener(onClickListener);

        actionButton.setVisibility(View.VISIBLE);
        Drawable addIcon = androidx.core.content.ContextCompat.getDrawable(appContext, nightMode ? R.mipmap.ao : R.mipmap.ap);
        int length = DensityUtils.dpToPx(appContext, 24.0F);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // line the icon would have empty bounds and not show; 24dp is converted to pixels for the
        // current density.
        addIcon.setBounds(0, 0, length, length);
        actionButton.setCompoundDrawables(null, null, addIcon, null);
        actionButton.setOnClickListener(onClickListener);
    }

    public final void setupEmpty() {
    }

    /**
     * Must run before the setup and theme methods, since they dereference these fields.
     */
    public final void findViews() {
        contentView = findViewById(R.id.u8);
        toolbarView = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        actionButton = findViewById(R.id.i8);
        recyclerView = findViewById(android.R.id.list);
    }

    public final void applyTheme(boolean nightMode) {
        titleView.setActivated(nightMode);
        
        // Three cases are handled: night mode, a non-default theme not added by the user, and
        // otherwise the default light look.
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);

            toolbarView.setBackgroundResource(R.drawable.gf);
            contentView.setBackgroundResource(R.color.c1);

            titleView.setTextColor(textColorNight);
            actionButton.setTextColor(textColorNight);
        } else {
            ThemeInfo themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                toolbarView.setBackgroundColor(themeInfo.getToolbarColor());

                Drawable backgroundDrawable = themeInfo.getThemeDrawable(appContext);
                contentView.setBackground(backgroundDrawable);

                int textColor = themeInfo.getDefaultTextColor();
                // Zero means the theme defines no text color, so existing colors are left as they
                // are.
                if (textColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(contentView, textColor);
                }
            } else {
                StatusBarUtils.setLightStatusBar(this, false);

                toolbarView.setBackgroundResource(R.drawable.ge);
                contentView.setBackgroundResource(R.color.c0);
            }
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            List<WebsiteConfig> adapterData = adapter.getData();
            // A position past the end is ignored, and any exception here is swallowed.
            if (position < adapterData.size()) {
                WebsiteConfig websiteConfig = adapterData.get(position);
                // A null URL plus an existing config opens that entry; request code 1 is the one
                // onActivityResult reloads on.
                CustomWebsiteConfigActivity.launch(this, nightMode, null, websiteConfig, 1);
            }
        } catch (Exception ignored) { }
    }

    private void onViewClick(View view) {
        if (view == titleView) {
            finish();
        } else if (view == actionButton) {
            showAddDialog();
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        try {
            if (position < adapter.getData().size()) {
                showItemMenu(view, position);
            }
        } catch (Exception ignored) { }
        // Returning true consumes the long press even when no menu is shown.
        return true;
    }

    public final void showItemMenu(View anchor, final int position) {
        try {
            ListPopupMenu listPopupMenu = new ListPopupMenu(this, anchor, R.menu.l);
            listPopupMenu.setRepositionOnLayout(false);
            listPopupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
            // The long-pressed row position is captured here and passed along with the menu's own
            // click arguments.
            listPopupMenu.setItemClickListener((menuItemView, itemPosition, id) ->
                    onPopupMenuItemClick(position, listPopupMenu, menuItemView, itemPosition, id)
            );
            listPopupMenu.show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public final void showAddDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ao);
        builder.canceledOnTouchOutside(true);
        // The input callback does nothing; the text is read and checked in onAddDialogAction when
        // a button is pressed.
        builder.input(getString(R.string.b7), null, (dialog, input) -> {});
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        // With auto-dismiss off, the dialog stays open on an invalid URL so the error can show;
        // each branch of onAddDialogAction dismisses it itself.
        builder.autoDismiss(false);
        builder.onAny((dialog, which) -> onAddDialogAction(dialog, which));
        builder.show();
    }

    private void onAddDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            try {
                String url = dialog.getInputEditText().getText().toString();
                if (!UrlUtils.isValidUrl(url)) {
                    dialog.getInputEditText().setError(getString(R.string.fm));
                } else {
                    // A URL with a null config starts a new entry instead of editing one.
                    CustomWebsiteConfigActivity.launch(this, nightMode, url, null, 1);
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            // Any non-positive action, such as the negative button, just closes the dialog.
            dialog.dismiss();
        }
    }

    private void onPopupMenuItemClick(int position, ListPopupMenu refer, View view, int itemPosition, long id) {
        // Menu item that deletes the entry
        if (id == 2131297358L) {
            try {
                List<WebsiteConfig> adapterData = adapter.getData();
                if (position < adapterData.size()) {
                    // The item is read before adapter.remove shifts the list; if the storage
                    // delete then throws, the row is already gone from the screen until the list
                    // is reloaded.
                    WebsiteConfig remove = adapterData.get(position);
                    adapter.remove(position);
                    BrowserDataManager.getInstance().deleteWebsiteConfig(remove);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // The menu closes after any item, including ones this method does not handle.
        refer.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = getIntent().getBooleanExtra("nightMode", false);

        findViews();
        setupToolbarButtons();
        setupRecyclerView();
        setupEmpty();
        applyTheme(nightMode);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads; the list is replaced in full from storage,
        // so edits and additions made in the launched screen appear.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    adapter.setNewData(loadWebsiteConfigs());
                    break;
            }
        }
    }
}
