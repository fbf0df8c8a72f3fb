/*
 * Builds the error message the SDK reports about a transaction. create takes the ACS and server
 * transaction ids from the context's auth request and the SDK transaction id from the context, and
 * it copies the code and description from an ErrorCode. The constructor marks the sender as the
 * SDK component and the message type as ERROR. errorMessageType is filled only through its setter,
 * and while it is null Gson's default settings leave it out of the output.
 */
package app.threeds.challenge;

import com.google.gson.annotations.SerializedName;

/**
 * Error message created by the SDK.
 */
@SuppressWarnings({"checkstyle:VisibilityModifier", "checkstyle:MemberName"})
public final class AuthRequest extends TransactionBase {

    public transient String acsUrl;

    public String messageType;
    public String messageVersion = "2.1.0";
    @SerializedName("threeDSServerTransID")
    public String threeDsServerTransId;
    @SerializedName("sdkTransID")
    public String sdkTransactionId;
    public String errorCode;
    public String errorDescription;
    public String errorDetail;
    public String errorComponent;
    public String errorMessageType;

    public AuthRequest() {
        errorComponent = ComponentType.THREE_DS_SDK.getValue();
        messageType = MessageType.ERROR.getValue();
    }

    // The type of the message the error is about.
    public void setErrorMessageType(String errorMessageType) {
        this.errorMessageType = errorMessageType;
    }

    // Serializes this instance; the transient acsUrl is left out of the output.
    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }

    public static AuthRequest create(TransactionContext context, ErrorCode code, String errorDetails) {
        AuthRequest request = new AuthRequest();
        // getAuthRequest() is dereferenced on the next two lines as well, so the context must
        // already carry an auth request or create throws a NullPointerException.
        request.transactionId = context.getAuthRequest().getAcsTransId();
        request.threeDsServerTransId = context.getAuthRequest().getThreeDsServerTransId();
        request.sdkTransactionId = context.getSdkTransactionId();
        request.errorCode = code.getCode();
        request.errorDescription = code.getDescription();
        request.errorDetail = errorDetails;
        request.acsUrl = context.getAcsUrl();
        return request;
    }
}
