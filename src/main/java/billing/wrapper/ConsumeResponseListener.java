package billing.wrapper;

/**
 * Callback that notifies when a consumption operation finishes.
 */
public interface ConsumeResponseListener {

  /**
   * Called to notify that the consume operation finished.
   *
   * @param billingResult Result of the consume operation.
   */
  public void onConsumeResponse(BillingResult billingResult);
}
