/*
 * Stand-in for the EMV 3DS SDK API "CompletionEvent" class (not served by any registry).
 */
package threeds.sdk.spec.api;

public class CompletionEvent {

    private final String sdkTransactionId;
    private final String transactionStatus;

    public CompletionEvent(String sdkTransactionId, String transactionStatus) {
        this.sdkTransactionId = sdkTransactionId;
        this.transactionStatus = transactionStatus;
    }

    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
