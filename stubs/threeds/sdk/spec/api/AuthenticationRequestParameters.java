/*
 * Stand-in for the EMV 3DS SDK API "AuthenticationRequestParameters" class (not served by any
 * registry): the values a transaction hands to the AReq.
 */
package threeds.sdk.spec.api;

public class AuthenticationRequestParameters {

    private final String sdkTransactionId;
    private final String deviceData;
    private final String sdkEphemeralPublicKey;
    private final String sdkAppId;
    private final String sdkReferenceNumber;
    private final String messageVersion;

    public AuthenticationRequestParameters(String sdkTransactionId, String deviceData, String sdkEphemeralPublicKey,
                                           String sdkAppId, String sdkReferenceNumber, String messageVersion) {
        this.sdkTransactionId = sdkTransactionId;
        this.deviceData = deviceData;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.messageVersion = messageVersion;
    }

    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getSDKAppID() {
        return sdkAppId;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getMessageVersion() {
        return messageVersion;
    }
}
