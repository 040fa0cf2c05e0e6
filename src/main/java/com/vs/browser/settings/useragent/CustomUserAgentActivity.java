/*
 * Shows the stored custom user agents in a list, lets the user mark one as selected, and hands its
 * id, title and value back to the caller as the activity result. onCreate looks up the views, sets
 * up the header, builds the list from BrowserDataManager, then applies the theme. Tapping a row
 * moves the single selected flag, writes the whole list back to storage and sets the result. A
 * long press on a row that is not selected opens a delete/edit popup. The add and edit dialogs
 * share one layout, check input, write through BrowserDataManager and then reload the list.
 */
package com.vs.browser.settings.useragent;

import app.util.StatusBarUtils;
import app.util.MainThreadUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;
import com.vs.commonview.popupmenu.ListPopupMenu;

import java.util.List;

import app.browser.data.BrowserDataManager;
import app.browser.core.BrowserComponents;

public class CustomUserAgentActivity extends BaseSwipeBackActivity {

    public TextView titleView;
    public TextView addButton;
    public RecyclerView recyclerView;
    public View rootView;
    public View toolbar;
    public UserAgentAdapter adapter;
    /**
     * Set only by a row tap; triggerReturnSelectedAgent reads it to build the result intent.
     */
    public UserAgent selectedAgent;

    /**
     * Read from the "nightMode" launch extra, false when absent; picks the page, popup and dialog
     * themes.
     */
    public boolean nightMode;

    /**
     * Kept so onPopupItemClick can dismiss the menu; each long press replaces it with a new one.
     */
    public ListPopupMenu popupMenu;

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = getIntent().getBooleanExtra("nightMode", false);

        findViews();
        setupHeader();
        setupRecyclerView();
        // Must run after setupRecyclerView, because both theme branches that set text colors call
        // adapter.setItemTextColor and the adapter does not exist before then.
        applyTheme(nightMode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the list for a result. If no row is tapped, setResult is never called, so the caller
     * gets Android's default RESULT_CANCELED.
     */
    public static void start(Activity activity, boolean nightMode, int requestCode) {
        Intent intent = new Intent(activity, CustomUserAgentActivity.class);
        intent.putExtra("nightMode", nightMode);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void findViews() {
        rootView = findViewById(R.id.u8);
        toolbar = findViewById(R.id.a14);
        titleView = findViewById(R.id.title);
        addButton = findViewById(R.id.i8);
        // The list is looked up under rootView by the platform list id, not by an app id.
        recyclerView = rootView.findViewById(android.R.id.list);
    }

    public final void setupHeader() {
        String title = getString(R.string.o5) + " " + getString(R.string.ob);
        titleView.setText(title);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(R.string.ao);
        // One listener serves both views and tells them apart by identity; tapping the title
        // closes the page like a back button.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == addButton) {
                    showAddDialog();
                } else if (view == titleView) {
                    finish();
                }
            }
        };
        titleView.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
    }

    public final List<UserAgent> loadAgents() {
        return BrowserDataManager.getInstance().getUserAgents();
    }

    public final void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        adapter = new UserAgentAdapter(appContext, R.layout.db);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(loadAgents());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    List<UserAgent> list = getUserAgentAdapter().getData();
                    // Positions at or past the end of the data are ignored, so list.get below
                    // stays in range.
                    if (i < list.size()) {
                        // Every flag is cleared first so only the tapped row ends up selected.
                        // With three rows and a tap on index 1, the flags become false, true,
                        // false.
                        for (UserAgent item : list) {
                            item.setSelected(false);
                        }
                        UserAgent item = list.get(i);
                        item.setSelected(true);
                        setSelectedAgent(item);
                        // The result is set on every tap and stays set. The page does not finish,
                        // so a later tap overwrites it and the caller gets the last chosen agent.
                        triggerReturnSelectedAgent();
                        // All rows are redrawn, because the check icon leaves the previously
                        // selected row as well as appearing on the new one.
                        getUserAgentAdapter().notifyItemRangeChanged(0, list.size());
                        // The whole list is saved, so the new selected flags persist.
                        BrowserDataManager.getInstance().updateUserAgents(list);
                    }
                } catch (Exception e) {
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    List<UserAgent> list = getUserAgentAdapter().getData();
                    if (i < list.size()) {
                        UserAgent item = list.get(i);
                        // The selected row gets no menu, so the agent in use cannot be deleted or
                        // edited from here.
                        if (!item.getSelected()) {
                            showPopupMenu(view, i);
                        }
                    }
                } catch (Exception e) {
                }
                // Returning true consumes the long press, so no row click follows it.
                return true;
            }
        });
    }

    public final void triggerReturnSelectedAgent() {
        // Only an agent that is still flagged selected produces a result.
        if (selectedAgent != null && selectedAgent.getSelected()) {
            Intent intent = new Intent();
            intent.putExtra("id", selectedAgent.getId());
            intent.putExtra("title", selectedAgent.getTitle());
            intent.putExtra("value", selectedAgent.getValue());
            // The extras are "id", "title" and "value"; UserAgentActivity reads "title" from them.
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Replaces the adapter data with a fresh copy from storage, so rows and selected flags reflect
     * what was last saved.
     */
    public final void reloadAgents() {
        adapter.setNewData(loadAgents());
    }

    private UserAgentAdapter getUserAgentAdapter() {
        return adapter;
    }

    private UserAgent setSelectedAgent(UserAgent item) {
        selectedAgent = item;
        return selectedAgent;
    }

    /**
     * Has three cases: night mode, no theme or a default or user-added theme, and any other theme,
     * which takes its colors from ThemeInfo.
     */
    public final void applyTheme(boolean nightMode) {
        titleView.setActivated(nightMode);
        if (nightMode) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.gf);
            rootView.setBackgroundResource(R.color.c1);
            titleView.setTextColor(textColorNight);
            addButton.setTextColor(textColorNight);
            adapter.setItemTextColor(textColorNight);
        } else {
            ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (theme == null || theme.isDefault() || theme.getUserAdd()) {
                StatusBarUtils.setLightStatusBar(this, false);
                toolbar.setBackgroundResource(R.drawable.ge);
                rootView.setBackgroundResource(R.color.bz);
            } else {
                StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
                toolbar.setBackgroundColor(theme.getToolbarColor());
                rootView.setBackground(theme.getThemeDrawable(appContext));
                int textColor = theme.getDefaultTextColor();
                // A text color of 0 is treated as unset, and the colors the layout already has are
                // kept.
                if (textColor != 0) {
                    titleView.setTextColor(textColor);
                    addButton.setTextColor(textColor);
                    adapter.setItemTextColor(textColor);
                }
            }
        }
    }

    /**
     * The index is the row position at the moment of the long press, and it is captured for the
     * menu callback.
     */
    public final void showPopupMenu(View anchor, final int index) {
        popupMenu = new ListPopupMenu(this, anchor, R.menu.k);
        popupMenu.setRepositionOnLayout(false);
        popupMenu.setTheme(nightMode ? ListPopupMenu.Theme.DARK : ListPopupMenu.Theme.LIGHT);
        popupMenu.setItemClickListener((itemView, position, itemId) -> onPopupItemClick(index, itemView, position, itemId));
        popupMenu.show();
    }

    private void onPopupItemClick(int index, View itemView, int position, long itemId) {
        try {
            // delete menu item
            if (itemId == 2131297345L) {
                List<UserAgent> list = getUserAgentAdapter().getData();
                if (index < list.size()) {
                    // The item is read before adapter.remove, because removal shifts the later
                    // rows down and the same index would then point at a different agent.
                    UserAgent item = list.get(index);
                    adapter.remove(index);
                    BrowserDataManager.getInstance().deleteUserAgent(item);
                }
            // edit menu item
            } else if (itemId == 2131297346L) {
                List<UserAgent> list = getUserAgentAdapter().getData();
                if (index < list.size()) {
                    UserAgent item = list.get(index);
                    showEditDialog(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either branch and after a caught exception, so the menu always closes.
        popupMenu.dismiss();
    }

    public final void showAddDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.hv, null);
        final EditText titleInput = contentView.findViewById(R.id.jj);
        final EditText valueInput = contentView.findViewById(R.id.jm);
        int backgroundResId = nightMode ? R.drawable.c5 : R.drawable.c4;
        titleInput.setBackgroundResource(backgroundResId);
        valueInput.setBackgroundResource(backgroundResId);
        try {
            // Posted 500 ms later, so it runs after builder.show() below has put the dialog on
            // screen, then focuses the title field and raises the keyboard.
            MainThreadUtils.postDelayed(() -> {
                titleInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) titleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(titleInput, 0);
            }, 500L);
        } catch (Exception e) {
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ao);
        // With outside taps ignored and autoDismiss off, only saveNewAgent closes the dialog. A
        // failed check therefore keeps the dialog open with the typed text.
        builder.canceledOnTouchOutside(false);
        builder.customView(contentView, false);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        builder.autoDismiss(false);
        // onAny sends every button press to saveNewAgent, which separates the positive button from
        // the rest.
        builder.onAny((dialog, which) -> saveNewAgent(titleInput, valueInput, dialog, which));
        builder.show();
    }

    /**
     * On the positive button the title is checked first and the value second, so at most one field
     * shows an error at a time. For example, title "A" with an empty value marks the value field
     * and saves nothing. Any other button closes the dialog without saving.
     */
    private void saveNewAgent(EditText titleInput, EditText valueInput, MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            String title = titleInput.getText().toString();
            String value = valueInput.getText().toString();
            if (TextUtils.isEmpty(title)) {
                titleInput.setError(appContext.getString(R.string.ff));
            } else if (TextUtils.isEmpty(value)) {
                valueInput.setError(appContext.getString(R.string.o8));
            } else {
                BrowserDataManager.getInstance().insertUserAgent(title, value);
                // The insert goes only to storage, so the list is refetched to show the new row.
                reloadAgents();
                dialog.dismiss();
                return;
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * A null agent returns without showing a dialog.
     */
    public final void showEditDialog(final UserAgent agent) {
        if (agent == null) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.hv, null);
        final EditText titleInput = contentView.findViewById(R.id.jj);
        final EditText valueInput = contentView.findViewById(R.id.jm);
        int backgroundResId = nightMode ? R.drawable.c5 : R.drawable.c4;
        titleInput.setBackgroundResource(backgroundResId);
        valueInput.setBackgroundResource(backgroundResId);
        // The fields are prefilled with the agent's current title and value.
        titleInput.setText(agent.getTitle());
        valueInput.setText(agent.getValue());
        try {
            MainThreadUtils.postDelayed(() -> {
                titleInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) titleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(titleInput, 0);
            }, 500L);
        } catch (Exception e) {
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        builder.title(R.string.ao);
        builder.canceledOnTouchOutside(false);
        builder.customView(contentView, false);
        builder.negativeText(R.string.bs);
        builder.positiveText(R.string.c8);
        builder.autoDismiss(false);
        // The same agent object is captured, and updateAgent changes it in place.
        builder.onAny((dialog, which) -> updateAgent(titleInput, valueInput, agent, dialog, which));
        builder.show();
    }

    /**
     * Uses the same checks as saveNewAgent. On success it sets the title and value, stamps the
     * time with the current milliseconds, saves the agent and reloads the list. The object is
     * changed before the save call.
     */
    private void updateAgent(EditText titleInput, EditText valueInput, UserAgent agent, MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            String title = titleInput.getText().toString();
            String value = valueInput.getText().toString();
            if (TextUtils.isEmpty(title)) {
                titleInput.setError(appContext.getString(R.string.ff));
            } else if (TextUtils.isEmpty(value)) {
                valueInput.setError(appContext.getString(R.string.o8));
            } else {
                agent.setTitle(title);
                agent.setValue(value);
                agent.setTime(System.currentTimeMillis());
                BrowserDataManager.getInstance().updateUserAgent(agent);
                reloadAgents();
                dialog.dismiss();
                return;
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * A textColor of 0 means unset, so convert leaves the layout's color. Only the title takes the
     * color; the value text does not.
     */
    public static class UserAgentAdapter extends BaseQuickAdapter<UserAgent, UserAgentViewHolder> {

        public int textColor;

        /**
         * The context argument is not passed on; only the row layout reaches the base adapter.
         */
        public UserAgentAdapter(Context context, int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(UserAgentViewHolder holder, UserAgent item) {
            if (textColor != 0) {
                holder.titleView.setTextColor(textColor);
            }
            holder.titleView.setText(item.getTitle());
            holder.valueView.setText(item.getValue());
            // INVISIBLE instead of GONE keeps the icon's space, so rows line up whether or not
            // they are selected.
            holder.checkIcon.setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);
        }

        public void setItemTextColor(int color) {
            textColor = color;
            // Every row is rebound, so the new color reaches rows already on screen.
            notifyDataSetChanged();
        }
    }

    public static class UserAgentViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView valueView;
        public ImageView checkIcon;

        public UserAgentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            valueView = itemView.findViewById(R.id.a2v);
            checkIcon = itemView.findViewById(R.id.vo);
            ImageButton menuButton = itemView.findViewById(R.id.hp);
        }
    }
}
