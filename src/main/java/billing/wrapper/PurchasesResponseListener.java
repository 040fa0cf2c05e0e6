package billing.wrapper;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Callback that notifies when a {@link BillingClient#queryPurchasesAsync} call is completed.
 */
public interface PurchasesResponseListener {

  /**
   * Result feedback from a {@link BillingClient#queryPurchasesAsync} call.
   *
   * @param billingResult The final BillingResult of {@link BillingClient#queryPurchasesAsync}.
   * @param list          The returned purchase records.
   */
  void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
}
