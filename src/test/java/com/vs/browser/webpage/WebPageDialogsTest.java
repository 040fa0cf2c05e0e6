/*
 * Tests how a page of BrowserActivity handles the requests its WebChromeClient and WebViewClient
 * receive, by calling the clients obtained from chrome() and client() directly and answering any
 * dialog they show. It covers the file chooser with and without storage permission, fullscreen
 * custom views, geolocation and SSL error prompts that are remembered per origin or host, HTTP
 * authentication, JavaScript alerts under the popup-blocking setting, links with other schemes,
 * and the error page. Callbacks record their outcomes as strings in answers, and each test asserts
 * the whole sequence, so both the calls made and their order are checked.
 */
package com.vs.browser.webpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import app.browser.ResourceIds;
import app.browser.data.BrowserDataManager;
import app.util.AssetLoader;
import browser.settings.web.WebSettingsManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevia.mini.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The dialogs and hand-offs a page of BrowserActivity asks for through its clients. */
@RunWith(RobolectricTestRunner.class)
public class WebPageDialogsTest extends WebPageTestSupport {
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Granted on the application shadow before the client call that needs it.
     */
    private void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * Clicks a button of the latest dialog and runs what that click posts.
     */
    private void click(DialogAction action) {
        latestDialog().getActionButton(action).performClick();
        idle();
    }

    /**
     * An open-mode request for a single MIME type with capture off; createIntent returns null, so
     * the chooser intent the test reads is built by the browser, not taken from these params.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileChooserReturnsThePickedFileOrTheCameraFileThroughTheFileProvider() {
        start();
        visit("https://upload.test/", "Upload");
        List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = picked::add;
        // Without the storage permission the callback is answered at once with null, which
        // assertArrayEquals(null, ...) accepts only for a null array.
        chrome().onShowFileChooser(webView(), callback, accepting("image/*"));
        assertArrayEquals(null, picked.get(0));

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);
        chrome().onShowFileChooser(webView(), callback, accepting("image/*"));
        // With the permission the browser starts an ACTION_CHOOSER for a result whose wrapped
        // intent carries the requested type.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri file = Uri.parse("content://media/external/images/1");
        // An OK result with data is answered with a one-element array holding exactly that URI.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get(1));

        chrome().onShowFileChooser(webView(), callback, accepting("image/*"));
        chooser = shadow.getNextStartedActivityForResult().intent;
        // An OK result without data is answered with the camera file, a file provider URI under
        // /DCIM/browser-photos/.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent());
        Uri photo = picked.get(2)[0];
        assertEquals(activity.getPackageName() + ".fileprovider", photo.getAuthority());
        assertTrue(photo.getPath().contains("/DCIM/browser-photos/"));

        // A video chooser has no camera file; cancelling it answers with nothing.
        chrome().onShowFileChooser(webView(), callback, accepting("video/*"));
        chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Cancelling answers with an empty array, not null, so the page is still told the chooser
        // ended.
        assertArrayEquals(new Uri[0], picked.get(3));
    }

    @Test
    public void fullscreenVideoCoversTheScreenUntilThePageLeavesIt() {
        start();
        visit("https://video.test/", "Video");
        // The fullscreen container is found by its tag anywhere in the window's views.
        ViewGroup container = activity.getWindow().getDecorView().findViewWithTag("full_video_screen_container");
        View video = new View(activity);
        chrome().onShowCustomView(video, () -> answers.add("hidden 1"));
        // The video's parent is not the container itself but a view inside it, hence the parent of
        // the parent.
        assertSame(container, ((View) video.getParent()).getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A second custom view while one is shown is refused by calling its hidden callback at
        // once, and the first view stays in place.
        chrome().onShowCustomView(new View(activity), () -> answers.add("hidden 2"));
        assertEquals("[hidden 2]", answers.toString());

        // Hiding then calls the first view's callback, removes the video, empties the container
        // and sets the orientation back to user.
        chrome().onHideCustomView();
        assertEquals("[hidden 2, hidden 1]", answers.toString());
        assertNull(video.getParent());
        assertEquals(0, container.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    }

    @Test
    public void geolocationAnswerIsAskedOnceAndKeptPerOrigin() {
        // Location permission is granted before start so the prompt reaches the allow or deny
        // dialog.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        visit("https://geo.test/", "Geo");
        String a = "https://geo-a.test/";
        String b = "https://geo-b.test/";
        chrome().onGeolocationPermissionsShowPrompt(a, (origin, allow, retain) -> answers.add(origin + allow));
        click(DialogAction.POSITIVE);
        chrome().onGeolocationPermissionsShowPrompt(b, (origin, allow, retain) -> answers.add(origin + allow));
        click(DialogAction.NEGATIVE);
        // Allowing stores state 1 for the origin and denying stores state 2.
        assertEquals(1, BrowserDataManager.getInstance().getGeolocationState(a));
        assertEquals(2, BrowserDataManager.getInstance().getGeolocationState(b));

        MaterialDialog shown = latestDialog();
        // A repeated prompt for an origin with a stored answer shows no new dialog, so the latest
        // dialog is still the old one, and the callback is answered true from the stored state.
        chrome().onGeolocationPermissionsShowPrompt(a, (origin, allow, retain) -> answers.add(origin + allow));
        assertSame(shown, latestDialog());
        assertEquals("[" + a + "true, " + b + "false, " + a + "true]", answers.toString());
    }

    private SslErrorHandler sslHandler() {
        // Records which way the browser answered each SSL error.
        return new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
    }

    private static SslError sslError(String url) {
        // A certificate with an SSL_UNTRUSTED error; only the host of the URL matters for the
        // remembered choice.
        SslCertificate cert = new SslCertificate("CN=test", "CN=test", "20200101000000Z", "20300101000000Z");
        return new SslError(SslError.SSL_UNTRUSTED, cert, url);
    }

    @Test
    public void sslErrorChoiceIsRememberedPerHost() {
        start();
        visit("https://ssl.test/", "SSL");
        client().onReceivedSslError(webView(), sslHandler(), sslError("https://ssl-a.test/x"));
        MaterialDialog dialog = latestDialog();
        // tickPrompt is applied to each SSL dialog before its button is clicked, ahead of the
        // stored-state checks that follow.
        tickPrompt(dialog);
        click(DialogAction.POSITIVE);
        client().onReceivedSslError(webView(), sslHandler(), sslError("https://ssl-b.test/"));
        tickPrompt(latestDialog());
        click(DialogAction.NEGATIVE);
        // Choices are stored by host without scheme or path: proceeding stores 1 and cancelling
        // stores 2.
        assertEquals(1, BrowserDataManager.getInstance().getSslExceptionState("ssl-a.test"));
        assertEquals(2, BrowserDataManager.getInstance().getSslExceptionState("ssl-b.test"));

        MaterialDialog last = latestDialog();
        // A different path on the same host shows no dialog and proceeds from the stored choice,
        // giving the third "proceed".
        client().onReceivedSslError(webView(), sslHandler(), sslError("https://ssl-a.test/y"));
        assertSame(last, latestDialog());
        assertEquals("[proceed, cancel, proceed]", answers.toString());
    }

    @Test
    public void httpAuthDialogSendsTheCredentialsOrCancels() {
        start();
        visit("https://auth.test/", "Auth");
        HttpAuthHandler handler = new HttpAuthHandler() {
            // Records the credentials as user:password, or "cancel".
            @Override public void proceed(String user, String password) { answers.add(user + ":" + password); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        client().onReceivedHttpAuthRequest(webView(), handler, "auth.test", "Private");
        MaterialDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText("ann");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret");
        // Positive sends what was typed into the user name and password fields.
        click(DialogAction.POSITIVE);
        client().onReceivedHttpAuthRequest(webView(), handler, "auth.test", "Private");
        click(DialogAction.NEGATIVE);
        client().onReceivedHttpAuthRequest(webView(), handler, "auth.test", "Private");
        // Cancelling the dialog itself, not through a button, must also cancel the request.
        latestDialog().cancel();
        idle();
        assertEquals("[ann:secret, cancel, cancel]", answers.toString());
    }

    @Test
    public void jsAlertsShowUnlessPopupsAreBlocked() {
        start();
        visit("https://alert.test/", "Alert");
        // The JsResult's receiver does nothing; only the shadow's cancelled flag is read.
        JsResult result = new JsResult(r -> { });
        // With popups allowed, onJsAlert returns false and leaves the result untouched.
        assertFalse(chrome().onJsAlert(webView(), "https://alert.test/", "hi", result));
        assertFalse(shadowOf(result).wasCancelled());

        // commit writes synchronously, so the next call sees the blocking setting; finally removes
        // the key so later tests start without it.
        WebSettingsManager.getInstance().preferences.edit().putBoolean("block_popup_window", true).commit();
        try {
            // With popups blocked, the alert is consumed (true) and cancelled.
            assertTrue(chrome().onJsAlert(webView(), "https://alert.test/", "hi", result));
            assertTrue(shadowOf(result).wasCancelled());
        } finally {
            WebSettingsManager.getInstance().preferences.edit().remove("block_popup_window").commit();
        }
    }

    @Test
    public void otherSchemesGoToTheirAppOrFallbackWhileWebLinksStay() {
        start();
        visit("https://links.test/", "Links");
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(activity.getPackageManager()).installPackage(chat);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = chat.packageName;
        handler.activityInfo.name = "com.example.chat.Main";
        handler.activityInfo.applicationInfo = chat.applicationInfo;
        Uri room = Uri.parse("chat://room/1");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, room).addCategory(Intent.CATEGORY_BROWSABLE), handler);

        // An https link returns false, so the WebView keeps loading it itself.
        assertFalse(client().shouldOverrideUrlLoading(webView(), "https://links.test/next"));

        // A link with another scheme is taken over (true) and confirmed in a dialog; positive then
        // starts a VIEW intent for the same URI.
        assertTrue(client().shouldOverrideUrlLoading(webView(), room.toString()));
        click(DialogAction.POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(room, view.getData());

        // No app handles the zxing scheme, so the percent-encoded browser_fallback_url is decoded
        // and loaded in the WebView instead.
        assertTrue(client().shouldOverrideUrlLoading(webView(),
                "intent:scan#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Ffallback.test%2F;end"));
        assertEquals("https://fallback.test/", shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsTheErrorPageButAFailedPartDoesNot() {
        start();
        String url = "https://down.test/";
        visit(url, "Down");
        // An error whose failing URL differs from the page URL, here an image, must not replace
        // the page.
        client().onReceivedError(webView(), -2, "net::ERR_NAME_NOT_RESOLVED", "https://down.test/logo.png");
        assertNull(shadowOf(webView()).getLastLoadDataWithBaseURL());

        // When the failing URL is the page itself, the errorpage raw text is loaded with that URL
        // as its base.
        client().onReceivedError(webView(), -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals(AssetLoader.readRawText(activity, ResourceIds.errorpage), shadowOf(webView()).getLastLoadDataWithBaseURL().data);
        assertEquals(url, shadowOf(webView()).getLastLoadDataWithBaseURL().baseUrl);
    }
}
