/*
 * Drives the settings hub's remove-ads row and BillingManager's purchase callback, using the shell
 * test base for start(), idle() and the browser activity. openHub reaches the hub the way a user
 * does, through the popup menu's settings button, and builds the activity from the captured
 * intent. purchase gives the same purchase list to the billing client and to the manager's update
 * callback. BillingManager and AdManager are singletons whose state carries across tests, so
 * putBack resets the purchase list, the ads-removed flag, the disabled flag and the home ad config
 * after each test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.ads.manager.AdManager;
import billing.wrapper.BillingClient;
import billing.wrapper.BillingClientImpl;
import billing.wrapper.BillingResult;

import com.android.billingclient.api.Purchase;
import com.calnevia.mini.browser.R;
import com.vs.browser.ShellTestBase;
import com.vs.browser.settings.CategorySettingsActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings hub's remove-ads row on the billing stand-in (unpaid), and a purchase that only the
 * test hands to the stand-in, which turns ads off through bus 1538.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest extends ShellTestBase {
    /**
     * Set only when openHub runs, and still null in tests that never open the hub, so putBack
     * checks it before tearing down.
     */
    private ActivityController<CategorySettingsActivity> hub;

    @After
    public void putBack() {
        if (hub != null) hub.pause().stop().destroy();
        // An empty list, so billing queries in a later test find no purchase from this one.
        BillingClientImpl.setPurchasesForTest(Collections.emptyList());
        BillingManager.getInstance().adsRemoved = false;
        AdManager.getInstance().setAdsDisabled(false);
        AdManager.getInstance().homeConfig = null;
    }

    /** The popup menu's settings button opens the hub. */
    private CategorySettingsActivity openHub() {
        activity.showMenu();
        idle();
        activity.searchPanel.popupMenu.iconFirst.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the hub gets the extras the popup button sent; setup()
        // takes it through create, start and resume before the test reads its views.
        hub = Robolectric.buildActivity(CategorySettingsActivity.class, intent).setup();
        idle();
        return hub.get();
    }

    private static void purchase(String product, String token) {
        List<Purchase> purchases = Collections.singletonList(
                new Purchase(Collections.singletonList(product), Purchase.PurchaseState.PURCHASED, token, false));
        // The client's list is set before the callback fires, so any purchase query the manager
        // makes while handling the update returns this same purchase.
        BillingClientImpl.setPurchasesForTest(purchases);
        // What the billing client calls when a purchase completes.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // The manager receives the purchase only through this call, not through any flow of the
        // settings screen.
        BillingManager.getInstance().onPurchasesUpdated(ok, purchases);
        idle();
    }

    @Test
    public void removeAdsRowShowsWhatTheCodeChoosesAndLeavesTheAppUnpaid() {
        start();
        CategorySettingsActivity settings = openHub();
        assertEquals(View.VISIBLE, settings.feedbackItem.getVisibility());

        settings.feedbackItem.performClick();
        idle();
        // isBillingAvailable() is true, so the prompt is the toast, not the purchase dialog.
        assertEquals(settings.getString(R.string.k6), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(BillingManager.getInstance().isReady());
        assertFalse(BillingManager.getInstance().isPremium());
        assertFalse(AdManager.getInstance().isDisabled());
    }

    @Test
    public void aRemoveAdsPurchaseTurnsAdsOffThroughTheBusAndHidesTheRow() {
        start();
        // A purchase of any other product id leaves both premium and the ad flag off; only the
        // remove-ads id in the second call turns them on.
        purchase("another_product", "token-1");
        assertFalse(BillingManager.getInstance().isPremium());
        assertFalse(AdManager.getInstance().isDisabled());

        purchase("remove_ads_forever", "token-2");
        assertTrue(BillingManager.getInstance().isPremium());
        assertTrue(AdManager.getInstance().isDisabled());
        // A home ad config that arrives after the purchase is not kept, so getHomeConfig stays
        // null and no home ad has a config to show.
        AdManager.getInstance().onConfigReceived("[{\"pos\":\"home\",\"toggle\":true,\"source\":\"facebook\"}]");
        assertNull(AdManager.getInstance().getHomeConfig());
        // The hub is opened only after the purchase, so the row's visibility comes from the
        // premium state at the time the hub is built.
        assertEquals(View.GONE, openHub().feedbackItem.getVisibility());
    }
}
