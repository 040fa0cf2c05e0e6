package billing.wrapper;

/**
 * Callback that receives a {@link BillingResult}.
 */
public interface BillingResultListener {

  /**
   * Called with the result of an operation.
   *
   * @param billingResult Result of the operation.
   */
  void onBillingResult(BillingResult billingResult);
}
