/*
 * Runs a SKU details query as a Callable: call() forwards the stored SKU type, SKU list and
 * listener to the client's querySkuDetailsInternal, then returns null.
 */
package billing.wrapper;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Task to perform loading of sku details in the background.
 */
public final class SkuDetailsCallable implements Callable<Void> {

  private final String task;
  private final List result;
  private final SkuDetailsResponseListener query;
  private final BillingClientImpl service;

  /**
   * The fourth argument is not stored, and call() always passes null in that position.
   */
  public SkuDetailsCallable(BillingClientImpl billingClient, String skuType, List result,
      String ignored, SkuDetailsResponseListener listener) {
    this.service = billingClient;
    this.task = skuType;
    this.result = result;
    this.query = listener;
  }

  @Override
  public final Void call() throws Exception {
    this.service.querySkuDetailsInternal(this.task, this.result, (String) null, this.query);
    return null;
  }
}
