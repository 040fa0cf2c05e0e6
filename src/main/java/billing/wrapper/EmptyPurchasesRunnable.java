/*
 * Answers a purchases query without contacting the service: run() passes the listener
 * PackStorage.FALLBACK_RESULT together with the list that zzp.zzg() returns.
 */
package billing.wrapper;

import com.google.android.gms.internal.play_billing.zzp;

/**
 * 以默认结果和空的购买列表回调监听器。
 */
public final class EmptyPurchasesRunnable implements Runnable {

  private final PurchasesResponseListener listener;

  public EmptyPurchasesRunnable(PurchasesResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    this.listener.onQueryPurchasesResponse(PackStorage.FALLBACK_RESULT, zzp.zzg());
  }
}
