// Stand-in for the Google Play Billing Library's SkuDetails (com.android.billingclient.api): the
// details of one product, as the billing stand-in (billing.wrapper.BillingClientImpl) answers a
// SKU query with them.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String packageName;

    public SkuDetails(String sku, String type, String packageName) {
        this.sku = sku;
        this.type = type;
        this.packageName = packageName;
    }

    public String getSku() {
        return sku;
    }

    /** The product type, e.g. "inapp". */
    public String getType() {
        return type;
    }

    /** The package of the app that sells the product. */
    public String getPackageName() {
        return packageName;
    }
}
