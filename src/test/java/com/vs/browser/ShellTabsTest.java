/*
 * Exercises BrowserActivity's tab switcher sheet and its tab restore under Robolectric. The
 * helpers read the activity from ShellTestBase on every call, so after each start() they act on
 * the new activity and its model. The switcher test opens the sheet with openSwitcher and then
 * acts on its rows by position. The restore test closes the activity with pause, stop and destroy
 * between starts, and checks what the next start brings back: when all state files are present,
 * when one is corrupted or deleted, and when restore is switched off.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.tab.Tab;
import app.tab.TabState;
import app.ui.tabs.TabInfo;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.ui.multiwindow.MultiWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The tab switcher of the bottom bar's tabs button, and the tabs kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTabsTest extends ShellTestBase {
    /**
     * Read again on every call because each start() replaces the activity and its model, so a kept
     * reference would still point at the closed one.
     */
    private TabModel model() {
        return activity.activityDelegate.getCurrentModel();
    }

    private void openTab(String url) {
        activity.openInNewTab(url);
        // Runs the work the call posted, so the new tab is in the model before any count is
        // checked.
        idle();
    }

    private MultiWindow openSwitcher() {
        // Clicks the bottom bar's `qu` view, then advances the clock a second so delayed work
        // posted by the click runs before the sheet is checked.
        activity.bottomBar.findViewById(R.id.qu).performClick();
        idleFor(1000);
        assertTrue(activity.bottomSheet.isShowing());
        // The sheet's window is fetched on each open, and callers replace their own window
        // variable after reopening.
        return activity.bottomSheet.multiWindow;
    }

    private View row(MultiWindow window, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which ends
        // in a NullPointerException here, so ask only for rows on screen.
        return window.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the 20 ms idle moves the clock
        // so the next event carries a later time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idleFor(20);
    }

    @Test
    public void switcherListsSelectsClosesAndOpensTabs() {
        start();
        openTab("https://a.example/");
        openTab("https://b.example/");
        // Three rather than two, because the first start already holds one tab.
        assertEquals(3, model().getCount());

        MultiWindow window = openSwitcher();
        List<TabInfo> rows = window.adapter.getData();
        assertEquals(3, rows.size());
        // The row's title equals its URL, and the newest tab is the last row and the current one.
        assertEquals("https://b.example/", rows.get(2).getTitle());
        assertTrue(rows.get(2).isCurrent());

        // Tap the first row: its tab is selected and the switcher closes.
        row(window, 0).performClick();
        idle();
        assertSame(model().getTab(0), currentTab());
        assertFalse(activity.bottomSheet.isShowing());

        // Swipe the second row sideways: its tab closes.
        window = openSwitcher();
        Tab second = model().getTab(1);
        RecyclerView list = window.recyclerView;
        View target = row(window, 1);
        // The whole gesture runs along the vertical middle of the second row, so the swipe lands
        // on that row.
        float y = target.getTop() + target.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        // Moves in 40 px steps from x = 40 up to the list width. For a list 400 px wide that is
        // ten moves, each followed by a 20 ms idle.
        for (int x = 40; x <= list.getWidth(); x += 40) touch(list, MotionEvent.ACTION_MOVE, x, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth(), y);
        // A second of idle lets the removal that follows the swipe finish before the model is
        // checked.
        idleFor(1000);
        assertEquals(2, model().getCount());
        // indexOf gives -1 for a tab no longer in the model, which shows the swiped tab itself
        // closed and not some other one.
        assertEquals(-1, model().indexOf(second));
        assertEquals(2, window.adapter.getData().size());

        // Its close button closes another one.
        row(window, 1).findViewById(R.id.g7).performClick();
        idle();
        assertEquals(1, model().getCount());

        // The new-tab button opens a home tab and closes the switcher.
        Tab last = model().getTab(0);
        window.findViewById(R.id.sl).performClick();
        idle();
        assertEquals(2, model().getCount());
        // A tab other than the one left over is now current, and it is blank.
        assertNotSame(last, currentTab());
        assertTrue(currentTab().isBlank());
        assertFalse(activity.bottomSheet.isShowing());
    }

    @Test
    public void incognitoButtonTogglesIncognitoBrowsingWithAToast() {
        start();
        MultiWindow window = openSwitcher();
        // The incognito flag lives in the BrowserEnvironment singleton, which outlives the
        // activity. The finally block turns it off even when an assertion fails, so later tests do
        // not start in incognito.
        try {
            // The `sx` button switches incognito on, and the latest toast must be the `ft` string.
            window.findViewById(R.id.sx).performClick();
            idle();
            assertTrue(BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode());
            assertEquals(activity.getString(R.string.ft), ShadowToast.getTextOfLatestToast());

            // The sheet is opened again for the second click, which must switch incognito off with
            // the `fu` toast.
            window = openSwitcher();
            window.findViewById(R.id.sx).performClick();
            idle();
            assertFalse(BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode());
            assertEquals(activity.getString(R.string.fu), ShadowToast.getTextOfLatestToast());
        } finally {
            BrowserEnvironment.getInstance().getWebSettings().setIncognitoMode(false);
        }
    }

    @Test
    public void theNextStartRestoresTheTabsAndTheSelectedOneUnlessRestoreIsOff() throws Exception {
        start();
        // Gives the first tab a URL so that restored tab 0 can be identified by it.
        currentTab().openUrl("https://a.example/");
        idle();
        openTab("https://b.example/");
        openTab("https://c.example/");
        // Selects index 1, the b tab, so the restore is checked against a tab that is not the last
        // one.
        activity.bottomSheet.onWindowSelected(1);
        // Every restart in this test is preceded by this close, and the next start reads what it
        // left behind.
        controller.pause().stop().destroy();

        start();
        assertEquals(3, model().getCount());
        assertEquals("https://a.example/", model().getTab(0).getUrl());
        assertEquals("https://c.example/", model().getTab(2).getUrl());
        assertEquals("https://b.example/", currentTab().getUrl());
        // The path of tab c's state file is taken while the activity still exists, because it
        // needs the activity's snapshot store and the tab's id.
        File brokenState = TabState.getStateFile(activity.activityDelegate.snapshotStore.stateDir, model().getTab(2).getId(), false);
        controller.pause().stop().destroy();

        // A tab whose state file is broken is left out.
        Files.write(brokenState.toPath(), new byte[] {1, 2, 3});
        start();
        assertEquals(2, model().getCount());
        // The selection was b, and after c is dropped b sits at index 1.
        assertEquals("https://b.example/", model().getTab(1).getUrl());
        openTab("https://d.example/");
        // With a, b and d open, index 1 selects b again before the first tab's file is removed.
        activity.bottomSheet.onWindowSelected(1);
        File firstState = TabState.getStateFile(activity.activityDelegate.snapshotStore.stateDir, model().getTab(0).getId(), false);
        controller.pause().stop().destroy();

        // A tab whose state file is gone is left out too, and the selected tab stays selected.
        assertTrue(firstState.delete());
        start();
        assertEquals(2, model().getCount());
        assertEquals("https://b.example/", currentTab().getUrl());
        controller.pause().stop().destroy();

        // The restore option is held by the BrowserComponents singleton, so the finally block
        // turns it back on for later tests.
        BrowserComponents.getInstance().getSearchEngines().setRestoreTabOnStart(false);
        try {
            start();
            // With restore off, the start holds one blank tab, whatever was saved before.
            assertEquals(1, model().getCount());
            assertTrue(currentTab().isBlank());
        } finally {
            BrowserComponents.getInstance().getSearchEngines().setRestoreTabOnStart(true);
        }
    }
}
