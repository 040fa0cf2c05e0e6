/*
 * Receives product details, or null when a query yields none.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuListCallback {

    public void onSkuDetails(List<SkuDetails> skuDetailsList);
}
