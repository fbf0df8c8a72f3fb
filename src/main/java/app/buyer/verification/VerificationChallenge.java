/*
 * Models one challenge inside a verification response: its type, its status, an error and an
 * optional NuDataVerification. The fields are public and mutable with only a no-argument
 * constructor, so instances are filled after creation, and the type field is bound to the JSON key
 * type through Gson's SerializedName. VerificationUtils reads the status, type and nested
 * verification to decide whether a challenge is still open or completed.
 */
package app.buyer.verification;

import app.buyer.verification.model.ChallengeError;
import app.buyer.verification.model.NuDataRequestType;
import app.buyer.verification.model.VerificationStatus;

public final class VerificationChallenge {
    /**
     * Gson reads and writes this field under the key type instead of the Java field name.
     */
    @com.google.gson.annotations.SerializedName("type")
    public NuDataRequestType challengeType;
    public VerificationStatus status;
    /**
     * No getter exists for error; it takes part only in equals, hashCode and toString.
     */
    public ChallengeError error;
    public NuDataVerification nudataVerification;
    
    @org.jetbrains.annotations.Nullable
    public final app.buyer.verification.NuDataVerification getNudataVerification() {
        return nudataVerification;
    }
    
    @org.jetbrains.annotations.Nullable
    public final VerificationStatus getStatus() {
        return status;
    }
    
    @org.jetbrains.annotations.Nullable
    public final NuDataRequestType getChallengeType() {
        return challengeType;
    }
    
    public VerificationChallenge() {
        super();
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof VerificationChallenge) {
                VerificationChallenge challenge = (VerificationChallenge) other;
                if (java.util.Objects.equals(challengeType, challenge.challengeType)
                        && java.util.Objects.equals(status, challenge.status)
                        && java.util.Objects.equals(error, challenge.error)
                        && java.util.Objects.equals(nudataVerification, challenge.nudataVerification)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        NuDataRequestType challengeType = this.challengeType;
        int result = (challengeType != null ? challengeType.hashCode() : 0) * 31;
        VerificationStatus status = this.status;
        // Each step multiplies the running total by 31 before adding the next field, giving
        // ((type*31 + status)*31 + error)*31 + verification, with 0 for any null field.
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        ChallengeError error = this.error;
        result = (result + (error != null ? error.hashCode() : 0)) * 31;
        NuDataVerification nudataVerification = this.nudataVerification;
        return result + (nudataVerification != null ? nudataVerification.hashCode() : 0);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "VerificationChallenge(type=" + challengeType + ", status=" + status + ", error=" + error + ", nudata_verification=" + nudataVerification + ")";
    }
}
