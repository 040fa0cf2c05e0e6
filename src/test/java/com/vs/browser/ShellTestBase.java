/*
 * Shared base for the shell tests. start builds BrowserActivity through Robolectric's setup and
 * drains the main looper, and tearDown closes whatever activity the last start left open.
 */
package com.vs.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.tab.Tab;

import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the shell tests share: BrowserActivity started from an intent, the main looper run, and
 * the activity closed after each test.
 */
public abstract class ShellTestBase {
    protected ActivityController<BrowserActivity> controller;
    protected BrowserActivity activity;

    protected void start(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    protected void start() {
        start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * idle runs only the tasks due now, while idleFor also moves the clock forward so delayed
     * posts run.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Tab currentTab() {
        return activity.activityDelegate.getCurrentTab();
    }

    @After
    public void tearDown() {
        // controller is null when a test never started. Only the latest controller is closed here,
        // so tests that start twice close the earlier one themselves.
        if (controller != null) controller.pause().stop().destroy();
    }
}
