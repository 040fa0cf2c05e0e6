/*
 * Lets a consume request run as a Callable, such as on an executor: call() hands the stored params
 * and listener to the client's consumeInternal, then returns null.
 */
package billing.wrapper;

import java.util.concurrent.Callable;

/**
 * Callable that runs the consume request on the client.
 */
public final class ListenerCallable implements Callable<Void> {

  private final ConsumeParams task;
  private final ConsumeResponseListener service;
  private final BillingClientImpl result;

  public ListenerCallable(BillingClientImpl resultTask, ConsumeParams consumeParams,
      ConsumeResponseListener listener) {
    this.result = resultTask;
    this.task = consumeParams;
    this.service = listener;
  }

  @Override
  public final Void call() throws Exception {
    // Any exception thrown here passes out of call() to whoever runs it.
    this.result.consumeInternal(this.task, this.service);
    return null;
  }
}
