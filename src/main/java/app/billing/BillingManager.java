/*
 * Keeps one shared connection to the billing client and tracks whether the ad removal product is
 * owned. init builds the client and calls runWhenReady, which connects on demand. Once setup
 * succeeds, onSetupFinished queries owned purchases and the product's details, then runs any
 * waiting action. Owned or newly acknowledged purchases of that product set adsRemoved, which
 * isPremium reports. Cached details feed fetchSkuDetails, and launchPurchase uses the same
 * connect-then-act path, with the connecting flag and skuDetailsList shared across these
 * asynchronous callbacks.
 */
package app.billing;

import billing.wrapper.AcknowledgePurchaseParams;
import billing.wrapper.BillingClient;
import billing.wrapper.BillingStateListener;
import billing.wrapper.BillingFlowParams;
import billing.wrapper.BillingResult;
import billing.wrapper.SkuQueryParams;

import app.ads.manager.AdManager;
import app.analytics.CrashReporter;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    /**
     * Kept so runWhenReady can rebuild the client from its application context; init must set it
     * before any call reaches runWhenReady with no client.
     */
    public Context context;
    public BillingClient billingClient;
    /**
     * Response code from the latest setup result; isReady compares it with OK, while
     * isBillingReady asks the client itself.
     */
    public int responseCode;
    /**
     * Cache of product details filled by handleSkuDetailsResponse after a successful setup and
     * handed straight to callers of fetchSkuDetails once non-empty.
     */
    public final List<SkuDetails> skuDetailsList = new ArrayList<>(1);
    /**
     * True while a startConnection call waits for its callback; both callbacks reset it.
     */
    public boolean connecting;
    public boolean adsRemoved;

    /**
     * Created eagerly when the class loads, so every caller shares this one instance and its
     * state.
     */
    public static final BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        BillingClient.Builder builder = BillingClient.newBuilder(context.getApplicationContext());
        builder.enablePendingPurchases();
        builder.setPurchasesUpdatedListener(this::onPurchasesUpdated);
        billingClient = builder.build();

        // Passing null connects with no follow-up action; a successful setup still queries
        // purchases and product details.
        runWhenReady(null);
    }

    public final void onSetupFinished(@NonNull BillingResult billingResult, @Nullable Runnable onSetupFinished) {
        try {
            responseCode = billingResult.getResponseCode();
            CrashReporter.logEventWithVersion("BillingManager", "BillingSetupFinished" + responseCode);

            // On any other code nothing is queried and the waiting action is dropped, not retried.
            if (responseCode == 0) {
                // Owned purchases restore adsRemoved through handleQueriedPurchases, while
                // queryPurchases below fetches product details.
                billingClient.queryPurchasesAsync("inapp", this::handleQueriedPurchases);

                queryPurchases();

                if (onSetupFinished != null) {
                    onSetupFinished.run();
                }
            }
        } catch (@NonNull Exception e) {
            // An exception from the queries is printed and also skips the waiting action.
            e.printStackTrace();
        }
    }

    public final void onServiceDisconnected() {
        // Nothing to do here; the next runWhenReady call reconnects.
    }

    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A null list or a non-OK result ends the update without acknowledging anything.
        if (purchases == null) return;
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;

        try {
            for (Purchase addedPurchase : purchases) {
                // Acknowledges only purchases that are PURCHASED and not yet acknowledged,
                // so pending purchases are left alone.
                if (addedPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !addedPurchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                    paramsBuilder.setPurchaseToken(addedPurchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgeParams = paramsBuilder.build();

                    // The lambda captures the purchase so the acknowledgement callback can check
                    // which products it covered.
                    billingClient.acknowledgePurchase(acknowledgeParams, billingResult1 -> onPurchaseAcknowledged(addedPurchase, billingResult1));
                }
            }
        } catch (@NonNull Exception e) {
            e.printStackTrace();
        }
    }

    private void onPurchaseAcknowledged(Purchase addedPurchase, @NonNull BillingResult billingResult) {
        billingResult.getResponseCode();
        List<String> productIds = addedPurchase.getSkus();
        // Only a purchase of the ad removal product removes ads.
        if (productIds != null && productIds.contains("remove_ads_forever")) {
            adsRemoved = true;
            MainThreadRunner.getInstance().handle(new IntObjectPair(1538));

            CrashReporter.logEventWithVersion("BillingManager", "purchase_success");
        }
    }

    public boolean isBillingAvailable() {
        return true;
    }

    public boolean isReady() {
        // Reflects only the last setup result, so it stays true after a disconnection until a new
        // setup reports another code.
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    public boolean isBillingReady() {
        // Asks the client for its live connection state, so unlike isReady it follows
        // disconnections.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * True only once the purchases have shown the ad removal product as owned.
     */
    public boolean isPremium() {
        return adsRemoved;
    }

    /**
     * Requests details for the ad removal product as an in-app item; handleSkuDetailsResponse
     * stores what comes back.
     */
    public final void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads_forever");

        SkuQueryParams.Builder paramsBuilder = SkuQueryParams.newBuilder();
        paramsBuilder.setSkuList(skuList);
        paramsBuilder.setSkuType(BillingClient.SkuType.INAPP);
        SkuQueryParams params = paramsBuilder.build();

        billingClient.querySkuDetailsAsync(params, this::handleSkuDetailsResponse);
    }

    private void handleQueriedPurchases(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending or other non-purchased states are skipped, so an incomplete purchase
                // does not remove ads.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                List<String> productIds = purchase.getSkus();
                // Only an owned ad removal product removes ads.
                if (productIds != null && productIds.contains("remove_ads_forever")) {
                    // This class only sets the flag and never clears it, so a later query without
                    // the product leaves ads removed.
                    adsRemoved = true;
                    AdManager.getInstance().setAdsDisabled(true);
                }
            }
        }
    }

    public void fetchSkuDetails(SkuListCallback skuListCallback) {
        // Once setup has filled the cache it is returned without connecting; the callback gets the
        // cached list itself.
        if (!skuDetailsList.isEmpty()) {
            if (skuListCallback != null) {
                skuListCallback.onSkuDetails(skuDetailsList);
            }
        } else {
            // Otherwise connects if needed and queries directly; that result goes only to the
            // callback and is not cached.
            runWhenReady(() -> querySkuDetails(skuListCallback));
        }
    }

    public void launchPurchase(Activity activity, SkuDetails skuDetails) {
        CrashReporter.logEventWithVersion("BillingManager", "purchase_start");

        // The purchase starts only after the connection is ready; if a connection is already in
        // progress this request is not run.
        runWhenReady(() -> launchPurchaseFlow(skuDetails, activity));
    }

    private void handleSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            String event;
            // An OK result with a null list logs a failure event carrying the response code, and
            // non-OK results log nothing.
            if (skuDetailsList != null) {
                // Entries are appended and the list is not cleared here, so each successful setup
                // adds the returned details again.
                this.skuDetailsList.addAll(skuDetailsList);
                event = "initSkuDetails_success";
            } else {
                event = "initSkuDetails_failed" + billingResult.getResponseCode();
            }
            CrashReporter.logEventWithVersion("BillingManager", event);
        }
    }

    private void querySkuDetails(SkuListCallback skuListCallback) {
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads_forever");
        SkuQueryParams.Builder paramsBuilder = SkuQueryParams.newBuilder();
        paramsBuilder.setSkuList(skuList);
        paramsBuilder.setSkuType(BillingClient.SkuType.INAPP);
        SkuQueryParams params = paramsBuilder.build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList1) -> {
            if (skuListCallback != null) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Example: an OK result with an empty list falls through, so the callback
                    // receives null just as for a non-OK result; with a null callback the result
                    // is discarded.
                    if (skuDetailsList1 != null && !skuDetailsList1.isEmpty()) {
                        skuListCallback.onSkuDetails(skuDetailsList1);
                        return;
                    }
                }
                skuListCallback.onSkuDetails(null);
            }
        });
    }

    private void launchPurchaseFlow(SkuDetails skuDetails, Activity activity) {
        // Rechecks the live connection, since it may have dropped before this runs; if not ready
        // the purchase is skipped without notice.
        if (isBillingReady()) {
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            flowBuilder.setSkuDetails(skuDetails);
            BillingFlowParams billingFlowParams = flowBuilder.build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    public void runWhenReady(@Nullable Runnable onSetupFinished) {
        // Rebuilds the client with the same settings as init when none exists, which needs context
        // already set.
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(context.getApplicationContext());
            builder.enablePendingPurchases();
            builder.setPurchasesUpdatedListener(this::onPurchasesUpdated);
            billingClient = builder.build();
        }

        // Already connected: the action runs at once on the calling thread.
        if (isBillingReady()) {
            if (onSetupFinished != null) {
                onSetupFinished.run();
            }
        } else if (!connecting) {
            connecting = true;
            billingClient.startConnection(new BillingStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Cleared before handling so a later runWhenReady can try again after a failed
                    // setup.
                    connecting = false;
                    BillingManager.this.onSetupFinished(billingResult, onSetupFinished);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Clearing the flag lets the next runWhenReady start a fresh connection.
                    connecting = false;
                    BillingManager.this.onServiceDisconnected();
                }
            });
        }
    }
}
