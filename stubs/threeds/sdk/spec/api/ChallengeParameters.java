/*
 * Stand-in for the EMV 3DS SDK API "ChallengeParameters" class (not served by any registry): the
 * ARes values a challenge starts from. Serializable, as it travels in an Intent extra.
 */
package threeds.sdk.spec.api;

import java.io.Serializable;

public class ChallengeParameters implements Serializable {

    private String acsRefNumber;
    private String acsSignedContent;
    private String acsTransactionId;
    private String threeDsServerTransactionId;

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }

    public void setAcsTransactionID(String acsTransactionId) {
        this.acsTransactionId = acsTransactionId;
    }

    public void setThreeDSServerTransactionID(String threeDsServerTransactionId) {
        this.threeDsServerTransactionId = threeDsServerTransactionId;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public String getAcsTransId() {
        return acsTransactionId;
    }

    public String getThreeDsServerTransId() {
        return threeDsServerTransactionId;
    }
}
