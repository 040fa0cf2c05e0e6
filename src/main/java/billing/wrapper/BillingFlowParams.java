package billing.wrapper;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * BillingFlowParams 是将信息传递给 {@link BillingClient#launchBillingFlow} 方法的一种方式。 此类的一个实例可以使用嵌套类 {@link Builder} 获得。
 */
public class BillingFlowParams {

  private String obfuscatedProfileId;
  private boolean rewardedPurchase;
  /**
   * 0 means no replacement mode. hasExtraParams counts any other value as an extra parameter.
   */
  private int replacementMode = 0;
  private String oldSku;
  private String accountId;
  private ArrayList<SkuDetails> skuDetailsList;
  private boolean hasOfferToken;

  private BillingFlowParams() {
  }

  /**
   * Returns a new {@link BillingFlowParams.Builder} instance. This can be used to construct a {@link BillingFlowParams} instance.
   *
   * @return A {@link Builder} instance.
   */
  public static BillingFlowParams.Builder newBuilder() {
    return new BillingFlowParams.Builder();
  }

  /**
   * Gets the profile id.
   *
   * @return 字符串个人资料 ID。
   */
  public final String getObfuscatedProfileId() {
    return obfuscatedProfileId;
  }

  /**
   * Returns whether this is a rewarded purchase.
   */
  public boolean isRewardedPurchase() {
    return rewardedPurchase;
  }

  /**
   * Gets the replacement mode of subscription's upgrade or downgrade.
   */
  public final int getReplacementMode() {
    return replacementMode;
  }

  /**
   * Returns the old SKU, or null if none was set.
   */
  public final String getOldSku() {
    return oldSku;
  }

  /**
   * 获取应用程序内部使用的帐号标识符。
   *
   * @return 与付款人关联的字符串帐号 ID。
   */
  public final String getAccountId() {
    return accountId;
  }

  /**
   * 返回 {@link SkuDetails} 列表的副本。
   */
  public final ArrayList<SkuDetails> getSkuDetailsList() {
    // Returns a new list on every call, so callers can change it without affecting these params.
    // The SkuDetails elements themselves are shared.
    ArrayList<SkuDetails> result = new ArrayList<>();
    result.addAll(this.skuDetailsList);
    return result;
  }

  /**
   * Returns whether any optional parameter is set.
   */
  public final boolean hasExtraParams() {
    // This is true when any optional field differs from its default. accountId is not part of the
    // check.
    return rewardedPurchase || oldSku != null || obfuscatedProfileId != null
        || replacementMode != 0 || hasOfferToken;
  }

  /**
   * {@link BillingFlowParams} 的构建器。
   */
  public static class Builder {
    private boolean rewardedPurchase;
    private int replacementMode = 0;
    private String accountId;
    private String oldSku;
    private ArrayList<SkuDetails> skuDetailsList;
    private String obfuscatedProfileId;

    private Builder() {
    }

    /**
     * 指定要购买的 {@link SkuDetails}。
     *
     * @param skuDetails 从 SKU 详细信息查询中获得的 SKU 详细信息对象。
     */
    public Builder setSkuDetails(SkuDetails skuDetails) {
      // Each call replaces the whole list, so only the last SkuDetails set is kept.
      skuDetailsList = new ArrayList<>();
      skuDetailsList.add(skuDetails);
      return this;
    }

    /**
     * 构建不可变的 {@link BillingFlowParams} 实例。
     */
    public BillingFlowParams build() {
      // Throws if setSkuDetails was never called.
      if (skuDetailsList == null || skuDetailsList.isEmpty()) {
        throw new IllegalArgumentException("SkuDetails must be provided.");
      }
      for (SkuDetails sku : skuDetailsList) {
        // setSkuDetails(null) leaves a one-element list holding null, which is rejected here.
        if (sku == null) {
          throw new IllegalArgumentException("SKU cannot be null.");
        }
      }
      // The type and package checks only run for more than one SKU. A single SKU skips them.
      if (skuDetailsList.size() > 1) {
        SkuDetails firstSkuDetails = skuDetailsList.get(0);
        String firstSkuType = firstSkuDetails.getType();
        for (SkuDetails skuDetails : skuDetailsList) {
          // A pair is exempt when either the first or the current SKU has type "play_pass_subs".
          // For example, types "subs" and "play_pass_subs" pass, while "subs" and "inapp" throw.
          if (!firstSkuType.equals("play_pass_subs") &&
              !skuDetails.getType().equals("play_pass_subs") &&
              !firstSkuType.equals(skuDetails.getType())) {
            throw new IllegalArgumentException("SKUs should have the same type.");
          }
        }
        String firstSkuPackageName = firstSkuDetails.getPackageName();
        // This applies the same "play_pass_subs" exemption as the type check, comparing the values
        // from getPackageName().
        for (SkuDetails skuDetails : skuDetailsList) {
          if (!firstSkuType.equals("play_pass_subs") &&
              !skuDetails.getType().equals("play_pass_subs") &&
              !firstSkuPackageName.equals(skuDetails.getPackageName())) {
            throw new IllegalArgumentException("All SKUs must have the same package name.");
          }
        }
      }
      final BillingFlowParams params = new BillingFlowParams();
      params.hasOfferToken = !skuDetailsList.get(0).getPackageName().isEmpty();
      params.oldSku = oldSku;
      params.obfuscatedProfileId = obfuscatedProfileId;
      params.accountId = accountId;
      params.replacementMode = replacementMode;
      // The builder's list is stored directly, not copied.
      params.skuDetailsList = skuDetailsList;
      params.rewardedPurchase = rewardedPurchase;
      return params;
    }
  }
}
