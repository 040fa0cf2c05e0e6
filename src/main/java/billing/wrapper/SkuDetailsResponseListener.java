package billing.wrapper;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Callback that notifies when an asynchronous sku details query operation completes.
 */
public interface SkuDetailsResponseListener {

  /**
   * Result feedback from the querySkuDetailsAsync operation.
   *
   * @param billingResult The final BillingResult of querySkuDetailsAsync.
   * @param skuDetails    The returned sku details.
   */
  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
