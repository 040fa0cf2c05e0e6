/*
 * Drives BrowserActivity's search input from end to end. Typing fetches suggestions from a local
 * MockWebServer that the suggestion providers are pointed at. Submitting turns text into a search
 * or a URL, opened through an intent that is fed back to the activity. History, the clipboard
 * offer, incognito, engine choice, and scan and voice results are checked too. Engine choice and
 * history live in singletons that survive between tests, so setUp resets them. Suggestions arrive
 * off the main thread, so await polls with real sleeps while draining the main looper.
 */
package com.vs.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineRepository;
import app.search.SuggestionItem;
import app.search.suggest.BaiduSuggestProvider;
import app.search.suggest.GoogleSuggestProvider;
import app.util.AssetLoader;
import app.util.ClipboardUtil;
import browser.settings.web.WebSettingsManager;

import com.alibaba.fastjson.JSON;
import com.calnevia.mini.browser.R;
import com.vs.browser.database.SearchHistory;
import com.vs.browser.dataprovider.searchengine.SearchEngine;
import com.vs.browser.dataprovider.searchengine.SearchEngineBean;
import com.vs.browser.ui.homeview.MiniHomeView;
import com.vs.browser.ui.homeview.searchbar.SearchEngineSimpleChooseView;
import com.vs.browser.ui.searchinput.SearchInputView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Search from BrowserActivity: the URL/search input with suggestions and history, the engine
 * choice, and the scan and voice results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private SearchInputView input;

    @Before
    public void setUp() throws Exception {
        // With fail-fast, a request that has no queued answer gets an error response at once
        // instead of waiting, so an unexpected extra fetch cannot stall a test.
        QueueDispatcher answers = new QueueDispatcher();
        answers.setFailFast(true);
        server.setDispatcher(answers);
        server.start();
        // %s is where each provider puts the typed text, and the recorded request path is compared
        // against this form below.
        GoogleSuggestProvider.suggestUrl = server.url("/complete/search").toString() + "?client=android&q=%s";
        BaiduSuggestProvider.suggestUrl = server.url("/su").toString() + "?wd=%s";
        // The settings and the database are held by singletons that outlive a test.
        BrowserComponents.getInstance().getSearchEngines().setSearchEngine("Google");
        BrowserComponents.getInstance().getAppConfig().clearSearchHistory();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    private void start() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        // The input is taken once after start, and every helper works on that instance.
        input = activity.menuPanel.searchInput;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, draining the main looper each time so
     * posted results land. The final assert fails if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MiniHomeView home() {
        return (MiniHomeView) activity.overlayManager.getView();
    }

    private String loadedUrl() {
        return shadowOf((WebView) activity.activityDelegate.getCurrentTab().getView()).getLastLoadedUrl();
    }

    /** Submits the text as the keyboard's action does, and hands the opened intent back. */
    private String submit(String text) {
        input.inputEdit.setText(text);
        // IME_ACTION_GO goes through the same editor-action handler as the keyboard's go key.
        input.inputEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A null return means the input opened nothing, as happens for blank text.
        if (opened == null) return null;
        controller.newIntent(opened);
        idle();
        // The data string is the URL the input built, returned so callers can compare it.
        return opened.getDataString();
    }

    /** The row's view; the list is laid out first, as a popup's may not be yet. */
    private static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates apply before the layout pass.
        idle();
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        // An exact 1000 by 1000 measure and layout make the RecyclerView bind rows; without a
        // layout, findViewHolderForAdapterPosition would find no holder.
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    private List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (SuggestionItem item : input.suggestionAdapter.getData()) texts.add(item.getText());
        return texts;
    }

    private static List<String> history() {
        List<String> keywords = new ArrayList<>();
        for (SearchHistory row : BrowserComponents.getInstance().getAppConfig().getSearchHistory()) keywords.add(row.getKeyword());
        return keywords;
    }

    @Test
    public void typingShowsSuggestionsAndSubmitOpensTheSearchOrTheUrl() throws Exception {
        start();
        home().topBar.searchBarLayout.performClick();
        idle();
        assertTrue(activity.menuPanel.isVisible());

        // The body is the JSON array the Google provider parses: the query, then its list of
        // suggestions.
        server.enqueue(new MockResponse().setBody("[\"ab\",[\"abc\",\"abd\"]]"));
        input.inputEdit.setText("a");
        input.inputEdit.setText("ab");
        // Advancing the main looper clock by 500 ms lets the debounce delay run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // One request after the debounce, for the last text only.
        assertEquals("/complete/search?client=android&q=ab", request.getPath());
        // The response is handled off the main thread, so the adapter is polled rather than read
        // once.
        await(() -> shownTexts().size() == 2);
        assertEquals(List.of("abc", "abd"), shownTexts());
        // A count of one confirms that the first text, a, was never requested.
        assertEquals(1, server.getRequestCount());

        // The query is form-encoded into the engine's template, so the space becomes +.
        assertEquals("https://www.google.com/search?q=a+b", submit("a b"));
        assertEquals("https://www.google.com/search?q=a+b", loadedUrl());
        // One second of looper time lets delayed work from the submit run before the panel is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.menuPanel.isVisible());
        assertEquals("http://example.org/x", submit("example.org/x"));
        assertEquals("http://example.org/x", loadedUrl());
        // Both submissions are kept as typed, the URL without its added scheme; the set comparison
        // ignores their order.
        assertEquals(Set.of("example.org/x", "a b"), new HashSet<>(history()));

        // An empty query opens nothing and keeps the bar.
        activity.onSearch("");
        // Text that is blank after trimming starts no intent, so submit returns null and the panel
        // stays open.
        assertNull(submit("  "));
        assertTrue(activity.menuPanel.isVisible());
    }

    @Test
    public void emptyInputShowsTheHistoryWhichClearEmpties() throws Exception {
        // The short sleeps keep the three entries apart, so the newest-first order checked below
        // is stable.
        for (String keyword : new String[] {"one", "two", "three"}) {
            BrowserComponents.getInstance().getAppConfig().addSearchHistory(keyword);
            Thread.sleep(5);
        }
        start();
        // Opening the input with null leaves it empty, which lists the history instead of
        // suggestions.
        activity.onSearch(null);
        assertEquals(List.of("three", "two", "one"), shownTexts());

        // The row's menu removes its keyword.
        row(input.suggestionList, 0).performLongClick();
        // Item 0 of the row's menu removes the keyword from both the shown list and the stored
        // history.
        input.contextMenu.popupWindow.performItemClick(0);
        assertEquals(List.of("two", "one"), shownTexts());
        assertEquals(List.of("two", "one"), history());

        // A history row submits its keyword.
        clickRow(input.suggestionList, 1);
        // After the removal, position 1 holds one, which is searched with the default engine.
        assertEquals("https://www.google.com/search?q=one", shadowOf(activity).getNextStartedActivity().getDataString());

        // The footer clears every entry, both shown and stored.
        input.historyFooter.performClick();
        assertTrue(shownTexts().isEmpty());
        assertTrue(history().isEmpty());
    }

    @Test
    public void longPressOffersTheClipboardTextForSearch() {
        start();
        ClipboardUtil.copyToClipboard(activity, "example.org/clip", false);
        activity.onSearch(null);
        assertTrue(input.inputEdit.performLongClick());
        input.suggestionPopup.getContentView().findViewById(R.id.rw).performClick();
        assertEquals("http://example.org/clip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void incognitoKeepsNoSearchHistory() {
        // Incognito is a singleton setting, so the finally block switches it back off for later
        // tests.
        WebSettingsManager.getInstance().setIncognitoMode(true);
        try {
            start();
            activity.onSearch(null);
            assertEquals("https://www.google.com/search?q=abc", submit("abc"));
            // In incognito the submit still searches, but nothing is added to history.
            assertTrue(history().isEmpty());
        } finally {
            WebSettingsManager.getInstance().setIncognitoMode(false);
        }
    }

    @Test
    public void baiduChosenAtTheInputAsksBaiduForSuggestions() throws Exception {
        // The zh-CN engine list, which holds Baidu.
        SearchEngineRepository repository = (SearchEngineRepository) BrowserComponents.getInstance().getSearchProvider();
        // The repository's engine list is swapped for the one parsed from the zh-CN asset. It is
        // restored in finally, together with Google as the chosen engine, because both live in
        // singletons.
        SearchEngineBean kept = repository.engineBean;
        repository.engineBean = JSON.parseObject(AssetLoader.readAssetText(RuntimeEnvironment.getApplication(),
                "search/searchengines_cn.json"), SearchEngineBean.class);
        try {
            start();
            activity.onSearch(null);
            chooseEngine("Baidu");
            // The Baidu provider parses a callback-wrapped body, and the suggestions are its s
            // array.
            server.enqueue(new MockResponse().setBody("window.baidu.sug({q:\"ab\",\"s\":[\"ab1\",\"ab2\"]});"));
            input.inputEdit.setText("ab");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("/su?wd=ab", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            await(() -> shownTexts().size() == 2);
            assertEquals(List.of("ab1", "ab2"), shownTexts());
        } finally {
            repository.engineBean = kept;
            BrowserComponents.getInstance().getSearchEngines().setSearchEngine("Google");
        }
    }

    private void chooseEngine(String name) {
        input.engineIcon.performClick();
        idle();
        // Clicks the row whose engine name matches; if no name matches, nothing is clicked and the
        // caller's assertions fail.
        SearchEngineSimpleChooseView chooser = (SearchEngineSimpleChooseView) input.enginePopup.getContentView();
        List<SearchEngine> engines = chooser.adapter.getData();
        for (int i = 0; i < engines.size(); i++) {
            if (name.equals(engines.get(i).getName())) {
                clickRow(chooser.recyclerView, i);
            }
        }
    }

    @Test
    public void engineChosenAtTheInputIsStoredAndSearches() {
        start();
        activity.onSearch(null);
        chooseEngine("Bing");
        assertEquals("Bing", BrowserComponents.getInstance().getSearchEngines().getSearchEngine());
        // The choice is stored by name and closes the popup.
        assertFalse(input.enginePopup.isShowing());
        assertEquals("https://www.bing.com/search?q=abc", submit("abc"));

        activity.onSearch(null);
        chooseEngine("Yahoo");
        assertEquals("Yahoo", BrowserComponents.getInstance().getSearchEngines().getSearchEngine());
        // The Yahoo template uses p as its query key.
        assertEquals("https://search.yahoo.com/search?p=abc", submit("abc"));
    }

    private void scanResult(String contents) {
        // With the camera permission granted, the QR button goes straight to starting the scan
        // activity for a result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home().topBar.qrCodeButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The result is matched by this request code, and receiveResult returns the text in the
        // SCAN_RESULT extra.
        assertEquals(49374, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        idle();
    }

    @Test
    public void scanResultOpensTheUrlOrSearchesTheText() {
        start();
        scanResult("https://example.org/qr");
        assertEquals("https://example.org/qr", loadedUrl());
        scanResult("salt & pepper #1");
        // Text that is not an address is searched with the default engine and form-encoded: &
        // becomes %26, # becomes %23 and spaces become +.
        assertEquals("https://www.google.com/search?q=salt+%26+pepper+%231", loadedUrl());
    }

    @Test
    public void voiceResultFillsTheSearchInput() {
        Intent voice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "org.example.voice";
        recognizer.activityInfo.name = "org.example.voice.Recognizer";
        // The package manager is given an activity for the speech intent so that the intent
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(voice, recognizer);
        start();
        activity.onSearch(null);
        for (String spoken : new String[] {"weather today", "news"}) {
            input.actionButton.performClick();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(16, request.requestCode);
            // Only the first result ends up in the input, and the second loop pass shows that a
            // new result replaces the earlier text.
            ArrayList<String> results = new ArrayList<>(List.of(spoken, "other"));
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
            idle();
            assertEquals(spoken, input.inputEdit.getText().toString());
        }
    }
}
