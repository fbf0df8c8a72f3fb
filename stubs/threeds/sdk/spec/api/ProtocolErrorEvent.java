/*
 * Stand-in for the EMV 3DS SDK API "ProtocolErrorEvent" class (not served by any registry).
 */
package threeds.sdk.spec.api;

public class ProtocolErrorEvent {

    private final String sdkTransactionId;
    private final ErrorMessage errorMessage;

    public ProtocolErrorEvent(String sdkTransactionId, ErrorMessage errorMessage) {
        this.sdkTransactionId = sdkTransactionId;
        this.errorMessage = errorMessage;
    }

    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
