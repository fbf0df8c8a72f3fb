/*
 * Holds a list of verification errors and is equal and hashed by that list alone; with only the
 * implicit constructor, errors stays null until assigned.
 */
package app.buyer.verification;

import app.buyer.verification.model.VerificationError;

import java.util.List;

public final class ConnectErrorResponse {
    public List<VerificationError> errors;
    
    @org.jetbrains.annotations.Nullable
    public final List<VerificationError> getErrors() {
        return errors;
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof ConnectErrorResponse) {
                ConnectErrorResponse response = (ConnectErrorResponse) other;
                if (java.util.Objects.equals(errors, response.errors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        List<VerificationError> errors = this.errors;
        // A null list hashes to 0, in line with equals, which treats two responses with null lists
        // as equal.
        return errors != null ? errors.hashCode() : 0;
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        return "ConnectErrorResponse(errors=" + errors + ")";
    }
}
