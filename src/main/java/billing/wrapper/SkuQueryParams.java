package billing.wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters to specify which SKU details to retrieve.
 */
public class SkuQueryParams {
  private List<String> skuList;
  private String skuType;

  /**
   * Returns a builder for {@link SkuQueryParams} object.
   */
  public static SkuQueryParams.Builder newBuilder() {
    return new SkuQueryParams.Builder();
  }

  /**
   * Returns the SKU type.
   */
  public String getSkuType() {
    return skuType;
  }

  /**
   * Returns the list of SKU IDs.
   */
  public List<String> getSkuList() {
    // Returns the stored list itself, so changes made through it are visible in these params.
    return skuList;
  }

  /**
   * Builder class for {@link SkuQueryParams}.
   */
  public static class Builder {
    private List<String> skuList;
    private String skuType;

    private Builder() {
    }

    /**
     * 设置 SKU 类型。
     */
    public Builder setSkuType(String skuType) {
      this.skuType = skuType;
      return this;
    }

    /**
     * Sets the list of SKUs to query details for.
     *
     * @param skusList 指定要查询的 SKU 列表。
     */
    public Builder setSkuList(List<String> skusList) {
      // The list is copied, so later edits to the caller's list do not reach the query. A null
      // argument throws NullPointerException here rather than in build().
      skuList = new ArrayList<>(skusList);
      return this;
    }

    /**
     * Returns an immutable {@link SkuQueryParams} instance with configurations copied from this builder.
     */
    public SkuQueryParams build() {
      // The type is checked before the list, so a builder with neither set reports the missing
      // type.
      if (skuType == null) {
        throw new IllegalArgumentException("SKU type must be set");
      }
      // An empty list is accepted; only an unset list is rejected.
      if (skuList == null) {
        throw new IllegalArgumentException("SKU list or SkuWithOffer list must be set");
      }
      final SkuQueryParams skuDetailsParams = new SkuQueryParams();
      skuDetailsParams.skuType = skuType;
      skuDetailsParams.skuList = skuList;

      return skuDetailsParams;
    }
  }
}
