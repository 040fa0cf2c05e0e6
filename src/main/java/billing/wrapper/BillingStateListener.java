package billing.wrapper;

/**
 * Callback that notifies when the client connects to or disconnects from the billing service.
 */
public interface BillingStateListener {

  /**
   * Called to notify that setup is complete.
   *
   * @param billingResult The billing result of setup.
   */
  void onBillingSetupFinished(BillingResult billingResult);

  /**
   * Called to notify that the connection to the billing service is lost.
   */
  void onBillingServiceDisconnected();
}
