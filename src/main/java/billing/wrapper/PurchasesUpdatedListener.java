package billing.wrapper;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 接收购买操作结果的回调。
 */
public interface PurchasesUpdatedListener {

  /**
   * 购买流程结束后调用。
   *
   * @param result 购买操作的结果。
   * @param purchases 购买列表。
   */
  void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
