package billing.wrapper;

/**
 * The common result class for all Play Billing Library calls.
 */
public final class BillingResult {
  private int responseCode;
  private String debugMessage;

  /**
   * 返回 responseCode。
   */
  public int getResponseCode() {
    return responseCode;
  }

  /**
   * Returns a new builder instance which can be used to create {@link BillingResult} instances.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builder for an immutable {@link BillingResult}.
   */
  public static class Builder {
    /**
     * An unset response code stays 0.
     */
    private int responseCode;
    /**
     * A result built without setDebugMessage gets this default. setDebugMessage(null) still stores
     * null.
     */
    private String debugMessage = "";

    private Builder() {
    }

    /**
     * 设置调试消息。
     */
    public Builder setDebugMessage(String debugMessage) {
      this.debugMessage = debugMessage;
      return this;
    }

    /**
     * 设置响应代码。
     */
    public Builder setResponseCode(int responseCode) {
      this.responseCode = responseCode;
      return this;
    }

    /**
     * 构建一个不可变的 {@link BillingResult}。
     */
    public BillingResult build() {
      // Each call yields a new object, so later builder changes do not alter results already
      // built.
      final BillingResult result = new BillingResult();
      result.responseCode = responseCode;
      result.debugMessage = debugMessage;
      return result;
    }
  }
}
