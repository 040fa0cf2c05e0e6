package billing.wrapper;

/**
 * Runs sku details responder with a null sku details list.
 */
public final class NullSkuDetailsRunnable implements Runnable {

  private final SkuDetailsResponseListener listener;

  public NullSkuDetailsRunnable(SkuDetailsResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    // The list passed is null rather than empty, so listeners must handle a null list.
    this.listener.onSkuDetailsResponse(PackStorage.FALLBACK_RESULT, null);
  }
}
