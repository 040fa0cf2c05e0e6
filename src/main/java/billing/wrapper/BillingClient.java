package billing.wrapper;

import android.app.Activity;
import android.content.Context;

/**
 * Main interface for communication between the Google Play system and third-party developer code.
 */
public abstract class BillingClient {

  /**
   * Response codes of the billing calls.
   */
  public interface BillingResponseCode {
    int OK = 0;
    int ITEM_UNAVAILABLE = 4;
    int ITEM_NOT_OWNED = 8;
  }

  /**
   * Product types that a SKU query names.
   */
  public interface SkuType {
    String INAPP = "inapp";
  }

  /**
   * Returns a builder instance to use with {@link BillingClient} returned instance.
   */
  public static Builder newBuilder(Context context) {
    // A null context is accepted here and only rejected later in build().
    return new Builder(context);
  }

  /**
   * Returns whether client and service are all already setup.
   * (which means client is ready to proceed other requests)
   */
  public abstract boolean isReady();

  public abstract BillingResult launchBillingFlow(
      Activity activity,
      BillingFlowParams params);

  /**
   * 异步请求指定类型下用户拥有的购买列表。
   */
  public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

  /**
   * 异步查询 SKU 详细信息。传入的 {@link SkuQueryParams} 对象指定 SKU 类型和要检索的 SKU ID 列表。
   */
  public abstract void querySkuDetailsAsync(SkuQueryParams querySkuDetailsParams, SkuDetailsResponseListener listener);

  /**
   * Acknowledges a purchase, so that it is kept.
   *
   * @param params   names the purchase by its token.
   * @param listener receives the result.
   */
  public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, BillingResultListener listener);

  /**
   * 异步消耗一次购买。
   *
   * @param consumeParams 用于消耗购买的参数的配置。
   * @param listener      接收消耗事件结果的监听器。
   */
  public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener);

  /**
   * 启动与计费服务的连接，这是一个异步操作。
   *
   * @param listener 接收连接状态回调的监听器。
   */
  public abstract void startConnection(BillingStateListener listener);

  /**
   * 用于构建 {@link BillingClient} 实例。必须调用 {@link Builder#setPurchasesUpdatedListener}，否则 {@link Builder#build} 调用时会抛出异常。必须使用 {@link Builder#enablePendingPurchases()} 。
   */
  public static final class Builder {

    private final Context context;
    /**
     * These fields are volatile so values set on one thread are visible to a build() call made on
     * another.
     */
    private volatile PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean enablePendingPurchases;

    private Builder(Context context) {
      this.context = context;
    }

    /**
     * 设置新的 {@link PurchasesUpdatedListener}。
     */
    public Builder setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
      purchasesUpdatedListener = listener;
      return this;
    }

    /**
     * 启用待定购买。
     */
    @SuppressWarnings("unused")
    public Builder enablePendingPurchases() {
      enablePendingPurchases = true;
      return this;
    }

    /**
     * 创建 {@link BillingClient} 的新实例。
     */
    public BillingClient build() {
      // The checks run in a fixed order: context first, then the listener, then the
      // pending-purchases flag. A builder missing several of these reports only the first one.
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      if (purchasesUpdatedListener == null) {
        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      // enablePendingPurchases() is mandatory even though it takes no argument. A builder without
      // it always fails here.
      if (!enablePendingPurchases) {
        throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
      }
      // The first argument is always null, and the flag is always true once the checks above have
      // passed.
      return new BillingClientImpl(null, enablePendingPurchases, context, purchasesUpdatedListener);
    }
  }
}
