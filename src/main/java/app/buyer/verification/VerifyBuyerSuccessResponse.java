/*
 * Response body of a verification request: a token, an overall status, the list of challenges and
 * any errors, all in public mutable fields set after the no-argument constructor runs. The
 * challenges list is what the VerificationUtils helpers walk to count completed challenges and to
 * find a pending one. Equality, hashing and toString cover all four fields.
 */
package app.buyer.verification;

import app.buyer.verification.model.VerificationError;
import app.buyer.verification.model.VerificationStatus;

import java.util.List;

public final class VerifyBuyerSuccessResponse {
    public java.lang.String token;
    public VerificationStatus status;
    /**
     * May be null, while the VerificationUtils helpers iterate their list directly, so a caller
     * checks for null before passing it on.
     */
    public List<app.buyer.verification.VerificationChallenge> challenges;
    public List<VerificationError> errors;
    
    @org.jetbrains.annotations.Nullable
    public final List<app.buyer.verification.VerificationChallenge> getChallenges() {
        return challenges;
    }
    
    @org.jetbrains.annotations.Nullable
    public final List<VerificationError> getErrors() {
        return errors;
    }
    
    /**
     * Unlike the other getters this one carries no nullability annotation, yet the field is null
     * until assigned.
     */
    public final VerificationStatus getStatus() {
        return status;
    }
    
    @org.jetbrains.annotations.Nullable
    public final java.lang.String getToken() {
        return token;
    }
    
    public VerifyBuyerSuccessResponse() {
        super();
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof VerifyBuyerSuccessResponse) {
                VerifyBuyerSuccessResponse response = (VerifyBuyerSuccessResponse) other;
                if (java.util.Objects.equals(token, response.token)
                        && java.util.Objects.equals(status, response.status)
                        && java.util.Objects.equals(challenges, response.challenges)
                        && java.util.Objects.equals(errors, response.errors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        java.lang.String token = this.token;
        // Uses the same 31-multiplier chain as VerificationChallenge, ((token*31 + status)*31 +
        // challenges)*31 + errors with 0 for nulls, and the list hashes depend on each element's
        // hashCode.
        int result = (token != null ? token.hashCode() : 0) * 31;
        VerificationStatus status = this.status;
        result = (result + (status != null ? status.hashCode() : 0)) * 31;
        List<app.buyer.verification.VerificationChallenge> challenges = this.challenges;
        result = (result + (challenges != null ? challenges.hashCode() : 0)) * 31;
        List<VerificationError> errors = this.errors;
        return result + (errors != null ? errors.hashCode() : 0);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "VerifyBuyerSuccessResponse(token=" + token + ", status=" + status + ", challenges=" + challenges + ", errors=" + errors + ")";
    }
}
