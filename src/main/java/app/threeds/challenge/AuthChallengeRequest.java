/*
 * Builds and encrypts the challenge request message for one transaction. create copies the server,
 * SDK and ACS transaction ids, the ACS URL and the current retry counter from a
 * TransactionContext, and the setters fill in the answer fields. encrypt serializes the object to
 * JSON with Gson and passes it to EncryptionHelper together with the context's ACS ephemeral
 * public key and the second array of its key pair. The transient log, transaction and acsUrl
 * fields stay out of the JSON. A successful encrypt call raises the context's retry count by one,
 * so a request created afterwards carries the next counter.
 */
package app.threeds.challenge;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

/**
 * Challenge request message
 */
public final class AuthChallengeRequest extends TransactionBase {
    public final transient Logger log = new Logger(AuthChallengeRequest.class);
    public transient TransactionContext transaction;

    public transient String acsUrl;

    public String messageType;
    public String messageVersion = "2.1.0";
    @SerializedName("threeDSServerTransID")
    public String threeDsServerTransId;
    @SerializedName("sdkTransID")
    public String sdkTransId;
    public String sdkCounterStoA;
    public String challengeDataEntry;
    @SerializedName("challengeHTMLDataEntry")
    public String challengeHtmlDataEntry;
    public String challengeCancel;
    public Boolean oobContinue;
    public String resendChallenge;

    public AuthChallengeRequest() {
        // The message type is fixed at construction from MessageType.C_REQ, so a new instance
        // serializes as a challenge request unless a caller overwrites this public field.
        messageType = MessageType.C_REQ.getValue();
    }

    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    public void setOobContinue(Boolean oobContinue) {
        this.oobContinue = oobContinue;
    }

    public void setThreeDsServerTransId(String threeDsServerTransactionId) {
        threeDsServerTransId = threeDsServerTransactionId;
    }

    public void setSdkTransId(String sdkTransId) {
        this.sdkTransId = sdkTransId;
    }

    public void setSdkCounterStoA(String sdkCounterStoA) {
        this.sdkCounterStoA = sdkCounterStoA;
    }

    public void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
        this.challengeHtmlDataEntry = challengeHtmlDataEntry;
    }

    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    public void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }

    public String toJson() {
        return new com.google.gson.Gson().toJson(this);
    }

    /**
     * Creates a challenge request for the given transaction.
     *
     * @param context the transaction the request belongs to
     * @return an instance of the {@link AuthChallengeRequest}
     */
    public static AuthChallengeRequest create(TransactionContext context) {
        threeds.sdk.spec.api.ChallengeParameters prRequest = context.getAuthRequest();

        AuthChallengeRequest request = new AuthChallengeRequest();
        request.transaction = context;
        request.setThreeDsServerTransId(prRequest.getThreeDsServerTransId());
        request.acsUrl = context.getAcsUrl();
        request.setSdkTransId(context.getSdkTransactionId());
        // The counter is zero-padded to three digits: a retry count of 7 becomes "007" and 12
        // becomes "012"; a count above 999 yields more than three digits.
        request.setSdkCounterStoA(String.format("%03d", context.getRetryCount()));
        // transactionId is declared in TransactionBase and here takes the ACS transaction id;
        // encrypt passes it on to the encryption helper.
        request.transactionId = prRequest.getAcsTransId();
        return request;
    }

    public String encrypt() throws com.nimbusds.jose.JOSEException, ParseException {
        log.info("Encryption challenge request was started");
        // The JSON is turned into bytes with the platform default charset, and the retry count is
        // passed unpadded here, e.g. 7 as "7", unlike the padded sdkCounterStoA.
        String result = new EncryptionHelper().encryptPayload(
                this.toJson().getBytes(),
                transaction.getAcsEphemPubKey().getBytes(),
                transaction.getKeyPair().getSecond(),
                this.transactionId,
                SdkConstants.SDK_REFERENCE_NUMBER,
                String.valueOf(transaction.getRetryCount())
        );
        log.info("Challenge request was successfully encrypted. Result: " + result);
        // Reached only when encryptPayload returns without throwing, so a failed encryption leaves
        // the counter unchanged and a retry reuses the same value.
        transaction.setRetryCount(transaction.getRetryCount() + 1);
        return result;
    }
}
