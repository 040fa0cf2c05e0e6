package com.vs.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsStore;
import app.download.settings.DownloadSettings;
import app.tab.Tab;
import browser.settings.web.WebSettingsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vs.browser.BrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * BrowserActivity with its settings hub opened from the popup menu; each screen a test opens is
 * built from the intent its caller started. The three settings stores are put back after each test.
 */
public abstract class SettingsTestBase {
    protected final WebSettingsManager web = WebSettingsManager.getInstance();
    protected final SettingsStore ui = (SettingsStore) BrowserComponents.getInstance().getSearchEngines();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<Map<String, ?>> saved = new ArrayList<>();
    private int nightMode;
    protected BrowserActivity activity;

    private SharedPreferences[] stores() {
        return new SharedPreferences[] {web.preferences, ui.prefs, DownloadSettings.getInstance().mSp};
    }

    @Before
    public void setUpBrowser() {
        nightMode = AppCompatDelegate.getDefaultNightMode();
        for (SharedPreferences store : stores()) saved.add(store.getAll());
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        opened.add(controller);
        activity = controller.get();
        idle();
    }

    @After
    public void tearDownScreens() {
        // Screens left alive would be recreated by a later test's night-mode change.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        SharedPreferences[] stores = stores();
        for (int i = 0; i < stores.length; i++) {
            SharedPreferences.Editor editor = stores[i].edit().clear();
            for (Map.Entry<String, ?> entry : saved.get(i).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
                else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
                else editor.putString(entry.getKey(), (String) value);
            }
            editor.commit();
        }
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Popup menu of the bottom bar → settings icon (t7) → the hub. */
    protected CategorySettingsActivity hub() {
        activity.showMenu();
        idle();
        activity.searchPanel.popupMenu.iconFirst.performClick();
        return next(activity, CategorySettingsActivity.class);
    }

    /** Builds the activity that {@code from} started last, which must be {@code screen}. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        opened.add(built);
        idle();
        return built.get();
    }

    protected ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) return controller;
        }
        return null;
    }

    /** Ends a screen that was opened for a result and hands the result to its caller. */
    protected static void finishInto(Activity screen, Activity caller) {
        screen.finish();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Taps the row of a switch and answers the switch's new state. */
    protected static boolean toggle(View row, CompoundButton button) {
        row.performClick();
        idle();
        return button.isChecked();
    }

    protected static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(DialogAction button) {
        dialog().getActionButton(button).performClick();
        idle();
    }

    /** Clicks the view of the latest dialog that shows {@code text} (a list item). */
    protected static void choose(String text) {
        Dialog shown = ShadowDialog.getLatestDialog();
        View item = find(shown.getWindow().getDecorView(), text);
        item.performClick();
        idle();
    }

    /** The view of the latest dialog that is a {@code type}. */
    protected static <T extends View> T inDialog(Class<T> type) {
        return type.cast(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type));
    }

    private static View find(View view, Object textOrType) {
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(view)
                : view instanceof TextView && ((String) textOrType).contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrType);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the entry with {@code itemId} of the list popup menu shown last. */
    protected static void pick(int itemId) {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) find(shown.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == itemId) list.performItemClick(null, i, itemId);
        }
        idle();
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    protected Tab tab() {
        return activity.activityDelegate.getCurrentTab();
    }

    protected WebView page() {
        return (WebView) tab().getView();
    }

    protected WebSettings pageSettings() {
        return page().getSettings();
    }

    /** Opens the URL in the tab and lets its WebView start and commit it. */
    protected WebView visit(String url) {
        tab().openUrl(url);
        idle();
        WebView view = page();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "T");
        shadowOf(view).getWebViewClient().onPageCommitVisible(view, url);
        idle();
        return view;
    }
}
