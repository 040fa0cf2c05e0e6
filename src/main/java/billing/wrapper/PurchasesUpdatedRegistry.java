/*
 * Ties a PurchasesUpdatedListener to a broadcast registration. The constructor wraps the listener
 * in a ZipEntryData. register() subscribes that wrapper on the stored Context to the
 * purchases-updated intent action. getListener() reads the listener back out of the wrapper.
 */
package billing.wrapper;

import android.content.Context;
import android.content.IntentFilter;

public final class PurchasesUpdatedRegistry {

  private final Context mContext;
  private final ZipEntryData mRegistry;

  public PurchasesUpdatedRegistry(Context context, PurchasesUpdatedListener listener) {
    mContext = context;
    mRegistry = new ZipEntryData(this, listener, null);
  }

  public final void register() {
    mRegistry.register(mContext, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
  }

  /**
   * Returns the purchase listener provided thru the constructor.
   */
  public final PurchasesUpdatedListener getListener() {
    return ZipEntryData.getListener(mRegistry);
  }
}
