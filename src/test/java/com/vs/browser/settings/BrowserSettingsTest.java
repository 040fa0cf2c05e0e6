/*
 * Opens the browser settings screen from the hub, and the screens it leads to, and changes each
 * setting through their views. Each test then checks two things: the stored value in the ui and
 * web setting objects, and its effect on the running browser, such as WebView settings, the
 * current page view, the bottom bar or the home view. Switches are flipped over two rounds so both
 * directions are covered whatever the starting value. Tests that add user agents or site configs
 * to BrowserDataManager delete them in finally blocks, so later tests start from the same rows.
 */
package com.vs.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebSettings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.browser.ui.menu.TranslateLanguage;

import com.afollestad.materialdialogs.DialogAction;
import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.db.WebsiteConfig;
import com.vs.browser.core.impl.view.KWebPage;
import com.vs.browser.settings.bottombar.BottomSettingActivity;
import com.vs.browser.settings.browsing.BrowserSettingsActivity;
import com.vs.browser.settings.font.FontSettingActivity;
import com.vs.browser.settings.homepage.HomePageSettingActivity;
import com.vs.browser.settings.useragent.CustomUserAgentActivity;
import com.vs.browser.settings.useragent.UserAgentActivity;
import com.vs.browser.settings.websiteconfig.CustomWebsiteConfigActivity;
import com.vs.browser.settings.websiteconfig.WebsiteSettingsActivity;
import com.vs.browser.ui.bottombar.StandardBottombar3;
import com.vs.browser.ui.bottombar.UrlBottombar1;
import com.vs.browser.ui.homeview.MiniHomeView;
import com.vs.browser.ui.homeview.searchbar.SearchEngineChooseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows 51-54, 56 and 57: the browser settings screen of the hub and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest extends SettingsTestBase {

    /**
     * Clicks the hub's browser row and returns the screen that the click started, so each test
     * begins from a freshly opened settings screen.
     */
    private BrowserSettingsActivity browserSettings() {
        CategorySettingsActivity hub = hub();
        hub.browserItem.performClick();
        return next(hub, BrowserSettingsActivity.class);
    }

    @Test
    public void switchesAndListsAreStoredAndReachTheBrowser() {
        // The page is loaded before settings open, so changes must reach an existing WebView, not
        // only new ones.
        WebView view = visit("https://browsing.settings.test/");
        KWebPage pageView = (KWebPage) tab().controller.getCurrentTab();
        BrowserSettingsActivity screen = browserSettings();
        // Two rounds flip each switch both ways; toggle hands back the new state, which the store
        // and the UI must then match.
        for (int round = 0; round < 2; round++) {
            boolean on = toggle(screen.swipeBackRow, screen.swipeBackSwitch);
            assertEquals(on, ui.isSlideBack());
            // A view in the browser activity is shown only while swipe-back is on.
            assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.a2w).getVisibility());

            assertEquals(toggle(screen.autoHideToolbarRow, screen.autoHideToolbarSwitch), ui.isAutoHideToolbar());
            assertEquals(toggle(screen.restoreTabsRow, screen.restoreTabsSwitch), ui.isRestoreTabOnStart());

            on = toggle(screen.forceZoomRow, screen.forceZoomSwitch);
            assertEquals(on, web.isForceZoom());
            // Turning force zoom off leaves removeViewPort(false); as the last script run on the
            // page; turning it on leaves some other script last.
            String script = shadowOf(view).getLastEvaluatedJavascript();
            assertEquals(on, !"removeViewPort(false);".equals(script));

            on = toggle(screen.pullRefreshRow, screen.pullRefreshSwitch);
            assertEquals(on, web.isPullRefreshEnabled());
            // The swipe refresh of the page captured before the settings opened follows the switch
            // without a reload.
            assertEquals(on, pageView.swipeRefresh.isEnabled());
        }

        screen.openLinksRow.performClick();
        choose("Open in current tab");
        assertEquals(0, web.getOpenLink());
        // Open-link value 0 (current tab) turns multiple-window support off, and value 1 (new tab)
        // turns it on.
        assertEquals(false, view.getSettings().supportMultipleWindows());
        screen.openLinksRow.performClick();
        choose("Open in new tab");
        assertEquals(1, web.getOpenLink());
        assertEquals(true, view.getSettings().supportMultipleWindows());
        assertEquals("Open in new tab", screen.openLinksValue.getText().toString());

        screen.screenOrientationRow.performClick();
        choose("Landscape");
        // Rotation value 1 is landscape and 2 is portrait, each applied to the activity at once.
        assertEquals(1, ui.getRotation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        screen.screenOrientationRow.performClick();
        choose("Portrait");
        assertEquals(2, ui.getRotation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        for (String engine : new String[] {"Bing", "Google"}) {
            screen.searchEngineRow.performClick();
            SearchEngineChooseView chooser = inDialog(SearchEngineChooseView.class);
            RecyclerView list = laidOut(chooser.recyclerView);
            // Scans the adapter for the engine's row; an engine missing from the list runs past
            // the end and throws.
            int row = 0;
            while (!engine.equals(chooser.adapter.getData().get(row).getName())) row++;
            // laidOut runs a layout first, so the view holder for that position exists.
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(engine, ui.getSearchEngine());
            // The search URL built for the stored engine contains its lower-case name, for example
            // bing for Bing.
            assertTrue(BrowserComponents.getInstance().getSearchProvider().buildSearchUrl(ui.getSearchEngine(), "q")
                    .contains(engine.toLowerCase()));
        }

        screen.languageRow.performClick();
        choose("日本語");
        // The translate URL carries the chosen language's code in its tl parameter.
        assertTrue(TranslateLanguage.getTranslateUrl(activity).contains("tl=ja&"));
        screen.languageRow.performClick();
        choose("Deutsch");
        assertTrue(TranslateLanguage.getTranslateUrl(activity).contains("tl=de&"));
        // The row's summary shows the last language picked.
        assertEquals("Deutsch", screen.languageValue.getText().toString());
    }

    @Test
    public void bottomBarStyleIsStoredAndShownByTheBrowser() {
        BrowserSettingsActivity settings = browserSettings();
        settings.bottomBarRow.performClick();
        BottomSettingActivity screen = next(settings, BottomSettingActivity.class);
        // The third item stores mode 2 and swaps the live bar for StandardBottombar3.
        screen.bottombarItem3.performClick();
        assertEquals(2, ui.getBottomBarMode());
        assertTrue(activity.bottomBar.currentBottombar instanceof StandardBottombar3);
        // The fourth item stores mode 3, turns the bottom bar flag off and puts a URL bar in its
        // place.
        screen.bottombarItem4.performClick();
        assertEquals(3, ui.getBottomBarMode());
        assertFalse(ui.isBottomBarEnabled());
        assertTrue(activity.bottomBar.currentBottombar instanceof UrlBottombar1);
        assertEquals(View.VISIBLE, screen.selectedIndicator3.getVisibility());
        assertEquals(View.GONE, screen.selectedIndicator2.getVisibility());
    }

    @Test
    public void homePageAndHomeCardsAreStoredAndUsed() {
        BrowserSettingsActivity settings = browserSettings();
        settings.homePageRow.performClick();
        HomePageSettingActivity screen = next(settings, HomePageSettingActivity.class);
        // The home view is taken from the browser activity, so its visibility is checked on the
        // live screen.
        MiniHomeView home = (MiniHomeView) activity.overlayManager.getView();
        for (int round = 0; round < 2; round++) {
            assertEquals(toggle(screen.switchRowOne, screen.switchOne), ui.isHomePageLogo());
            boolean on = toggle(screen.switchRowTwo, screen.switchTwo);
            assertEquals(on, ui.isCardMostVisit());
            // The most-visited card is hidden, not just emptied, when its switch is off.
            assertEquals(on ? View.VISIBLE : View.GONE, home.mostVisitView.getVisibility());
        }

        screen.homePageRow.performClick();
        // This option leads to a URL input dialog with a positive button.
        choose(activity.getString(R.string.m2));
        assertEquals(View.VISIBLE, dialog().getActionButton(DialogAction.POSITIVE).getVisibility());
        dialog().getInputEditText().setText("not a url");
        // Text that is not a URL is rejected and the dialog stays open.
        press(DialogAction.POSITIVE);
        assertTrue(dialog().isShowing());
        dialog().getInputEditText().setText("https://home.settings.test/");
        press(DialogAction.POSITIVE);
        assertEquals("https://home.settings.test/", web.getHomePage());
        assertEquals("https://home.settings.test/", screen.homePageUrlText.getText().toString());
        visit("https://elsewhere.settings.test/");
        // A bottom bar button loads the stored home page in the current page; idle lets the posted
        // load run before it is read.
        activity.bottomBar.findViewById(R.id.qs).performClick();
        idle();
        assertEquals("https://home.settings.test/", shadowOf(page()).getLastLoadedUrl());

        screen.homePageRow.performClick();
        choose(activity.getString(R.string.m3));
        assertEquals("v://newtab/", web.getHomePage());
        assertEquals(activity.getString(R.string.m3), screen.homePageUrlText.getText().toString());
    }

    @Test
    public void fontSizeAndTextReflowAreWrittenWhenTheScreenPauses() {
        WebView view = visit("https://font.settings.test/");
        BrowserSettingsActivity settings = browserSettings();
        // Each size opens a new font screen, so both 120 and 80 are stored by a fresh instance.
        for (int size : new int[] {120, 80}) {
            settings.fontRow.performClick();
            FontSettingActivity screen = next(settings, FontSettingActivity.class);
            // The row click below flips the checkbox, so the expected reflow value is the opposite
            // of its state now.
            boolean reflow = !screen.nightModeCheckBox.isChecked();
            screen.fontSizeSeekBar.setProgress(screen.sizeToProgress(size));
            // The listener is called directly with fromUser true, as a drag would, so the percent
            // text updates.
            shadowOf(screen.fontSizeSeekBar).getOnSeekBarChangeListener()
                    .onProgressChanged(screen.fontSizeSeekBar, screen.fontSizeSeekBar.getProgress(), true);
            screen.checkBoxRow.performClick();
            assertEquals(size + "%", screen.percentText.getText().toString());
            // Values are written on pause, so the stored zoom and layout are only checked after
            // it.
            controllerOf(screen).pause();
            assertEquals(size, web.getTextZoom());
            assertEquals(size, view.getSettings().getTextZoom());
            assertEquals(reflow, web.isTextForceZoom());
            // Reflow on keeps the NORMAL layout, and reflow off switches to TEXT_AUTOSIZING.
            assertEquals(reflow ? WebSettings.LayoutAlgorithm.NORMAL : WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING,
                    view.getSettings().getLayoutAlgorithm());
        }
    }

    @Test
    public void userAgentsAreChosenAddedEditedAndDeleted() {
        // The value and name arrays run in parallel by agent index; the asserts use 2 for mobile,
        // 3 for desktop and 4 for custom.
        String[] agents = activity.getResources().getStringArray(R.array.ua_value_array);
        String[] names = activity.getResources().getStringArray(R.array.q);
        visit("https://agent.settings.test/");
        BrowserSettingsActivity settings = browserSettings();
        settings.userAgentRow.performClick();
        UserAgentActivity screen = next(settings, UserAgentActivity.class);
        screen.mobileOption.performClick();
        assertEquals(2, web.getUserAgentIndex());
        // The chosen agent string is applied to the current page's settings at once.
        assertEquals(agents[2], pageSettings().getUserAgentString());
        // Finishing back into settings refreshes its summary with the new agent's name.
        finishInto(screen, settings);
        assertEquals(names[2], settings.userAgentValue.getText().toString());
        settings.userAgentRow.performClick();
        screen = next(settings, UserAgentActivity.class);
        assertEquals(View.VISIBLE, screen.mobileCheck.getVisibility());
        assertEquals(View.GONE, screen.desktopCheck.getVisibility());
        screen.desktopOption.performClick();
        assertEquals(agents[3], pageSettings().getUserAgentString());

        screen.customOption.performClick();
        CustomUserAgentActivity custom = next(screen, CustomUserAgentActivity.class);
        int rows = custom.adapter.getData().size();
        custom.addButton.performClick();
        // Pressing with empty fields is refused and the dialog stays open.
        press(DialogAction.POSITIVE);
        assertTrue(dialog().isShowing());
        ((EditText) dialog().findViewById(R.id.jj)).setText("Mine");
        ((EditText) dialog().findViewById(R.id.jm)).setText("MyAgent/1");
        press(DialogAction.POSITIVE);
        assertEquals(rows + 1, custom.adapter.getData().size());
        // The stored record is looked up by title so the finally block can delete it even if a
        // later step fails.
        UserAgent added = BrowserDataManager.getInstance().getUserAgents().stream()
                .filter(agent -> "Mine".equals(agent.getTitle())).findFirst().get();
        try {
            RecyclerView list = laidOut(custom.recyclerView);
            int row = custom.adapter.getData().indexOf(added);
            // A long click opens the row's menu, and edit reopens the dialog with its fields
            // filled in.
            list.getChildAt(row).performLongClick();
            pick(R.id.user_agent_menu_edit);
            ((EditText) dialog().findViewById(R.id.jm)).setText("MyAgent/2");
            press(DialogAction.POSITIVE);
            // The list is laid out again after the edit rebinds its rows; the click then selects
            // the edited agent.
            laidOut(list).getChildAt(row).performClick();
            assertEquals("Mine", BrowserDataManager.getInstance().getSelectedUserAgent().getTitle());

            finishInto(custom, screen);
            // Returning to the agent screen switches the index to 4 and applies the edited string,
            // not the first one.
            assertEquals(4, web.getUserAgentIndex());
            assertEquals("MyAgent/2", pageSettings().getUserAgentString());
            assertEquals("Mine", screen.customTitle.getText().toString());
            finishInto(screen, settings);
            assertEquals(names[4], settings.userAgentValue.getText().toString());

            // Leaving by the title keeps the custom choice.
            settings.userAgentRow.performClick();
            // Leaving through the title view must not drop the custom selection.
            next(settings, UserAgentActivity.class).titleView.performClick();
            assertEquals("Mine", BrowserDataManager.getInstance().getSelectedUserAgent().getTitle());

            // The chosen agent cannot be deleted; after another choice it can.
            settings.userAgentRow.performClick();
            screen = next(settings, UserAgentActivity.class);
            assertEquals(View.VISIBLE, screen.customCheck.getVisibility());
            // Picking the default first means the custom agent is no longer selected, so its
            // delete is allowed.
            screen.defaultOption.performClick();
            screen.customOption.performClick();
            custom = next(screen, CustomUserAgentActivity.class);
            list = laidOut(custom.recyclerView);
            row = custom.adapter.getData().indexOf(added);
            list.getChildAt(row).performLongClick();
            pick(R.id.user_agent_menu_delete);
            assertEquals(rows, custom.adapter.getData().size());
            assertFalse(BrowserDataManager.getInstance().getUserAgents().contains(added));
        } finally {
            // Removes the agent even when an assertion fails, so other tests see the original
            // list.
            BrowserDataManager.getInstance().deleteUserAgent(added);
        }
    }

    @Test
    public void siteConfigsAreAddedChangedAppliedAndDeleted() {
        String url = "https://site.settings.test/";
        BrowserSettingsActivity settings = browserSettings();
        settings.websiteRow.performClick();
        WebsiteSettingsActivity sites = next(settings, WebsiteSettingsActivity.class);
        int rows = sites.adapter.getData().size();
        sites.actionButton.performClick();
        dialog().getInputEditText().setText("not a url");
        // A value that is not a URL is rejected and the input dialog stays open.
        press(DialogAction.POSITIVE);
        assertTrue(dialog().isShowing());
        dialog().getInputEditText().setText(url);
        press(DialogAction.POSITIVE);

        CustomWebsiteConfigActivity config = next(sites, CustomWebsiteConfigActivity.class);
        // Switch states are saved when the config screen finishes into the site list.
        config.hostSwitch.setChecked(true);
        config.javaScriptSwitch.setChecked(false);
        config.imageSwitch.setChecked(true);
        finishInto(config, sites);
        assertEquals(rows + 1, sites.adapter.getData().size());
        WebsiteConfig stored = BrowserDataManager.getInstance().getWebsiteConfig(url);
        try {
            // Only the host part of the entered URL is stored.
            assertEquals("site.settings.test", stored.getHost());
            // Any page under that host picks up the config: JavaScript off, and the image switch
            // on blocks network images.
            visit(url + "page");
            assertFalse(pageSettings().getJavaScriptEnabled());
            assertTrue(pageSettings().getBlockNetworkImage());

            RecyclerView list = laidOut(sites.recyclerView);
            int row = sites.adapter.getData().indexOf(stored);
            list.getChildAt(row).performClick();
            config = next(sites, CustomWebsiteConfigActivity.class);
            assertFalse(config.javaScriptSwitch.isChecked());
            config.javaScriptSwitch.setChecked(true);
            // Turning the image switch off stops blocking images on the next page load.
            config.imageSwitch.setChecked(false);
            finishInto(config, sites);
            visit(url + "again");
            assertTrue(pageSettings().getJavaScriptEnabled());
            assertFalse(pageSettings().getBlockNetworkImage());

            // The row index found before is reused, since the edit did not change the list order.
            laidOut(sites.recyclerView).getChildAt(row).performLongClick();
            pick(R.id.website_config_menu_delete);
            assertEquals(rows, sites.adapter.getData().size());
            assertNull(BrowserDataManager.getInstance().getWebsiteConfig(url));
        } finally {
            // stored is null only when the config was never saved, in which case there is nothing
            // to delete.
            if (stored != null) BrowserDataManager.getInstance().deleteWebsiteConfig(stored);
        }
    }
}
