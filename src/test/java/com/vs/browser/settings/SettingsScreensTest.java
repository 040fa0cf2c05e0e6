/*
 * Walks the settings hub of the browser activity and the screens its rows open, checking that
 * changes are stored and reach pages, the WebView, cookies, the locale and outgoing intents. Each
 * screen is reached through the hub, and the helpers inherited from SettingsTestBase drive its
 * switches and dialogs. Records added to BrowserDataManager are removed in finally blocks. The
 * language test clears the main handler's queue so the app's restart cannot end the test process.
 * Started intents are popped from Robolectric's queues, so each check reads the intent of the
 * click just before it.
 */
package com.vs.browser.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.webview.settings.WebTab;
import app.browser.data.BrowserDataManager;
import app.database.DataManager;
import app.download.settings.DownloadSettings;
import app.util.AppDirectories;
import app.util.IntentLauncher;
import app.util.MainThreadUtils;
import app.settings.defaultbrowser.DefaultBrowser;

import com.afollestad.materialdialogs.DialogAction;
import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.db.JavaScript;
import com.vs.browser.core.impl.view.KWebPage;
import com.vs.browser.downloadprovider.settings.DownloadSettingActivity;
import com.vs.browser.settings.about.AboutActivity;
import com.vs.browser.settings.advenced.AdvancedSettingsActivity;
import com.vs.browser.settings.browsing.BrowserSettingsActivity;
import com.vs.browser.settings.javascript.JavaScriptActivity;
import com.vs.browser.settings.language.LanguageSettingsActivity;
import com.vs.browser.settings.privacy.PrivacySettingsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Rows 49 and 59-64: the settings hub of BrowserActivity and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends SettingsTestBase {

    @Test
    public void hubRowsOpenTheirScreensAndResetClearsTheSettings() {
        CategorySettingsActivity hub = hub();
        assertEquals(AppDirectories.getVersionName(activity), hub.aboutSummary.getText().toString());
        // The rows and screens arrays are matched by index, so the theme row is expected to open
        // the download settings screen.
        View[] rows = {hub.browserItem, hub.advancedItem, hub.javaScriptItem, hub.languageItem, hub.privacyItem, hub.aboutItem,
                hub.themeItem};
        Class<?>[] screens = {BrowserSettingsActivity.class, AdvancedSettingsActivity.class, JavaScriptActivity.class,
                LanguageSettingsActivity.class, PrivacySettingsActivity.class, AboutActivity.class, DownloadSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            // getNextStartedActivity pops the intent, so each row is checked against its own
            // launch.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        hub.marketItem.performClick();
        // The market link is started on the application rather than the hub, so it is read from
        // the application's shadow.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Non-default values are set first, so the reset shows in all three stores.
        web.setTextZoom(150);
        ui.setRotation(2);
        DownloadSettings.getInstance().setMaxDownloadThread(2);
        hub.nightModeTitle.performClick();
        // Cancelling the reset dialog keeps the values.
        press(DialogAction.NEGATIVE);
        assertEquals(150, web.getTextZoom());
        hub.nightModeTitle.performClick();
        press(DialogAction.POSITIVE);
        // Confirming restores text zoom 100, rotation 0 and 5 download threads, then shows a
        // toast.
        assertEquals(100, web.getTextZoom());
        assertEquals(0, ui.getRotation());
        assertEquals(5, DownloadSettings.getInstance().getMaxDownloadThread());
        assertEquals(activity.getString(R.string.n7), ShadowToast.getTextOfLatestToast());
    }

    /** The user script that runs when a page of {@code url} reaches 80%, or "" when none does. */
    private String scriptRunOn(String url) {
        WebView view = visit(url);
        // Running an empty script first replaces the last evaluated value, so a page with no user
        // script yields "" instead of an earlier page's script.
        view.evaluateJavascript("", null);
        // Progress 80 is the point at which user scripts are injected.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 80);
        idle();
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Only scripts beginning with window. count as user scripts; anything else the browser
        // runs maps to "".
        return script.startsWith("window.") ? script : "";
    }

    @Test
    public void userScriptsAreAddedEditedSwitchedAndDeleted() {
        // The page host is a subdomain of the domain entered below, so the match covers
        // subdomains.
        String url = "https://m.js.settings.test/";
        CategorySettingsActivity hub = hub();
        hub.javaScriptItem.performClick();
        JavaScriptActivity screen = next(hub, JavaScriptActivity.class);
        int rows = screen.scriptAdapter.getData().size();
        screen.addButton.performClick();
        ((EditText) dialog().findViewById(R.id.jk)).setText("Mine");
        ((EditText) dialog().findViewById(R.id.jo)).setText("window.mine=1;");
        press(DialogAction.POSITIVE);
        // The first save has no domain, so the domain field gets an error and the dialog stays.
        assertEquals(activity.getString(R.string.ff), ((EditText) dialog().findViewById(R.id.ji)).getError().toString());
        ((EditText) dialog().findViewById(R.id.ji)).setText("js.settings.test");
        press(DialogAction.POSITIVE);
        assertFalse(dialog().isShowing());
        assertEquals(rows + 1, screen.scriptAdapter.getData().size());
        JavaScript added = BrowserDataManager.getInstance().getJavaScripts().stream()
                .filter(js -> "Mine".equals(js.getTitle())).findFirst().get();
        try {
            assertEquals("window.mine=1;", scriptRunOn(url));
            // A host outside the script's domain gets no user script.
            assertEquals("", scriptRunOn("https://other.settings.test/"));

            int row = screen.scriptAdapter.getData().indexOf(added);
            RecyclerView list = laidOut(screen.recyclerView);
            list.getChildAt(row).performLongClick();
            // This menu entry disables the script; the store check assumes the stored list and the
            // adapter share the same order.
            pick(R.id.mk);
            assertFalse(BrowserDataManager.getInstance().getJavaScripts().get(row).getEnable());
            assertEquals("", scriptRunOn(url));
            laidOut(list).getChildAt(row).performLongClick();
            // The other entry enables it again, and the script runs once more.
            pick(R.id.mm);
            assertEquals("window.mine=1;", scriptRunOn(url));

            laidOut(list).getChildAt(row).performLongClick();
            pick(R.id.javascript_menu_edit);
            ((EditText) dialog().findViewById(R.id.jo)).setText("window.mine=2;");
            press(DialogAction.POSITIVE);
            // The edited body replaces the old one on the next visit.
            assertEquals("window.mine=2;", scriptRunOn(url));

            laidOut(list).getChildAt(row).performLongClick();
            pick(R.id.javascript_menu_delete);
            assertEquals(rows, screen.scriptAdapter.getData().size());
            assertEquals(rows, BrowserDataManager.getInstance().getJavaScripts().size());
            assertEquals("", scriptRunOn(url));
        } finally {
            BrowserDataManager.getInstance().deleteJavaScript(added);
            // Reloads the notifier's scripts after the cleanup delete, so no removed script stays
            // cached.
            screen.scriptChangeNotifier.loadScripts();
        }
    }

    @Test
    public void advancedSwitchesAndPoliciesAreStoredAndUsedByPages() throws Exception {
        WebView view = visit("https://advanced.settings.test/");
        CategorySettingsActivity hub = hub();
        hub.advancedItem.performClick();
        AdvancedSettingsActivity screen = next(hub, AdvancedSettingsActivity.class);
        String[] policies = {activity.getString(R.string.aq), activity.getString(R.string.d4)};
        List<String> answers = new ArrayList<>();
        // The handler only records which answer the browser gave.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        SslError error = new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("CN=t", "CN=t", "20200101000000Z", "20300101000000Z"), "https://ssl.settings.test/");
        // Round 0 picks the first policy and round 1 the second, stored as 1 and 2.
        for (int i = 0; i < 2; i++) {
            boolean on = toggle(screen.javaScriptItem, screen.javaScriptSwitch);
            assertEquals(on, web.isJavaScriptEnabled());
            assertEquals(on, view.getSettings().getJavaScriptEnabled());

            screen.locationAccessItem.performClick();
            choose(policies[i]);
            assertEquals(i + 1, web.getAccessLocation());
            // The geolocation prompt is answered by the stored policy, with the origin and whether
            // it is allowed.
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://geo.test",
                    (origin, allow, retain) -> answers.add(origin + " " + allow));
            screen.sslWarningItem.performClick();
            choose(policies[i]);
            assertEquals(i + 1, web.getSslWarning());
            shadowOf(view).getWebViewClient().onReceivedSslError(view, handler, error);
        }
        // The first policy allows location and proceeds past the SSL error; the second denies and
        // cancels.
        assertEquals("[https://geo.test true, proceed, https://geo.test false, cancel]", answers.toString());
        assertEquals(policies[1], screen.sslWarningValue.getText().toString());

        // The page cache switch picks the web view kind of the pages opened after it.
        for (int i = 0; i < 2; i++) {
            // Each round's page is opened after the switch, and only those pages use the WebTab
            // kind when cache is on.
            boolean on = toggle(screen.webPageCacheItem, screen.webPageCacheSwitch);
            assertEquals(on, web.isWebViewCacheEnabled());
            visit("https://cache" + i + ".settings.test/");
            assertEquals(on, KWebPage.getWebProvider((KWebPage) tab().controller.getCurrentTab()) instanceof WebTab);
        }

        // A browsable intent for the appx scheme, resolved to an installed package, gives the link
        // an app that can open it.
        Intent app = Intent.parseUri("appx://open", Intent.URI_INTENT_SCHEME);
        app.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.app";
        info.activityInfo.name = "com.app.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(app, info);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.app";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.app";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        for (int i = 0; i < 2; i++) {
            boolean on = toggle(screen.openInAppsItem, screen.openInAppsSwitch);
            assertEquals(on, web.isThirdAppEnabled());
            // Clearing the dialogs first shows whether this round's link opened one.
            ShadowDialog.reset();
            // The link is always taken over from the WebView; a dialog appears only while opening
            // in apps is on.
            assertTrue(shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), "appx://open"));
            assertEquals(on, ShadowDialog.getLatestDialog() != null);
        }
    }

    @Test
    public void privacySwitchesAndClearDataReachTheBrowser() {
        visit("https://privacy.settings.test/");
        CategorySettingsActivity hub = hub();
        hub.privacyItem.performClick();
        PrivacySettingsActivity screen = next(hub, PrivacySettingsActivity.class);
        for (int i = 0; i < 2; i++) {
            boolean on = toggle(screen.saveFormDataRow, screen.saveFormDataSwitch);
            assertEquals(on, web.isSaveFormData());
            assertEquals(on, pageSettings().getSaveFormData());
            on = toggle(screen.acceptCookiesRow, screen.acceptCookiesSwitch);
            assertEquals(on, web.isAcceptCookies());
            assertEquals(on, CookieManager.getInstance().acceptCookie());
            on = toggle(screen.rememberPasswordsRow, screen.rememberPasswordsSwitch);
            assertEquals(on, web.isRememberPasswords());
            assertEquals(on, pageSettings().getSavePassword());
            on = toggle(screen.doNotTrackRow, screen.doNotTrackSwitch);
            assertEquals(on, web.isDoNotTrack());
            // Opening a new URL sends the extra headers; DNT is 1 when on, and absent, or the
            // headers are null, when off.
            tab().openUrl("https://dnt" + i + ".settings.test/");
            Map<String, String> headers = shadowOf(page()).getLastAdditionalHttpHeaders();
            assertEquals(on ? "1" : null, headers == null ? null : headers.get("DNT"));
            assertEquals(toggle(screen.thirdPartyCookiesRow, screen.thirdPartyCookiesSwitch), web.isThirdPartyCookies());
            assertEquals(toggle(screen.clearHistoryOnExitRow, screen.clearHistoryOnExitSwitch), ui.isClearHistoryOnExit());
        }

        BrowserDataManager data = BrowserDataManager.getInstance();
        // Seeds one history entry and one search so the clear options have data to remove.
        data.recordVisit("Kept", "https://kept.settings.test/");
        DataManager searches = BrowserComponents.getInstance().getAppConfig();
        searches.addSearchHistory("kept query");
        String[] options = {activity.getString(R.string.lu), activity.getString(R.string.ly), activity.getString(R.string.lq)};
        // Only search history (1), then only history (2).
        for (int only = 1; only <= 2; only++) {
            screen.clearDataRow.performClick();
            List<Integer> before = Arrays.asList(ui.getClearDataSelects());
            for (int i = 0; i < options.length; i++) {
                // Clicks an option only when its selection differs from the wanted one; for only =
                // 1 with selections [0, 2], options 0, 1 and 2 are all clicked, leaving just 1.
                if (before.contains(i) != (i == only)) choose(options[i]);
            }
            press(DialogAction.POSITIVE);
            assertArrayEquals(new Integer[] {only}, ui.getClearDataSelects());
            assertEquals(activity.getString(R.string.lt), ShadowToast.getTextOfLatestToast());
            // Search history stays empty in round 2 because round 1 already cleared it.
            assertTrue(searches.getSearchHistory().isEmpty());
            // History is cleared only in round 2, when it is the chosen option.
            assertEquals(only == 2, data.getHistory().isEmpty());
        }
    }

    @Test
    public void languageIsStoredAndTheBrowserIsRelaunchedWithoutKillingTheTestProcess() {
        CategorySettingsActivity hub = hub();
        // The language codes are in the same order as the list rows, so the index of a code picks
        // its row.
        String[] codes = activity.getResources().getStringArray(R.array.n);
        for (String code : new String[] {"zh-CN", "en"}) {
            hub.languageItem.performClick();
            LanguageSettingsActivity screen = next(hub, LanguageSettingsActivity.class);
            laidOut(screen.languageList).getChildAt(Arrays.asList(codes).indexOf(code)).performClick();
            assertEquals(code, ui.getAppLanguage());
            // Picking a language finishes the settings screen at once.
            assertTrue(screen.isFinishing());
            AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
            // The restart is scheduled as an alarm whose pending intent reopens the browser
            // activity.
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            assertEquals(BrowserActivity.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // restartApp then kills the process 300 ms later on the main looper: the test drops
            // that message before the clock gets there, so killProcess never runs.
            assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            // This drops every message pending on the main handler, including the scheduled kill.
            MainThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
            // Moving the clock a full second past the 300 ms delay shows that no kill was left to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));

            // The relaunched screens read it when they attach.
            CategorySettingsActivity again = hub();
            // Only the language part is compared, so zh-CN is checked as zh.
            assertEquals(code.substring(0, 2),
                    again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    @Test
    public void defaultBrowserSwitchFollowsTheSystemAndTheRowOpensItsSettings() {
        CategorySettingsActivity hub = hub();
        // The manifest's VIEW filter makes this browser the one that opens web links.
        assertTrue(hub.defaultAppsSwitch.isChecked());
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.browser";
        other.activityInfo.name = "com.other.browser.Main";
        // A second resolver for the browser intent means this app is no longer the one that opens
        // links.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(DefaultBrowser.createBrowserIntent(), other);
        // The switch is re-read on resume, so pausing and resuming the hub refreshes it.
        controllerOf(hub).pause().resume();
        assertFalse(hub.defaultAppsSwitch.isChecked());
        hub.defaultAppsItem.performClick();
        // The row opens the system screen for default apps.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutScreenRatesAndOpensItsLinks() {
        CategorySettingsActivity hub = hub();
        hub.aboutItem.performClick();
        AboutActivity about = next(hub, AboutActivity.class);
        about.rateRow.performClick();
        // A rating of 4 shows a feedback field and, on confirm, a toast without opening the
        // market.
        inDialog(RatingBar.class).setRating(4);
        EditText feedback = (EditText) dialog().findViewById(R.id.j4);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.setText("More themes");
        press(DialogAction.POSITIVE);
        assertEquals(activity.getString(R.string.mc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        about.rateRow.performClick();
        // A rating of 5 sends the user to the app's market page instead.
        inDialog(RatingBar.class).setRating(5);
        press(DialogAction.POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());

        about.emailRow.performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        // The email row starts a chooser that wraps the mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
        about.websiteRow.performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        // The website link opens inside this browser through its open-URL action, and the about
        // screen finishes itself.
        assertEquals(IntentLauncher.openUrlAction, open.getAction());
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://website.example", open.getDataString());
        assertTrue(about.isFinishing());
    }
}
