/*
 * Tests the long-press menu of a page in BrowserActivity. longPress puts a hit-test result on the
 * shadow WebView, fires its long-click listener, and then answers the requestFocusNodeHref message
 * with url, title and src as a WebView would, after which choose clicks a menu entry by id in the
 * latest dialog. The link test opens a foreground and a background tab, copies the link address
 * and text, and marks an ad, which must run the markad raw script. The image test checks the save
 * dialog's proposed file name and that sharing downloads the image from a MockWebServer and starts
 * a chooser for a SEND intent with a file provider URI.
 */
package com.vs.browser.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.EditText;

import app.browser.ResourceIds;
import app.tab.Tab;
import app.util.AssetLoader;

import com.calnevia.mini.browser.R;
import com.vs.browser.core.impl.tabmodel.TabModel;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The long-press menu of a page in BrowserActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageContextMenuTest extends WebPageTestSupport {
    private static final String PAGE = "https://menu.test/";

    /** Long-presses the page on a hit of the type, and answers the focus-node request as a WebView does. */
    private void longPress(int type, String extra, String url, String title, String src) {
        // Called before the press so the requestFocusNodeHref call this press triggers can be read
        // back with lastProviderCall.
        recordProvider();
        shadowOf(webView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // A WebView's view delegate hands the long press to the view's listener.
        shadowOf(webView()).getOnLongClickListener().onLongClick(webView());
        // Argument 1 of that call is the reply Message; filling its data bundle and sending it to
        // its target answers as the WebView would, and idle runs the handler that receives it.
        Message request = (Message) lastProviderCall("requestFocusNodeHref")[1];
        Bundle data = request.getData();
        data.putString("url", url);
        data.putString("title", title);
        data.putString("src", src);
        request.sendToTarget();
        idle();
    }

    private void choose(int itemId) {
        latestDialog().findViewById(itemId).performClick();
        idle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void linkMenuOpensTabsCopiesAndMarksAds() {
        start();
        visit(PAGE, "Menu");
        Tab page = tab();
        TabModel tabs = activity.activityDelegate.getCurrentModel();

        // Here both the hit's extra and the url key hold the link, so the new tab's address is
        // checked directly.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://one.test/", "https://one.test/", "One", "");
        choose(R.id.contextmenu_open_in_new_tab);
        assertEquals(2, tabs.getCount());
        assertEquals("https://one.test/", tab().getUrl());

        // Opening in a new tab made that tab current, so the first page is selected again before
        // the next press.
        activity.activityDelegate.getCurrentModel().selectTab(tabs.indexOf(page), TabModel.TabSelectionType.FROM_USER);
        idle();
        // The url key is empty and only the hit's extra holds the link, yet the background tab
        // must still get that address while the current tab stays the same.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://two.test/", "", "Two", "");
        choose(R.id.contextmenu_open_in_background);
        assertEquals(3, tabs.getCount());
        assertSame(page, tab());
        boolean opened = false;
        // Scans every tab because the position of the background tab is not asserted.
        for (int i = 0; i < tabs.getCount(); i++) opened |= "https://two.test/".equals(tabs.getTab(i).getUrl());
        assertTrue(opened);

        // Here the extra is empty and the url key holds the link; copy link address must put that
        // url on the clipboard and copy link text the title.
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "", "https://three.test/", "Three", "");
        choose(R.id.contextmenu_copy_link_address);
        assertEquals("https://three.test/", clipboard());
        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "", "https://three.test/", "Three", "");
        choose(R.id.contextmenu_copy_link_text);
        assertEquals("Three", clipboard());

        longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "", "https://ad.test/", "Ad", "");
        choose(R.id.contextmenu_mark_ad_anchor);
        // Marking an ad must run the exact text of the markad raw resource as the page's last
        // script.
        assertEquals(AssetLoader.readRawText(activity, ResourceIds.markad), lastScript());
    }

    @Test
    public void imageMenuSavesThroughTheDownloadDialogAndShares() throws Exception {
        // The write permission is granted before the page starts, ahead of the save and share
        // items.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MockWebServer server = new MockWebServer();
        // One queued response whose body is the 4-byte PNG signature served as image/png.
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G'})));
        server.start();
        try {
            start();
            visit(PAGE, "Menu");
            recordProvider();
            String image = server.url("/pics/cat.png").toString();

            // An image hit whose extra is the image URL; the save dialog must propose the last
            // path segment, "cat.png", as the file name.
            longPress(WebView.HitTestResult.IMAGE_TYPE, image, "", "Cat", "");
            choose(R.id.contextmenu_save_image);
            EditText name = ShadowDialog.getLatestDialog().findViewById(app.res2.ResourceIds.filename);
            assertNotNull(name);
            assertEquals("cat.png", name.getText().toString());

            // This time the extra is empty and only src carries the image URL.
            longPress(WebView.HitTestResult.IMAGE_TYPE, "", "", "Cat", image);
            choose(R.id.contextmenu_share_image);
            // takeRequest waits for the share download to reach the server and checks the path it
            // fetched.
            assertEquals("/pics/cat.png", server.takeRequest().getPath());
            Intent chooser = null;
            // The chooser appears after the download completes, so the loop polls for up to 5000
            // ms, sleeping 20 ms and running the main looper each round.
            for (long end = SystemClock.uptimeMillis() + 5000; chooser == null && SystemClock.uptimeMillis() < end; ) {
                Thread.sleep(20);
                idle();
                chooser = shadowOf(activity).getNextStartedActivity();
            }
            // The chooser wraps the SEND intent, whose stream must be a file provider URI of this
            // package ending in .png.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
            assertTrue(stream.getPath().endsWith(".png"));
        } finally {
            // Shut down in finally so the server stops even when an assertion fails.
            server.shutdown();
        }
    }
}
