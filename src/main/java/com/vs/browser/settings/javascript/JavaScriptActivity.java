/*
 * Shows the stored JavaScript snippets in a list and lets the user add, edit, enable, disable or
 * remove each one. onCreate reads the night-mode flag passed by start, finds the views, fills the
 * list from BrowserDataManager and applies the theme last, since each step uses views found
 * earlier. A long press opens a popup menu for that row; add and edit share one dialog layout
 * whose confirm handler checks all three fields. Each change is written through
 * BrowserDataManager, reflected in the adapter and followed by a call to
 * ScriptInjector.loadScripts.
 */
package com.vs.browser.settings.javascript;

import app.util.MainThreadUtils;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;

import android.widget.PopupMenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.browser.script.ScriptInjector;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.JavaScript;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.List;

/**
 * Views are looked up once in findViews and kept in public fields; the adapter is created once in
 * setupRecyclerView, while the popup menu is replaced on every long press.
 */
public class JavaScriptActivity extends BaseSwipeBackActivity implements View.OnClickListener{

    public TextView titleView;
    public TextView addButton;
    /**
     * Points at the menu opened last; onPopupItemSelected dismisses it, which reaches the right
     * menu because showItemMenu replaces this field before showing a new one.
     */
    public ListPopupMenu popupMenu;
    public View containerView;
    public RecyclerView recyclerView;
    /**
     * Created in setupRecyclerView; every handler that touches the list relies on that having run
     * during onCreate.
     */
    public JavaScriptActivity.JavaScriptAdapter scriptAdapter;
    /**
     * Read once in onCreate from the "nightMode" extra, false when the extra is absent; it picks
     * the colours of the dialogs, the menu, the adapter text and the theme.
     */
    public boolean nightMode;
    /**
     * Singleton fetched in onCreate; its loadScripts is called after each insert, update or delete
     * of a stored script.
     */
    public ScriptInjector scriptChangeNotifier;
    public View toolbarView;

    /**
     * Looks up the title and domain text views once per row so convert can set them on each bind
     * without searching the view tree again.
     */
    public static class JavaScriptViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView domainView;
        public JavaScriptViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title);
            this.domainView = itemView.findViewById(R.id.a2v);
            ImageView iconView = itemView.findViewById(R.id.vo);
            ImageButton actionButton = itemView.findViewById(R.id.hp);


        }
    }

    /**
     * Handles a choice in a row's popup menu by its item id. Position and script were captured
     * when the menu opened, so they describe the row that was long-pressed. Removal drops the row
     * from the adapter before deleting the record; enable and disable change the flag on the same
     * object, rebind the row and then update the record. Any exception is printed and the menu is
     * still dismissed.
     */
    private void onPopupItemSelected(int position, JavaScript script, View itemView  ,int itemPosition, long itemId) {
        try {
            // Menu item ids of the item popup menu
            if (itemId == 2131296746L) {   //移除
                this.scriptAdapter.remove(position);
                BrowserDataManager.getInstance().deleteJavaScript(script);
                scriptChangeNotifier.loadScripts();

            } else if (itemId == 2131296748L) {  //编辑
                this.showEditDialog(script, position);

            } else if (itemId == 2131296749L) {  //启动

                // The flag is changed before notifyItemChanged so convert redraws the title
                // without the strike-through.
                script.setEnable(true);
                scriptAdapter.notifyItemChanged(position);
                BrowserDataManager.getInstance().updateJavaScript(script);
                scriptChangeNotifier.loadScripts();

            } else if (itemId == 2131296747L) {  //禁用

                // With the flag cleared, the rebound row gets the strike-through paint flag in
                // convert.
                script.setEnable(false);
                scriptAdapter.notifyItemChanged(position);
                BrowserDataManager.getInstance().updateJavaScript(script);
                scriptChangeNotifier.loadScripts();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block so the menu closes even when one of the branches throws.
        popupMenu.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }
    /**
     * The boolean travels as the "nightMode" extra that onCreate reads back.
     */
    public static void start(Context context, boolean nightMode) {
        Intent intent = new Intent(context, JavaScriptActivity.class);
        intent.putExtra("nightMode", nightMode);
        context.startActivity(intent);
    }


    /**
     * Returns whatever BrowserDataManager currently stores; it serves both the first fill and
     * refreshScripts after an insert.
     */
    public final List<JavaScript> loadScripts() {
         return BrowserDataManager.getInstance().getJavaScripts();
    }
    /**
     * Builds the adapter with the row layout, sets its text colour from nightMode, attaches it,
     * fills it and wires both click handlers. The colour is set before the data arrives, so the
     * first bind already uses it.
     */
    public final void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.appContext));
        JavaScriptActivity.JavaScriptAdapter adapter = new JavaScriptActivity.JavaScriptAdapter(this.appContext, R.layout.da);
        this.scriptAdapter = adapter;
        adapter.setTextColor(this.nightMode ? textColorNight : textColor);
        this.recyclerView.setAdapter(this.scriptAdapter);
        this.scriptAdapter.bindToRecyclerView(this.recyclerView);
        this.scriptAdapter.setNewData(this.loadScripts());
        this.scriptAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)(baseAdapter, itemView, position) -> {
            this.onItemClicked(baseAdapter, itemView, position);
        });
        // The returned boolean tells the library whether the long press was consumed.
        this.scriptAdapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener)(baseAdapter, itemView, position) -> {
            return this.onItemLongClicked(baseAdapter, itemView, position);
        });
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<JavaScript> scripts = this.scriptAdapter.getData();
            int count = scripts.size();
        } catch (Exception e) {
        }
    }
    /**
     * Opens the item menu only for a position inside the current data. For example, with three
     * scripts, positions 0 to 2 open a menu and return true, while 3 returns false. Exceptions are
     * swallowed and also yield false.
     */
    private boolean onItemLongClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<JavaScript> scripts = this.scriptAdapter.getData();
            if (position < scripts.size()) {
                this.showItemMenu(view, (JavaScript)scripts.get(position), position);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Makes the add button visible and labels it with the same string that titles the add and edit
     * dialogs.
     */
    public final void setupTexts() {
        this.titleView.setText(R.string.mp);
        this.addButton.setVisibility(View.VISIBLE);
        this.addButton.setText(R.string.ao);
    }
    /**
     * The title doubles as a back control: onClick finishes the activity when it is tapped.
     */
    public final void bindClickListeners() {
        this.titleView.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
    }

    /**
     * Must run before every other setup step, since they all use these fields; the list is
     * searched inside containerView, not the whole window.
     */
    public final void findViews() {
        this.containerView = this.findViewById(R.id.u8);
        toolbarView = this.findViewById(R.id.a14);
        this.titleView = this.findViewById(R.id.title);
        this.addButton = this.findViewById(R.id.i8);
        this.recyclerView = this.containerView.findViewById(android.R.id.list);
    }

    /**
     * Opens the shared script dialog prefilled from script and does nothing for null. Auto-dismiss
     * is off, so the dialog stays open until onEditConfirmed dismisses it; invalid input keeps it
     * up with an error on the field.
     */
    public final void showEditDialog(JavaScript script, final int position) {
        if (script != null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.hu, (ViewGroup)null);
            final EditText titleInput = dialogView.findViewById(R.id.jk);
            final EditText domainInput = dialogView.findViewById(R.id.ji);
            final EditText valueInput = dialogView.findViewById(R.id.jo);
            int background;
            if (this.nightMode) {
                background = R.drawable.c5;
            } else {
                background = R.drawable.c4;
            }

            titleInput.setBackgroundResource(background);
            domainInput.setBackgroundResource(background);
            valueInput.setBackgroundResource(background);
            titleInput.setText(script.getTitle());
            domainInput.setText(script.getDomain());
            valueInput.setText(script.getValue());

            try {
                // Posted with a 500 ms delay through MainThreadUtils, so focus and the soft
                // keyboard are requested after builder.show below has displayed the dialog.
                MainThreadUtils.postDelayed(()->{
                    titleInput.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) (titleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    inputManager.showSoftInput(titleInput, 0);
                }, 500L);
            } catch (Exception e) {
            }

            final JavaScript editedScript = script;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.theme(this.nightMode ? Theme.DARK : Theme.LIGHT);
            builder.title(R.string.ao);
            // Without this, a touch outside would close the dialog and drop the typed text.
            builder.canceledOnTouchOutside(false);
            builder.customView(dialogView, false);
            builder.negativeText(R.string.bs);
            builder.positiveText(R.string.c8);
            builder.autoDismiss(false);
            builder.onAny((dialog, action) -> this.onEditConfirmed(titleInput, domainInput, valueInput, editedScript, position, dialog, action));
            builder.show();
        }
    }

    /**
     * Runs for every dialog button. Only the positive button validates: the first empty field
     * among title, domain and value gets an error and the method returns without dismissing. A
     * blank domain with a filled title, for example, stops at the domain check. Valid input is
     * written into the existing object, the row is rebound, the record is updated and the injector
     * is called. Any other button just dismisses.
     */
    private void onEditConfirmed(EditText titleInput, EditText domainInput, EditText valueInput, JavaScript script, int position, com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction action) {
        String domain;
        String value;

        if (action == DialogAction.POSITIVE) {
            String title = titleInput.getText().toString();
            domain = domainInput.getText().toString();
            value = valueInput.getText().toString();
            if (TextUtils.isEmpty(title)) {
                // Title and domain share this error string; the value field uses a different one.
                titleInput.setError(this.appContext.getString(R.string.ff));
                return;
            }
            if (TextUtils.isEmpty(domain)) {
                domainInput.setError(this.appContext.getString(R.string.ff));
                return;
            }
            if (TextUtils.isEmpty(value)) {
                valueInput.setError(this.appContext.getString(R.string.o8));
                return;
            }
            script.setTitle(title);
            script.setDomain(domain);
            script.setValue(value);
            scriptAdapter.notifyItemChanged(position);
            BrowserDataManager.getInstance().updateJavaScript(script);
            scriptChangeNotifier.loadScripts();
        }
        dialog.dismiss();
    }


    /**
     * Night mode uses fixed resources and a light status bar setting of true. Otherwise the
     * bookmark store's current theme is applied only when it exists, is not the default and was
     * not added by the user. Every other case falls back to a plain background with
     * setLightStatusBar false.
     */
    public final void applyTheme(boolean night) {
        this.titleView.setActivated(night);
        ThemeInfo themeInfo;
        if (night) {
            StatusBarUtils.setLightStatusBar(this, true);
            this.toolbarView.setBackgroundResource(R.drawable.gf);
            this.containerView.setBackgroundResource(R.color.c1);
            this.titleView.setTextColor(textColorNight);
            this.addButton.setTextColor(textColorNight);
        } else {
            themeInfo = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

            // Only a built-in, non-default theme is applied to the views
            if (themeInfo != null && !themeInfo.isDefault() && !themeInfo.getUserAdd()) {
                StatusBarUtils.setStatusBarWithColor(this, false, themeInfo.getStatusBarColor());
                this.toolbarView.setBackgroundColor(themeInfo.getToolbarColor());
                this.containerView.setBackground(themeInfo.getThemeDrawable(this.appContext));

                int defaultTextColor = themeInfo.getDefaultTextColor();

                // Zero is treated as no colour, so the views keep their own text colours.
                if (defaultTextColor != 0) {
                    ViewTextColorUtils.setTextColorRecursive(this.containerView, defaultTextColor);
                }
            } else {
                this.containerView.setBackgroundResource(R.color.c0);
                StatusBarUtils.setLightStatusBar(this, false);
            }
        }
    }


    /**
     * Replaces the adapter data with a fresh read; after an insert, the new record's object exists
     * only in storage, so it cannot simply be appended.
     */
    public final void refreshScripts() {
        this.scriptAdapter.setNewData(this.loadScripts());
    }

    /**
     * Builds the same dialog as showEditDialog, but with empty fields and onAddConfirmed as the
     * handler.
     */
    public final void showAddDialog() {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.hu, (ViewGroup)null);
        final EditText titleInput = dialogView.findViewById(R.id.jk);
        final EditText domainInput = dialogView.findViewById(R.id.ji);
        final EditText valueInput = dialogView.findViewById(R.id.jo);
        int background;
        if (this.nightMode) {
            background = R.drawable.c5;
        } else {
            background = R.drawable.c4;
        }

        titleInput.setBackgroundResource(background);
        domainInput.setBackgroundResource(background);
        valueInput.setBackgroundResource(background);

        try {
            MainThreadUtils.postDelayed(()->{
                titleInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) (titleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                inputManager.showSoftInput(titleInput, 0);
            }, 500L);
        } catch (Exception e) {

        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(this.nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ao);
        builder.canceledOnTouchOutside(false);
        builder.customView(dialogView, false);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        builder.autoDismiss(false);
        builder.onAny((dialog, action) -> this.onAddConfirmed(titleInput, domainInput, valueInput, dialog, action));
        builder.show();
    }
    /**
     * Validates in the same order and with the same errors as onEditConfirmed. On success,
     * insertJavaScript receives title, value and domain in that order, which differs from the
     * dialog's field order. The list is then reloaded from storage.
     */
    private void onAddConfirmed(EditText titleInput, EditText domainInput, EditText valueInput, com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction action) {
        String domain;
        if (action == DialogAction.POSITIVE) {
            String title = titleInput.getText().toString();
            domain = domainInput.getText().toString();
            String value = valueInput.getText().toString();
            if (TextUtils.isEmpty(title)) {
                titleInput.setError(this.appContext.getString(R.string.ff));
                return;
            }
            if (TextUtils.isEmpty(domain)) {
                domainInput.setError(this.appContext.getString(R.string.ff));
                return;
            }
            if (TextUtils.isEmpty(value)) {
                valueInput.setError(this.appContext.getString(R.string.o8));
                return;
            }

            BrowserDataManager.getInstance().insertJavaScript(title, value, domain);
            refreshScripts();
            scriptChangeNotifier.loadScripts();
        }
        dialog.dismiss();
    }
    /**
     * Inflates the menu resource through a platform PopupMenu only to obtain a Menu; that
     * PopupMenu is never shown. Exactly one of the two state items stays visible, depending on
     * whether the script is enabled. The Menu is then shown through ListPopupMenu.
     */
    public final void showItemMenu(View anchor, JavaScript script, final int position) {
        PopupMenu menuBuilder = new PopupMenu(this.appContext, anchor);
        menuBuilder.inflate(R.menu.f);
        Menu menu = menuBuilder.getMenu();
        if (script.getEnable()) {
            menu.findItem(R.id.mm).setVisible(false);
            menu.findItem(R.id.mk).setVisible(true);
        } else {
            menu.findItem(R.id.mm).setVisible(true);
            menu.findItem(R.id.mk).setVisible(false);
        }
        final JavaScript selectedScript = script;
        this.popupMenu = new ListPopupMenu(this, anchor, menu);
        popupMenu.setRepositionOnLayout(false);
        this.popupMenu.setTheme(this.nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        // position and selectedScript are captured here, so the handler acts on the long-pressed
        // row.
        this.popupMenu.setItemClickListener((View itemView, int itemPosition, long itemId) -> {
            this.onPopupItemSelected(position, selectedScript, itemView, itemPosition, itemId);
        });
        this.popupMenu.show();
    }


    @Override
    public void onClick(View view) {
        // Only the title and the add button register this listener in bindClickListeners; any
        // other view falls through and is ignored.
        if (view == this.titleView) {
            this.finish();
        } else if (view == this.addButton) {
            this.showAddDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.nightMode = this.getIntent().getBooleanExtra("nightMode", false);
        this.scriptChangeNotifier = ScriptInjector.getInstance();
        this.findViews();
        this.setupTexts();
        this.bindClickListeners();
        this.setupRecyclerView();
        // Called last because it reads views set by findViews and may recolour the rows filled
        // just above.
        this.applyTheme(this.nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Binds each JavaScript to a row as its title and domain, and strikes through the title of
     * disabled scripts. A textColor of 0 means no override.
     */
    public static class JavaScriptAdapter extends BaseQuickAdapter<JavaScript, JavaScriptActivity.JavaScriptViewHolder> {
        public int textColor;

        public JavaScriptAdapter(Context context, int layoutResId) {
            super(layoutResId);
        }
        @Override
        public void convert(JavaScriptActivity.JavaScriptViewHolder holder, JavaScript script) {
            int color = this.textColor;
            if (color != 0) {
                holder.titleView.setTextColor(color);
            }

            holder.titleView.setText(script.getTitle());
            holder.domainView.setText(script.getDomain());
            boolean enabled = script.getEnable();

            // Disabled scripts are shown struck through
            if (enabled) {
                // Rows are recycled, so both branches must set the flags; otherwise a reused row
                // would keep the previous script's strike-through.
                holder.titleView.getPaint().setFlags(0);
            } else {
                holder.titleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        /**
         * Rebinds every row so the new colour also reaches rows already on screen.
         */
        public void setTextColor(int color) {
            this.textColor = color;
            this.notifyDataSetChanged();
        }
    }

}
