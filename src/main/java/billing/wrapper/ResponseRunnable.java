/*
 * Completes a consume request without contacting the service by handing the listener
 * PackStorage.FALLBACK_RESULT.
 */
package billing.wrapper;

public final class ResponseRunnable implements Runnable {

  private final ConsumeResponseListener listener;

  public ResponseRunnable(ConsumeResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    this.listener.onConsumeResponse(PackStorage.FALLBACK_RESULT);
  }
}
