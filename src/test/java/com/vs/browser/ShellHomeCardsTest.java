/*
 * Robolectric tests of the browser activity's home overlay. They cover the speed-dial edit flow
 * through WebsiteEditActivity, the speed-dial fallback colour and the search for non-URL entries.
 * They also cover the most-visited card's order, its open and delete actions, and the
 * ManageCardsActivity switch that hides it. Each test calls start() from ShellTestBase, reaches
 * the MiniHomeView through home(), clicks views directly and reads started intents from the
 * activity's shadow. The three tests that change stored data (the first item's title and URL,
 * browsing history, the most-visited setting) restore it in finally blocks.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.browser.core.BrowserComponents;
import app.browser.core.website.AvatarDrawables;
import app.browser.data.BrowserDataManager;
import app.tab.Tab;
import app.util.IntentLauncher;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.database.Website;
import com.vs.browser.ui.homeview.MiniHomeView;
import com.vs.browser.ui.homeview.managecards.ManageCardsActivity;
import com.vs.browser.ui.homeview.mostvisit.MostVisitView;
import com.vs.browser.ui.homeview.website.WebsiteAdapter;
import com.vs.browser.ui.homeview.website.WebsiteEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rows 11 and 12: editing a speed-dial item from the home page, the most-visited card and the
 * screen that switches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeCardsTest extends ShellTestBase {
    /**
     * The home page is the overlay manager's current view; the cast throws ClassCastException if
     * the overlay shows anything else.
     */
    private MiniHomeView home() {
        return (MiniHomeView) activity.overlayManager.getView();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string exactly, visiting children in index order; returns null when nothing matches.
     * contentEquals compares characters, so styled text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view labelled text in the most recently shown dialog, then calls idle() before
     * returning. A missing label makes findText return null, and the click throws
     * NullPointerException, failing the test.
     */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    @Test
    public void editingASpeedDialItemRenamesItOnTheHomePage() {
        start();
        // The first item's title and URL are captured before anything changes, so the finally
        // block can write them back by id.
        List<Website> shown = home().websiteView.adapter.getData();
        Website first = shown.get(0);
        String title = first.getTitle();
        String url = first.getUrl();
        try {
            // Edit mode is switched on first so the tap starts the editor, rather than opening the
            // site as the tap in the search test below does.
            home().websiteView.setEditMode(true);
            home().websiteView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent edit = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebsiteEditActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals(title, edit.getStringExtra("title"));

            // The editor is built from the very intent the home page sent, so its fields are
            // filled from those extras.
            ActivityController<WebsiteEditActivity> editor = Robolectric.buildActivity(WebsiteEditActivity.class, edit).setup();
            WebsiteEditActivity screen = editor.get();
            assertEquals(url, screen.urlEdit.getText().toString());
            // A mistake first: an invalid URL is refused and nothing is stored.
            screen.nameEdit.setText("Renamed");
            screen.urlEdit.setText("not a url");
            screen.doneButton.performClick();
            assertNotNull(screen.urlEdit.getError());
            assertFalse(screen.isFinishing());
            // The home data still holds the old title, showing the refused save stored nothing.
            assertEquals(title, home().websiteView.adapter.getData().get(0).getTitle());

            // With a valid URL the same Done press finishes the editor. Its lifecycle is then
            // ended by hand before the home adapter is read for the new values.
            screen.urlEdit.setText("https://renamed.example/");
            screen.doneButton.performClick();
            idle();
            assertTrue(screen.isFinishing());
            editor.pause().stop().destroy();

            Website changed = home().websiteView.adapter.getData().get(0);
            assertEquals("Renamed", changed.getTitle());
            assertEquals("https://renamed.example/", changed.getUrl());
        } finally {
            // Runs even when an assertion fails, putting the captured title and URL back on the
            // item with that id.
            BrowserComponents.getInstance().getAppConfig().updateWebsite(first.getId(), title, url, "");
        }
    }

    @Test
    public void aSpeedDialItemWithoutAColourGetsOneFromThePalette() {
        start();
        // The colour is cleared on the adapter's own data object and row 0 is rebound, so the
        // holder must choose a colour itself; idleFor(100) gives the rebind time to draw.
        home().websiteView.adapter.getData().get(0).setBgColor("");
        home().websiteView.adapter.notifyItemChanged(0);
        idleFor(100);
        View background = ((WebsiteAdapter.WebsiteViewHolder) home().websiteView.recyclerView
                .findViewHolderForAdapterPosition(0)).iconBackground;
        // The chosen entry is not fixed, so the test accepts any colour resolved from
        // AvatarDrawables.RANDOM_COLORS.
        List<Integer> palette = new ArrayList<>();
        for (int id : AvatarDrawables.RANDOM_COLORS) palette.add(ContextCompat.getColor(activity, id));
        assertTrue(palette.contains(((ShapeDrawable) background.getBackground()).getPaint().getColor()));
    }

    @Test
    public void aSpeedDialItemThatIsNoUrlIsSearchedEncoded() {
        start();
        // A value with spaces, an ampersand and a hash is searched on tap. The expected URL shows
        // form encoding: spaces become +, & becomes %26 and # becomes %23.
        home().websiteView.adapter.getData().get(0).setUrl("salt & pepper #1");
        home().websiteView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://www.google.com/search?q=salt+%26+pepper+%231",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mostVisitedCardShowsTheHistoryByVisitsAndOpensAndDeletesTiles() {
        // A gets two visits and B one, although B was recorded first. Because the card must list A
        // before B, it is ordered by visit count, not by time.
        BrowserDataManager history = BrowserDataManager.getInstance();
        history.deleteHistory();
        history.recordVisit("B", "https://b.example/");
        history.recordVisit("A", "https://a.example/");
        history.recordVisit("A", "https://a.example/");
        try {
            start();
            MostVisitView card = home().mostVisitView;
            assertEquals(View.VISIBLE, card.getVisibility());
            List<Bookmark> tiles = card.adapter.getData();
            assertEquals(2, tiles.size());
            assertEquals("https://a.example/", tiles.get(0).getUrl());
            assertEquals("https://b.example/", tiles.get(1).getUrl());

            // A tap opens the tile in the tab.
            card.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            // The tap does not load the page itself; it starts an openUrl intent, which the test
            // hands back to the activity through controller.newIntent.
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(IntentLauncher.openUrlAction, open.getAction());
            controller.newIntent(open);
            idle();
            Tab tab = currentTab();
            assertEquals("https://b.example/", tab.getUrl());
            // The tab returns to the home page so the card is shown again for the long press.
            tab.goHome();
            idle();

            // Long press, then Delete: the tile and its history row go.
            card.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            clickInDialog(activity.getString(R.string.delete));
            // Tile 0 is A, so after the delete only one tile and one stored history row may
            // remain.
            assertEquals(1, card.adapter.getData().size());
            assertEquals(1, history.getHistory().size());
        } finally {
            history.deleteHistory();
        }
    }

    @Test
    public void manageCardsSwitchHidesAndShowsTheMostVisitedCard() {
        start();
        MostVisitView card = home().mostVisitView;
        assertEquals(View.VISIBLE, card.getVisibility());
        // ManageCardsActivity is built alongside the browser activity; both read the most-visited
        // setting from BrowserComponents, so the switch must start checked, matching the visible
        // card.
        ActivityController<ManageCardsActivity> manage = Robolectric.buildActivity(ManageCardsActivity.class).setup();
        try {
            assertTrue(manage.get().toggleSwitch.isChecked());
            // Both the row and the switch flip the setting. The row click turns it off and the
            // card goes GONE; the switch click turns it back on.
            manage.get().mostVisitLayout.performClick();
            idle();
            assertFalse(BrowserComponents.getInstance().getSearchEngines().isCardMostVisit());
            assertEquals(View.GONE, card.getVisibility());

            manage.get().toggleSwitch.performClick();
            idle();
            assertTrue(BrowserComponents.getInstance().getSearchEngines().isCardMostVisit());
            assertEquals(View.VISIBLE, card.getVisibility());
        } finally {
            // The setting is forced back on and the second activity torn down even when an
            // assertion fails.
            BrowserComponents.getInstance().getSearchEngines().setCardMostVisit(true);
            manage.pause().stop().destroy();
        }
    }
}
