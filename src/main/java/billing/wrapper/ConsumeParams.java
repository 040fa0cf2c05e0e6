package billing.wrapper;

/**
 * Parameters to specify which purchase to consume.
 */
public final class ConsumeParams {

  /**
   * Only Builder.build assigns this, and it rejects null, so a built instance never holds a null
   * token.
   */
  private String purchaseToken;

  /**
   * The private constructor forces creation through the builder.
   */
  private ConsumeParams() {
  }

  /**
   * Returns a builder for {@link ConsumeParams} object.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Returns the purchase token for a purchase that you want to consume.
   */
  public String getPurchaseToken() {
    return purchaseToken;
  }

  /**
   * Builder class for {@link ConsumeParams}.
   */
  public static final class Builder {

    private String purchaseToken;

    private Builder() {
    }

    /**
     * Sets the purchase token for a purchase that you want to consume.
     */
    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    /**
     * Returns an immutable {@link ConsumeParams} instance with configurations copied from this
     * builder.
     */
    public ConsumeParams build() {
      // Only null is rejected here; any non-null string, including an empty one, is accepted.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      final ConsumeParams consumeParams = new ConsumeParams();
      consumeParams.purchaseToken = this.purchaseToken;
      return consumeParams;
    }
  }
}
