package com.calnevia.browser.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.screenshot.BitmapCache;

import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Screenshot and scrawl from the tools menu. Native graphics: only there do canvas draws reach the
 * bitmap's pixels. Nothing here reaches the ad-block engine, whose native library can load in one
 * sandbox only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScrawlTest {
    private static final int PEN = 0xFF24A5FF;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void drag(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** JPEG-coded and RGB_565 pixels only come near the colour drawn. */
    private static boolean near(int a, int b) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > 24) return false;
        }
        return true;
    }

    @Test
    public void captureDrawAndSaveTheScreenshot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BrowserActivity browser = start(BrowserActivity.class, null);
        View decor = browser.getWindow().getDecorView();
        idle();
        click(browser.bottomBar.findViewById(R.id.qt));
        // Menu items carry their ids as tags.
        click(decor.findViewWithTag(R.id.sy));
        click(decor.findViewWithTag(R.id.t6));
        assertFalse(browser.searchPanel.isToolsMenuShown());

        CaptureWindow capture = start(CaptureWindow.class, shadowOf(browser).getNextStartedActivity());
        click(capture.wholeButton);
        // Bus 771: BrowserActivity has put the page into the cache; 772 sent the window on.
        Bitmap page = BitmapCache.getInstance().screenshot.copy(Bitmap.Config.ARGB_8888, false);
        ScrawlActivity scrawl = start(ScrawlActivity.class, shadowOf(capture).getNextStartedActivity());
        idle();
        ScrawlView view = scrawl.scrawlView;
        assertEquals(page.getWidth(), view.getWidth());

        // The whole page opens in hand mode: the pen with the palette's OK starts drawing.
        click(scrawl.selectButton);
        click(scrawl.okButton);
        drag(view, 20, 50, 200, 60);
        drag(view, 20, 150, 200, 160);
        click(scrawl.selectButton);
        click(scrawl.findViewById(R.id.shape3));
        click(scrawl.okButton);
        drag(view, 40, 250, 250, 350);
        click(scrawl.undoButton);
        drag(view, 60, 200, 250, 300);
        // The eraser takes the second stroke away again.
        click(scrawl.eraserButton);
        click(scrawl.okButton);
        drag(view, 20, 150, 200, 160);
        click(scrawl.saveButton);
        for (int i = 0; i < 250 && !scrawl.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }

        Intent scan = shadowOf(browser.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getName().endsWith(".png"));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap out = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The page where nothing was drawn, the first stroke, the erased stroke, the undone
        // rectangle's edge and the edge of the rectangle drawn after the undo.
        assertTrue(near(page.getPixel(150, 30), out.getPixel(150, 30)));
        assertTrue(near(PEN, out.getPixel(110, 55)));
        assertTrue(near(page.getPixel(110, 155), out.getPixel(110, 155)));
        assertTrue(near(page.getPixel(40, 300), out.getPixel(40, 300)));
        assertTrue(near(PEN, out.getPixel(60, 250)));

        // Bus 773: the browser shows the saved note, whose link opens the image.
        click(decor.findViewById(R.id.save_btn));
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
    }
}
