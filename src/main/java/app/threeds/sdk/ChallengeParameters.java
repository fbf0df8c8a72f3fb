/*
 * Mutable holder for the four identifiers of a 3D Secure challenge: the ACS reference number, the
 * ACS signed content, the ACS transaction id and the 3DS server transaction id. Any field may be
 * null, and each can be set directly or through its setter. equals and hashCode compare all four
 * fields by value, so two holders with the same strings are equal. The mask constructor follows
 * the Kotlin default-argument convention, where each set bit replaces one argument with null.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Challenge parameters of 3D Secure transactions.
 */
public final class ChallengeParameters {

    public String acsRefNumber;
    public String acsSignedContent;
    public String acsTransactionID;
    public String threeDSServerTransactionID;

    public ChallengeParameters() {
        // Mask 15 has bits 1, 2, 4 and 8 set, so all four fields start as null.
        this(null, null, null, null, 15, null);
    }

    public ChallengeParameters(String acsRefNumber, String acsSignedContent, String acsTransactionID, String threeDSServerTransactionID) {
        this.acsRefNumber = acsRefNumber;
        this.acsSignedContent = acsSignedContent;
        this.acsTransactionID = acsTransactionID;
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }

    public ChallengeParameters(String acsRefNumber, String acsSignedContent, String acsTransactionID, String threeDSServerTransactionID, int mask, DefaultConstructorMarker marker) {
        // Bit 1 clears the reference number, 2 the signed content, 4 the ACS transaction id and 8
        // the server transaction id; mask 5 keeps only the second and fourth arguments.
        this((mask & 1) != 0 ? null : acsRefNumber, (mask & 2) != 0 ? null : acsSignedContent, (mask & 4) != 0 ? null : acsTransactionID, (mask & 8) != 0 ? null : threeDSServerTransactionID);
    }

    public final String getAcsRefNumber() {
        return this.acsRefNumber;
    }

    public final String getAcsSignedContent() {
        return this.acsSignedContent;
    }

    public final String getAcsTransactionID() {
        return this.acsTransactionID;
    }

    public final String getThreeDSServerTransactionID() {
        return this.threeDSServerTransactionID;
    }

    public final void setAcsRefNumber(String str) {
        this.acsRefNumber = str;
    }

    public final void setAcsSignedContent(String str) {
        this.acsSignedContent = str;
    }

    public final void setAcsTransactionID(String str) {
        this.acsTransactionID = str;
    }

    public final void setThreeDSServerTransactionID(String str) {
        this.threeDSServerTransactionID = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChallengeParameters) {
                ChallengeParameters other = (ChallengeParameters) obj;
                // Intrinsics.areEqual is null-safe, so two null fields count as equal.
                if (Intrinsics.areEqual(this.acsRefNumber, other.acsRefNumber) && Intrinsics.areEqual(this.acsSignedContent, other.acsSignedContent) && Intrinsics.areEqual(this.acsTransactionID, other.acsTransactionID) && Intrinsics.areEqual(this.threeDSServerTransactionID, other.threeDSServerTransactionID)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String refNumber = this.acsRefNumber;
        int serverTransactionHash = 0;
        // Each field is folded in with a multiplier of 31 and a null field contributes 0, so with
        // all fields null the result is 0.
        int refHash = (refNumber != null ? refNumber.hashCode() : 0) * 31;
        String signedContent = this.acsSignedContent;
        int signedHash = (refHash + (signedContent != null ? signedContent.hashCode() : 0)) * 31;
        String transactionId = this.acsTransactionID;
        int transactionHash = (signedHash + (transactionId != null ? transactionId.hashCode() : 0)) * 31;
        String serverTransactionId = this.threeDSServerTransactionID;
        if (serverTransactionId != null) {
            serverTransactionHash = serverTransactionId.hashCode();
        }
        return transactionHash + serverTransactionHash;
    }

    @Override
    public String toString() {
        return "EMVChallengeParameters(acsRefNumber=" + this.acsRefNumber + ", acsSignedContent=" + this.acsSignedContent + ", acsTransactionID=" + this.acsTransactionID + ", threeDSServerTransactionID=" + this.threeDSServerTransactionID + ")";
    }

}
