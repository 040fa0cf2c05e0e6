package billing.wrapper;

/**
 * Parameters to specify which purchase to acknowledge.
 */
public final class AcknowledgePurchaseParams {

  private String purchaseToken;

  private AcknowledgePurchaseParams() {
  }

  /**
   * Returns a builder for {@link AcknowledgePurchaseParams} object.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Returns the token of the purchase to acknowledge.
   */
  public String getPurchaseToken() {
    return purchaseToken;
  }

  /**
   * Builder class for {@link AcknowledgePurchaseParams}.
   */
  public static final class Builder {

    private String purchaseToken;

    private Builder() {
    }

    /**
     * Sets the token of the purchase to acknowledge.
     */
    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    /**
     * Returns an immutable {@link AcknowledgePurchaseParams} instance; a token must be set.
     */
    public AcknowledgePurchaseParams build() {
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
      params.purchaseToken = purchaseToken;
      return params;
    }
  }
}
