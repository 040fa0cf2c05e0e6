// Stand-in for the Google Play Billing Library's Purchase (com.android.billingclient.api): a plain
// record of one purchase. Nothing in the app creates one; only a test hands purchases to the
// billing stand-in (billing.wrapper.BillingClientImpl.setPurchasesForTest).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    private final List<String> skus;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(List<String> skus, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.skus = new ArrayList<>(skus);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    /** One of {@link PurchaseState}'s values. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The product ids this purchase holds. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
