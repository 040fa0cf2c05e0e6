/*
 * Checks the search widget. Robolectric's widget manager creates two SearchWidgetProvider widgets
 * with layout `h4`. Clicking each widget must start BrowserActivity with the widget's search
 * action. Handing that intent to the running activity must then open its menu panel.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.calnevia.mini.browser.R;
import com.vs.browser.ui.widget.SearchWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen search widget gets its view, and its click opens the search bar of
 * BrowserActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellWidgetTest extends ShellTestBase {

    @Test
    public void widgetsAreUpdatedAndTheirClickOpensTheSearchBar() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two instances, so the click is checked on each one and not only the first.
        int[] ids = widgets.createWidgets(SearchWidgetProvider.class, R.layout.h4, 2);
        assertEquals(2, ids.length);

        start();
        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            assertTrue(widget.performClick());
            // The click's intent is recorded rather than launched, and is read from the
            // application's queue of started activities.
            Intent click = shadowOf(app).getNextStartedActivity();
            assertEquals("com.calnevia.browser.ACTION_SEARCH_WIDGET_CLICK", click.getAction());
            assertEquals(new ComponentName(app, BrowserActivity.class), click.getComponent());

            assertFalse(activity.menuPanel.isVisible());
            // newIntent delivers the intent to the activity that is already running, and 100 ms of
            // idle lets the panel appear.
            controller.newIntent(click);
            idleFor(100);
            assertTrue(activity.menuPanel.isVisible());
            // Back closes the panel, and the idle lets that finish, so the next widget's round
            // starts with the panel hidden, as the check at the loop's top requires.
            activity.onBackPressed();
            idleFor(1000);
        }
    }
}
