/*
 * Drives the theme screen end to end under Robolectric: the browser is launched, the theme screen
 * is reached through the bottom bar button, the popup menu's item listener and the tools menu's
 * click handler, and the intent that handler starts is built into a real ThemeActivity. One test
 * applies two seeded themes by clicking their cells and checks both the stored theme name and the
 * first gradient color of the main screen's content background. The other feeds a picked PNG
 * through the gallery, cropper and preview results into the screen, checks that a user theme is
 * added to the list and the config store, then deletes it in edit mode. Every activity is built
 * through launch, so tearDown can destroy them all and put the theme back to "default".
 */
package com.vs.browser.settings.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.settings.SettingsContract;
import app.image.cache.ThemeEditFragment;

import com.calnevia.mini.browser.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vs.browser.BrowserActivity;
import com.vs.browser.database.ThemeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The theme screen opened from BrowserActivity through the tools menu's handler: applying seeded themes, and a
 * picked image that becomes a user theme and is deleted again.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Holds the theme name that theme clicks write and the tests read back; tearDown resets it
     * through the same object.
     */
    private final SettingsContract settings = BrowserComponents.getInstance().getSearchEngines();
    /**
     * Controllers in the order their activities were built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private BrowserActivity browser;

    /**
     * Runs every task queued on the paused main looper, so work posted by a click has finished
     * before the next assertion or step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Walks backwards so screens started later, such as the theme screen or the cropper, are
        // torn down before the browser that led to them.
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).pause().stop().destroy();
        // Clicking a theme stores its name, so without this reset the next test would start with
        // whatever theme was applied last.
        settings.setTheme("default");
    }

    /**
     * setup() takes the activity through create, start and resume with its view visible, and the
     * controller is recorded so tearDown can destroy it.
     */
    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** BrowserActivity, then the tools menu's handler given the theme item t9: the theme screen it starts. */
    private ThemeActivity openThemeScreen() {
        browser = launch(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));
        // Each click below is followed by idle so anything it posts has run before the next menu
        // step relies on it.
        browser.bottomBar.findViewById(R.id.qt).performClick();
        idle();
        browser.searchPanel.popupMenu.itemClickListener.onItemClick(R.id.sy);
        idle();
        // A fresh View carrying only the id t9 is passed to the tools menu's onClick; no view from
        // an inflated menu is looked up.
        View theme = new View(browser);
        theme.setId(R.id.t9);
        browser.searchPanel.toolsMenu.onClick(theme);
        idle();
        // The intent is taken from what the browser actually started, and the class check fails
        // the test here if the handler opened a different screen.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), started.getComponent().getClassName());
        return launch(ThemeActivity.class, started);
    }

    private static void layout(RecyclerView list) {
        // Exact width with an AT_MOST height lets the list lay out as many rows as fit in 4000 px;
        // rows exist as child views only after this layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static void clickRow(RecyclerView list, int tag) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewWithTag(tag) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no row in the list");
    }

    /** Clicks the theme cell of the edit tab that shows the theme. */
    private static void clickTheme(ThemeEditFragment edit, ThemeInfo theme) {
        // Layout comes first because findViewHolderForAdapterPosition only finds rows that are
        // laid out; a theme missing from the list gives position -1, no holder is found, and
        // assertNotNull fails.
        layout(edit.recyclerView);
        int position = edit.themes.indexOf(theme);
        RecyclerView.ViewHolder holder = edit.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
        idle();
    }

    private static ThemeInfo seeded(ThemeEditFragment edit, String name) {
        // Linear search by name over the fragment's list; the first match wins and a missing name
        // fails with an AssertionError.
        for (ThemeInfo theme : edit.themes) if (name.equals(theme.getName())) return theme;
        throw new AssertionError("no seeded theme " + name);
    }

    @Test
    public void applyingSeededThemesRestylesTheMainScreen() {
        ThemeEditFragment edit = openThemeScreen().getColorThemeFragment();
        // The screen lists the rows seeded from theme/theme.dat.
        List<String> stored = new ArrayList<>();
        for (ThemeInfo theme : BrowserComponents.getInstance().getAppConfig().getAllThemes()) stored.add(theme.getName());
        // containsAll lets the store hold more rows than these three, such as user themes.
        assertTrue(stored.containsAll(Arrays.asList("default", "1", "2")));

        // Applying "1" and then "2" checks that a second theme replaces the first rather than only
        // the first apply taking effect.
        for (String name : new String[] {"1", "2"}) {
            ThemeInfo theme = seeded(edit, name);
            clickTheme(edit, theme);
            assertEquals(name, settings.getTheme());
            // The cast fails if the content background is not a gradient; colors[0] is compared
            // with the theme's middle start color parsed from its string form.
            int[] colors = ((GradientDrawable) browser.contentLayout.getBackground()).getColors();
            assertEquals(Color.parseColor(theme.getMiddleStartColor()), colors[0]);
        }
    }

    @Test
    public void aPickedImageBecomesAUserThemeThatCanBeDeleted() throws Exception {
        ThemeActivity screen = openThemeScreen();
        ThemeEditFragment edit = screen.getColorThemeFragment();
        // Remembered so the added theme can be located at index before and the deletion checked
        // against the same count.
        int before = edit.themes.size();

        // The gallery answers with a PNG file.
        edit.setDefaultButton.performClick();
        // The set-default button starts a picker for a result; its intent must carry ACTION_PICK.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result to the theme screen's onActivityResult, which then starts the
        // cropper.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();

        // The cropper crops it and hands back its file.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The cropper is built from the intent the screen started, and whatever result code and
        // data it has set after setup are passed back unchanged.
        CropImageActivity cropper = launch(CropImageActivity.class, crop);
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        // The preview is confirmed.
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ThemePreviewActivity previewScreen = launch(ThemePreviewActivity.class, preview);
        // Confirming sets the preview's result, which is then handed to the theme screen as the
        // answer to its request.
        previewScreen.confirmButton.performClick();
        shadowOf(screen).receiveResult(preview, shadowOf(previewScreen).getResultCode(),
                shadowOf(previewScreen).getResultIntent());
        idle();

        assertEquals(before + 1, edit.themes.size());
        // The new theme is appended, so it sits at the old size as index.
        ThemeInfo added = edit.themes.get(before);
        assertTrue(added.getUserAdd());
        assertTrue(storedIds().contains(added.getId()));

        // Edit mode: select it and delete.
        edit.editButton.performClick();
        clickTheme(edit, added);
        assertEquals("Delete (1)", edit.deleteButton.getText().toString());
        edit.deleteButton.performClick();
        idle();
        // Deletion must shrink both the on-screen list and the stored rows.
        assertEquals(before, edit.themes.size());
        assertFalse(storedIds().contains(added.getId()));
    }

    private static List<Long> storedIds() {
        List<Long> ids = new ArrayList<>();
        // Reads the themes from the config store on each call, so the result reflects the add and
        // the delete.
        for (ThemeInfo theme : BrowserComponents.getInstance().getAppConfig().getAllThemes()) ids.add(theme.getId());
        return ids;
    }
}
