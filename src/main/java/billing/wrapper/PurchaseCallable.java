/*
 * Runs a purchases query as a Callable: call() gets a result from
 * BillingClientImpl.queryPurchasesInternal for the stored client and string. Once the query
 * returns, call() reports that result's BillingResult and purchase list to the listener.
 */
package billing.wrapper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzp;

import java.util.concurrent.Callable;

/**
 * Runs a purchase request in the background.
 */
public final class PurchaseCallable implements Callable<Void> {

  private final String task;
  private final PurchasesResponseListener listener;
  private final BillingClientImpl result;

  public PurchaseCallable(BillingClientImpl resultTask, String purchaseToken, PurchasesResponseListener purchasesResponseListener) {
    this.result = resultTask;
    this.task = purchaseToken;
    this.listener = purchasesResponseListener;
  }

  @Override
  public final Void call() throws Exception {
    final Purchase.PurchasesResult purchasesResult =
        BillingClientImpl.queryPurchasesInternal(this.result, this.task);

    // When the purchase list is null, the listener gets zzp.zzg() with the same BillingResult
    // instead of the null list.
    if (purchasesResult.getPurchasesList() != null) {
      this.listener.onQueryPurchasesResponse(purchasesResult.getBillingResult(), purchasesResult.getPurchasesList());
    } else {
      this.listener.onQueryPurchasesResponse(purchasesResult.getBillingResult(), zzp.zzg());
    }

    return null;
  }
}
