/*
 * Drives the bookmark and history screens under Robolectric and checks both what they show and the
 * rows they leave in the BookmarkDao table. Each test starts a BrowserActivity, seeds rows with
 * bookmark, folder or visit, and opens BookmarkHistoryActivity through the browser's menu.
 * Robolectric records started activities instead of launching them. So startNext builds the next
 * screen from the recorded intent, and returnResult carries a child's result back to its parent.
 * Controllers are kept in start order so tearDown can close the newest first, and rowsIn re-reads
 * the table so checks see stored rows.
 */
package com.vs.browser.bookmark;

import static com.vs.browser.downloadprovider.DownloadTestSupport.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.folder.BookmarkFragment;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.history.ui.HistoryFragment;
import app.history.ui.HistoryHeaderItem;
import app.history.ui.HistoryItem;
import app.util.StoragePaths;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.bookmark.addbookmark.EditBookmarkActivity;
import com.vs.browser.bookmark.addbookmark.EditBookmarkFolderActivity;
import com.vs.browser.bookmark.bookmarkhistory.BookmarkHistoryActivity;
import com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder.AddBookmarkFolderActivity;
import com.vs.browser.bookmark.bookmarkhistory.bookmark.choosefolder.ChooseBookmarkFolderActivity;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.core.db.BookmarkDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The bookmark and history screens, opened from BrowserActivity's popup menu (`sm`), with the rows
 * of the BOOKMARK table that they show and change.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryScreensTest {
    /**
     * Controllers in the order they were started. tearDown walks the list backwards, so screens
     * started later close before the browser.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private BrowserActivity browser;
    private BookmarkHistoryActivity screen;
    /**
     * Taken from the data manager's singleton, so rows written in one test stay visible to the
     * next unless cleared.
     */
    private BookmarkDao dao;

    @Before
    public void startBrowser() {
        browser = start(BrowserActivity.class, null);
        dao = BrowserDataManager.getInstance().bookmarkDao;
        // The data manager outlives one test's application; every test starts from an empty table.
        dao.deleteAll();
    }

    @After
    public void tearDown() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            // Activities already destroyed are skipped, so none is destroyed twice through its
            // controller.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before the idle, so tearDown still closes it if the idle
        // fails.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup menu of the browser, then its first entry, `sm`. */
    private void openScreen() {
        browser.showMenu();
        idle();
        // Clicks the first laid-out child of the popup menu's list; this works only once the menu
        // has been laid out by the idle above.
        browser.searchPanel.popupMenu.recyclerView.getChildAt(0).performClick();
        // The click only records an intent, which must target BookmarkHistoryActivity before it is
        // built into the screen.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(BookmarkHistoryActivity.class.getName(), started.getComponent().getClassName());
        screen = start(BookmarkHistoryActivity.class, started);
    }

    private long bookmark(String title, String url, long folderId) {
        // Returns the id that insert gives the new row. folderId 0 puts the bookmark at the top
        // level, where rowsIn(0) reads it back.
        return dao.insert(new Bookmark(null, title, url, 1, 1000, 1000, true, null, folderId, 0, 0, 0, "", "", 0));
    }

    private long folder(String title, long parentId) {
        // Like bookmark but with an empty URL and a few different flags. The returned id is the
        // parent passed to children, and rowsIn of it lists them.
        return dao.insert(new Bookmark(null, title, "", 1, 1000, 1000, true, null, parentId, null, 1, 0, "", "", 0));
    }

    private List<Bookmark> rowsIn(long folderId) {
        // detachAll drops the entities the DAO keeps in memory, so the query returns rows as
        // stored and not objects an earlier load still holds.
        dao.detachAll();
        return BrowserDataManager.getInstance().getBookmarksInFolder(folderId);
    }

    private static List<String> titles(List<Bookmark> rows) {
        List<String> titles = new ArrayList<>();
        for (Bookmark row : rows) titles.add(row.getTitle());
        return titles;
    }

    private BookmarkFragment bookmarks() {
        return screen.getCurrentFragment();
    }

    private List<String> shownBookmarks() {
        return titles(bookmarks().adapter.getData());
    }

    private View row(RecyclerView list, int position) {
        // Idles first so the layout after the previous click has run; otherwise the holder can be
        // null and the lookup throws.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Delivers the result of the activity that `parent` started for a result from `child`. */
    private void returnResult(Activity parent, Activity child) {
        // Call only after the child has set its result, for example through its done button. The
        // parent then gets the recorded request with the child's code and data.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started some other activity, before a screen of the wrong
        // type is built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted before the caller's next step.
        idle();
    }

    @Test
    public void menuOpensBookmarksAndHistoryPagesAndSearchFiltersEach() {
        bookmark("News", "https://news.example/", 0);
        bookmark("Mail", "https://mail.example/", 0);
        // Visits are rows of the same table, yet the bookmark tab below must still list only the
        // two bookmarks.
        BrowserDataManager.getInstance().recordVisit("Weather", "https://weather.example/");
        BrowserDataManager.getInstance().recordVisit("Maps", "https://maps.example/");
        openScreen();

        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals(screen.getString(R.string.bookmark), screen.tabLayout.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.history), screen.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, bookmarks().adapter.getData().size());

        screen.searchInput.requestFocus();
        // The lowercase query "mail" finds "Mail", so the filter matches regardless of case.
        screen.searchInput.setText("mail");
        assertEquals(List.of("Mail"), shownBookmarks());

        screen.tabLayout.getTabAt(1).select();
        idle();
        // The second tab shows the history layout, and the same search box now filters history.
        assertEquals(View.VISIBLE, screen.historyNormalLayout.getVisibility());
        screen.searchInput.requestFocus();
        screen.searchInput.setText("weather");
        HistoryFragment history = history();
        // A non-empty query shows a separate search list with its own adapter.
        assertEquals(View.VISIBLE, history.searchList.getVisibility());
        assertEquals(List.of("Weather"), titles(history.searchAdapter.getData()));
    }

    @Test
    public void bookmarkListOpensFoldersAndDeletesTheSelectedRows() {
        long work = folder("Work", 0);
        bookmark("Wiki", "https://wiki.example/", work);
        bookmark("Jira", "https://jira.example/", work);
        bookmark("News", "https://news.example/", 0);
        bookmark("Mail", "https://mail.example/", 0);
        openScreen();
        RecyclerView list = bookmarks().recyclerView;
        assertEquals(List.of("Work", "News", "Mail"), shownBookmarks());

        // Clicking a folder row replaces the list with the folder's children. Back on the screen
        // returns to the parent level instead of closing the screen.
        row(list, 0).performClick();
        assertEquals(List.of("Wiki", "Jira"), shownBookmarks());
        screen.onBackPressed();
        assertEquals(List.of("Work", "News", "Mail"), shownBookmarks());
        row(list, 1).performClick();
        // A bookmark click starts BrowserActivity with the URL as the intent's data.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://news.example/", open.getDataString());

        // Edit mode: tick the folder and "Mail", then delete them.
        click(screen.bottomBar, R.id.edit);
        // In edit mode a click ticks a row instead of opening it. Rows 0 and 2 are Work and Mail.
        row(list, 0).performClick();
        row(list, 2).performClick();
        // With two rows ticked, the delete button is enabled.
        assertTrue(screen.deleteButton.isEnabled());
        click(screen.bottomBar, R.id.delete);
        assertEquals(List.of("News"), shownBookmarks());
        assertEquals(List.of("News"), titles(rowsIn(0)));
        // The folder went with the bookmarks it held.
        assertEquals(List.of(), titles(rowsIn(work)));
        // A single row, News, is left in the whole table, so the folder and both of its children
        // are gone.
        assertEquals(1, dao.count());
    }

    @Test
    public void bookmarkItemMenuDeletesAddsToSpeedDialAndHomeAndOpensTheEditor() {
        bookmark("News", "https://news.example/menu", 0);
        bookmark("Mail", "https://mail.example/menu", 0);
        openScreen();
        RecyclerView list = bookmarks().recyclerView;

        // A long click opens the row's popup menu, and choose clicks the entry with the given id
        // in it.
        row(list, 0).performLongClick();
        choose(bookmarks().popupMenu, R.id.bookmark_menu_addto_speeddial);
        // The speed dial entry is looked up by URL through the tab manager.
        assertTrue(BrowserComponents.getInstance().getTabManager().hasWebsite("https://news.example/menu"));

        row(list, 1).performLongClick();
        choose(bookmarks().popupMenu, R.id.bookmark_menu_addto_home);
        ShortcutManager shortcuts = screen.getSystemService(ShortcutManager.class);
        // The pinned shortcut is read back from the system ShortcutManager that Robolectric
        // provides.
        assertEquals("Mail", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());

        row(list, 1).performLongClick();
        choose(bookmarks().popupMenu, R.id.bookmark_menu_edit);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditBookmarkActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Mail", edit.getStringExtra("title"));
        // The default of -1 shows the extra was actually put, with 0 for the top level.
        assertEquals(0L, edit.getLongExtra("folderId", -1));

        row(list, 0).performLongClick();
        // Row 0 is News, which is deleted through its menu.
        choose(bookmarks().popupMenu, R.id.bookmark_menu_delete);
        assertEquals(List.of("Mail"), shownBookmarks());
        assertEquals(List.of("Mail"), titles(rowsIn(0)));
    }

    @Test
    public void draggingARowByItsHandleSavesTheNewOrder() {
        bookmark("One", "https://one.example/", 0);
        bookmark("Two", "https://two.example/", 0);
        bookmark("Three", "https://three.example/", 0);
        openScreen();
        RecyclerView list = bookmarks().recyclerView;
        // Edit mode is entered first, and the drag starts on the row's `drag` handle.
        click(screen.bottomBar, R.id.edit);

        // Press the handle of the first row and move it below the third.
        View first = row(list, 0);
        View handle = first.findViewById(R.id.drag);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // Two pixels above the third row's bottom, so the drop point stays inside that row.
        float to = row(list, 2).getBottom() - 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each of the ten moves goes a tenth of the way from y to `to`, 20 ms apart. For
            // example, from y = 50 to 238 each step is 18.8 px, and the event time rises in step
            // with the looper clock.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, to, 0));
        // Two seconds of idle let the drop and the saving of the order finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of("Two", "Three", "One"), shownBookmarks());
        // The new order is stored in the table, not just shown.
        assertEquals(List.of("Two", "Three", "One"), titles(rowsIn(0)));
    }

    /** Picks the folder with this title in the chooser that the folder row of `from` opens. */
    private void chooseFolder(Activity from, String title) {
        // The folder row of `from` starts the chooser, which is then built from the recorded
        // intent.
        click(from.getWindow().getDecorView(), R.id.new_folder_layout);
        ChooseBookmarkFolderActivity chooser = startNext(from, ChooseBookmarkFolderActivity.class);
        ListView folders = chooser.listView;
        for (int i = 0; i < folders.getCount(); i++) {
            // Compares the chooser's visible nodes by exact title, and the first match is taken,
            // so two folders with the same title can't be told apart here.
            if (chooser.folderAdapter.visibleNodes.get(i).getTitle().equals(title)) {
                // Position and id are both i, and no row view is passed.
                folders.performItemClick(null, i, i);
                // Delivers the chooser's pick to `from` as its activity result.
                returnResult(from, chooser);
                return;
            }
        }
        throw new AssertionError("no folder " + title);
    }

    @Test
    public void editorSavesIntoTheChosenFolderOnceAndRefusesAnEmptyTitle() {
        long work = folder("Work", 0);
        bookmark("Wiki", "https://wiki.example/", work);
        bookmark("Mail", "https://mail.example/", 0);
        openScreen();
        // The edit icon of the "Mail" row, in edit mode.
        click(screen.bottomBar, R.id.edit);
        click(row(bookmarks().recyclerView, 1), R.id.edit);
        EditBookmarkActivity editor = startNext(screen, EditBookmarkActivity.class);

        // A title made of one space is refused: the name field gets an error and the editor stays
        // open.
        type(editor.getWindow().getDecorView(), R.id.edittext_name, " ");
        editor.doneButton.performClick();
        assertNotNull(editor.nameEdit.getError());
        assertFalse(editor.isFinishing());

        type(editor.getWindow().getDecorView(), R.id.edittext_name, "Mailbox");
        chooseFolder(editor, "Work");
        // With a new title and Work chosen, done saves and finishes, and the bookmark leaves the
        // top level.
        editor.doneButton.performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(List.of("Mailbox", "Wiki"), titles(rowsIn(work)));
        assertEquals(List.of("Work"), titles(rowsIn(0)));
        assertEquals(List.of("Work"), shownBookmarks());

        // A new bookmark of a page already in the chosen folder is not stored twice.
        browser.activityDelegate.getCurrentTab().openUrl("https://wiki.example/");
        idle();
        browser.showMenu();
        idle();
        // The sixth row of the browser menu, then the dialog's edit_bookmark button, start a fresh
        // editor for the page.
        browser.searchPanel.popupMenu.recyclerView.getChildAt(5).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edit_bookmark);
        EditBookmarkActivity adder = startNext(browser, EditBookmarkActivity.class);
        type(adder.getWindow().getDecorView(), R.id.edittext_name, "Wiki again");
        chooseFolder(adder, "Work");
        adder.doneButton.performClick();
        idle();
        // Saving the same URL into Work again is refused with a toast, and Work still holds two
        // rows.
        assertEquals(adder.getString(R.string.hint_bookmark_url_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Mailbox", "Wiki"), titles(rowsIn(work)));
    }

    private AddBookmarkFolderActivity addFolder(String name) {
        // The bottom bar's left button starts the folder adder. The name is typed here, but
        // pressing done is left to the caller.
        click(screen.bottomBar, R.id.left_button);
        AddBookmarkFolderActivity adder = startNext(screen, AddBookmarkFolderActivity.class);
        type(adder.getWindow().getDecorView(), R.id.edittext_name, name);
        return adder;
    }

    @Test
    public void foldersAreAddedIntoTheChosenParentAndRenamed() {
        openScreen();
        AddBookmarkFolderActivity adder = addFolder("");
        // An empty name puts an error on the name field.
        adder.doneButton.performClick();
        assertNotNull(adder.nameEdit.getError());

        type(adder.getWindow().getDecorView(), R.id.edittext_name, "Work");
        adder.doneButton.performClick();
        // Done sets the result, and returnResult delivers it to the screen, which then lists the
        // new folder.
        returnResult(screen, adder);
        assertEquals(List.of("Work"), shownBookmarks());
        // The new folder's id is needed later as the parent of the nested folder and to check the
        // rename.
        long work = rowsIn(0).get(0).getId();
        assertTrue(rowsIn(0).get(0).isBookmarkFolder());

        // The same name in the same parent is refused; in another parent it is taken.
        adder = addFolder("Work");
        // With no parent chosen, the name is checked against the top level, which already has
        // Work. A toast refuses it and the adder stays open.
        adder.doneButton.performClick();
        assertEquals(adder.getString(R.string.hint_bookmark_folder_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(adder.isFinishing());
        // Picking Work as the parent lets the same name be stored inside it.
        chooseFolder(adder, "Work");
        adder.doneButton.performClick();
        returnResult(screen, adder);
        assertEquals(List.of("Work"), titles(rowsIn(work)));

        // Rename "Work" through its item menu.
        row(bookmarks().recyclerView, 0).performLongClick();
        choose(bookmarks().popupMenu, R.id.bookmark_menu_edit);
        EditBookmarkFolderActivity renamer = startNext(screen, EditBookmarkFolderActivity.class);
        type(renamer.getWindow().getDecorView(), R.id.edittext_name, "Jobs");
        renamer.doneButton.performClick();
        returnResult(screen, renamer);
        assertEquals(List.of("Jobs"), shownBookmarks());
        // The rename keeps the row's id and changes only its title.
        assertEquals("Jobs", BrowserDataManager.getInstance().getBookmarkById(work).getTitle());
    }

    private void importExportMenu(int id) {
        // The screen's done button opens a popup window whose content view holds the import and
        // export entries.
        screen.doneButton.performClick();
        click(screen.popupWindow.getContentView(), id);
    }

    private void importFile(File file) {
        importExportMenu(R.id.import_bookmarks);
        // Import asks for a file through an activity started for a result. The test answers with
        // RESULT_OK and a file Uri, as a picker would.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Title to URL of the rows in a folder, "" for the folders in it. */
    private Map<String, String> links(long folderId) {
        // A TreeMap makes the comparison ignore row order. If two rows share a title, only the
        // later URL is kept.
        Map<String, String> links = new TreeMap<>();
        for (Bookmark row : rowsIn(folderId)) links.put(row.getTitle(), row.getUrl());
        return links;
    }

    @Test
    public void exportedBookmarksImportBackAndAFileWithoutLinksFails() throws Exception {
        long work = folder("Work", 0);
        // The & in this URL must come back unchanged after the export to HTML and the import.
        bookmark("Wiki", "https://wiki.example/?a=1&b=2", work);
        bookmark("Jira", "https://jira.example/", work);
        bookmark("News", "https://news.example/", 0);
        openScreen();

        // Without the storage permission nothing is written; the permission is asked for.
        importExportMenu(R.id.export_bookmarks);
        // The export asks for the permission with request code 2 and opens no dialog.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage is reported as mounted as well as the permission being granted before the second
        // export.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(StoragePaths.getBookmarkDir(screen));
        // The files already in the folder are listed first, so after removeAll only the file this
        // export wrote is left.
        List<File> before = List.of(dir.listFiles());
        importExportMenu(R.id.export_bookmarks);
        List<File> exported = new ArrayList<>(List.of(dir.listFiles()));
        exported.removeAll(before);
        assertEquals(1, exported.size());
        // The name is a fixed prefix, then digits and dashes, then .html.
        assertTrue(exported.get(0).getName().matches("MiniBrowser[-0-9]+\\.html"));

        Map<String, String> top = links(0);
        Map<String, String> inWork = links(work);
        // The table is emptied, so every row after the import comes from the file.
        dao.deleteAll();
        importFile(exported.get(0));
        assertEquals(screen.getString(R.string.bookmark_import_completed), ShadowToast.getTextOfLatestToast());
        // The same bookmarks come back; rows stored in the same millisecond may change places.
        assertEquals(top.keySet(), new TreeSet<>(shownBookmarks()));
        assertEquals(top, links(0));
        // unique() throws if more than one row matches, so this also checks that the import made
        // exactly one folder.
        Bookmark folder = dao.queryBuilder().where(BookmarkDao.Properties.Type.eq(1)).unique();
        assertEquals(inWork, links(folder.getId()));
        // One folder and three bookmarks, so nothing was duplicated.
        assertEquals(4, dao.count());

        File text = new File(dir, "notes.html");
        // An HTML file with no links at all, which the import must reject.
        Files.write(text.toPath(), "no links here".getBytes(StandardCharsets.UTF_8));
        importFile(text);
        assertEquals(screen.getString(R.string.bookmark_import_failed), ShadowToast.getTextOfLatestToast());
        // The failed import adds no rows.
        assertEquals(4, dao.count());
    }

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    private long visit(String title, String url, long millisAgo) {
        BrowserDataManager.getInstance().recordVisit(title, url);
        // recordVisit stores the visit as a BookmarkDao row. unique() needs the URL in one row
        // only, so each visit gets its own URL.
        Bookmark row = dao.queryBuilder().where(BookmarkDao.Properties.Url.eq(url)).unique();
        // Back-dates the visit by millisAgo from now, and the history page groups visits by this
        // date.
        row.setDate(System.currentTimeMillis() - millisAgo);
        dao.update(row);
        return row.getId();
    }

    /** The history page, once its rows have loaded on their own thread. */
    private HistoryFragment historyPage() throws InterruptedException {
        openScreen();
        screen.tabLayout.getTabAt(1).select();
        HistoryFragment history = history();
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling each time so results
        // posted to the main looper are delivered. It returns even if nothing loaded, and the
        // caller's checks then fail.
        for (int i = 0; i < 500 && history.historyAdapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        return history;
    }

    private List<String> shownHistory(HistoryFragment history) {
        List<String> shown = new ArrayList<>();
        for (Object item : history.historyAdapter.getData()) {
            // Day headers get a "# " prefix, which tells them apart from visits in one list.
            shown.add(item instanceof HistoryHeaderItem ? "# " + ((HistoryHeaderItem) item).title
                    : ((HistoryItem) item).title);
        }
        return shown;
    }

    @Test
    public void historyIsGroupedByDayAndClearAllKeepsTheBookmarks() throws Exception {
        // Weather is one second old, Maps exactly one day old, and Radio one day and one second
        // old.
        visit("Weather", "https://weather.example/", 1000);
        visit("Maps", "https://maps.example/", DAY);
        visit("Radio", "https://radio.example/", DAY + 1000);
        bookmark("News", "https://news.example/", 0);
        HistoryFragment history = historyPage();
        String today = screen.getString(R.string.today);
        String yesterday = screen.getString(R.string.yesterday);
        String earlier = screen.getString(R.string.two_days_ago);
        // Only today's group is open at first. The yesterday header hides Maps and Radio, and the
        // earlier header is shown with nothing under it.
        assertEquals(List.of("# " + today, "Weather", "# " + yesterday, "# " + earlier), shownHistory(history));

        // Clicking the yesterday header at position 2 opens that group.
        row(history.historyList, 2).performClick();
        assertEquals(List.of("# " + today, "Weather", "# " + yesterday, "Maps", "Radio", "# " + earlier),
                shownHistory(history));

        screen.findViewById(R.id.clear).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirms the clear dialog through its positive button.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(List.of(), shownHistory(history));
        assertFalse(screen.findViewById(R.id.clear).isEnabled());
        // Clearing removes only the visits, and the News bookmark row stays.
        assertEquals(List.of("News"), titles(dao.loadAll()));
    }

    @Test
    public void historyItemMenuBookmarksAddsToSpeedDialEditsAndDeletes() throws Exception {
        visit("Weather", "https://weather.example/menu", 1000);
        long maps = visit("Maps", "https://maps.example/menu", 2000);
        HistoryFragment history = historyPage();
        // Within a day the newer visit comes first, so Weather, one second old, is above Maps.
        assertEquals(List.of("# " + screen.getString(R.string.today), "Weather", "Maps",
                "# " + screen.getString(R.string.yesterday), "# " + screen.getString(R.string.two_days_ago)),
                shownHistory(history));

        row(history.historyList, 1).performLongClick();
        // Bookmarks Weather. The second try below is refused with a toast, and the top level still
        // holds one bookmark.
        choose(history.popupMenu, R.id.bookmark_menu_addto_bookmark);
        assertTrue(BrowserDataManager.getInstance().isBookmarked("https://weather.example/menu"));
        row(history.historyList, 1).performLongClick();
        choose(history.popupMenu, R.id.bookmark_menu_addto_bookmark);
        assertEquals(screen.getString(R.string.hint_bookmark_url_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BrowserDataManager.getInstance().getBookmarksInFolder(0).size());

        row(history.historyList, 2).performLongClick();
        choose(history.popupMenu, R.id.bookmark_menu_addto_speeddial);
        assertTrue(BrowserComponents.getInstance().getTabManager().hasWebsite("https://maps.example/menu"));

        // Edit saves the visit as a bookmark under the new title.
        row(history.historyList, 2).performLongClick();
        choose(history.popupMenu, R.id.bookmark_menu_edit);
        // The editor opens with the visit's URL already filled in.
        EditBookmarkActivity editor = startNext(screen, EditBookmarkActivity.class);
        assertEquals("https://maps.example/menu", editor.urlEdit.getText().toString());
        type(editor.getWindow().getDecorView(), R.id.edittext_name, "City maps");
        editor.doneButton.performClick();
        // City maps and Weather are now both top-level bookmarks.
        assertEquals(List.of("City maps", "Weather"), titles(rowsIn(0)));

        row(history.historyList, 1).performLongClick();
        // Deletes Weather's visit, so Maps moves up to position 1 and the next delete takes it.
        choose(history.popupMenu, R.id.bookmark_menu_delete);
        row(history.historyList, 1).performLongClick();
        choose(history.popupMenu, R.id.bookmark_menu_delete);
        List<String> days = List.of("# " + screen.getString(R.string.today), "# " + screen.getString(R.string.yesterday),
                "# " + screen.getString(R.string.two_days_ago));
        assertEquals(days, shownHistory(history));
        // Collapsing and expanding the day shows no deleted row again.
        row(history.historyList, 0).performClick();
        row(history.historyList, 0).performClick();
        assertEquals(days, shownHistory(history));
        // The Maps visit row itself is gone, so the City maps bookmark is a separate row.
        assertNull(dao.load(maps));
        assertEquals(List.of("City maps", "Weather"), titles(rowsIn(0)));
        // Just the two bookmarks remain in the table.
        assertEquals(2, dao.count());
    }

    private HistoryFragment history() {
        // Returns the first HistoryFragment the screen holds, or null if none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) return (HistoryFragment) f;
        }
        return null;
    }
}
