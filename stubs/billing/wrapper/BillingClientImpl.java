// Stand-in for the Google Play Billing service client that the project's copy of the billing
// library (billing.wrapper.BillingClient.Builder.build) creates. No store is reached and nothing
// can be bought: it connects at once, answers a SKU query with the details of the requested SKUs,
// reports no purchases, and a purchase flow ends ITEM_UNAVAILABLE with no purchase. Only a test's
// own call to setPurchasesForTest gives it purchases. Callbacks run on the main looper.
package billing.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class BillingClientImpl extends BillingClient {

    /** Empty unless a test has set purchases. */
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClientImpl(String ignored, boolean enablePendingPurchases, Context context,
                      PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Test only (nothing in src/main calls it): the purchases that queryPurchasesAsync reports from
     * now on, replacing any set before. An empty list makes the app unpaid again.
     */
    public static void setPurchasesForTest(List<Purchase> owned) {
        synchronized (purchases) {
            purchases.clear();
            purchases.addAll(owned);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = result(BillingResponseCode.ITEM_UNAVAILABLE, "No store: nothing can be bought");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (purchases) {
            owned = new ArrayList<>(purchases);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    @Override
    public void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkuList()) {
            details.add(new SkuDetails(sku, params.getSkuType(), context.getPackageName()));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** Marks the held purchase with that token acknowledged; ITEM_NOT_OWNED when none is held. */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, BillingResultListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchases.set(i, new Purchase(purchase.getSkus(), purchase.getPurchaseState(),
                            purchase.getPurchaseToken(), true));
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = result(code, "");
        mainHandler.post(() -> listener.onBillingResult(result));
    }

    /** Removes the held purchase with that token; ITEM_NOT_OWNED when none is held. */
    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean removed;
        synchronized (purchases) {
            removed = purchases.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        BillingResult result = result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
        mainHandler.post(() -> listener.onConsumeResponse(result));
    }
}
