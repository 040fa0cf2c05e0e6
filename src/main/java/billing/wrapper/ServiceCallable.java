package billing.wrapper;

import java.util.concurrent.Callable;

/**
 * Wraps a task to be performed in Callable context.
 */
public final class ServiceCallable implements Callable<Void> {

  private final ServiceTask task;

  public ServiceCallable(ServiceTask task) {
    this.task = task;
  }

  @Override
  public final Void call() throws Exception {
    // Any exception thrown by execute() propagates out of call() to the caller or executor.
    this.task.execute();
    return null;
  }
}
