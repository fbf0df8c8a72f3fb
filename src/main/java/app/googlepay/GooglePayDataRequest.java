/*
 * Pairs an idempotency key with a Google Pay payment method token, both required non-null, and
 * derives equality and hash from the two together.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayDataRequest {
    public final String idempotency_key;
    public final GooglePayMethodToken payment_method_token;

    /**
     * A null for either argument throws before either field is assigned.
     */
    public GooglePayDataRequest(String idempotency_key, GooglePayMethodToken payment_method_token) {
        Intrinsics.checkParameterIsNotNull(idempotency_key, "idempotency_key");
        Intrinsics.checkParameterIsNotNull(payment_method_token, "payment_method_token");
        this.idempotency_key = idempotency_key;
        this.payment_method_token = payment_method_token;
    }

    @Override // java.lang.Object
    public String toString() {
        return "GooglePayDataRequest(idempotency_key=" + this.idempotency_key + ", payment_method_token=" + this.payment_method_token + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.idempotency_key;
        int hashCode = 0;
        // Computes hash(key)*31 + hash(token). The token's hash comes from
        // GooglePayMethodToken.hashCode, which combines the tokenization type and token string.
        int hashCode2 = (str != null ? str.hashCode() : 0) * 31;
        GooglePayMethodToken googlePayMethodToken = this.payment_method_token;
        if (googlePayMethodToken != null) {
            hashCode = googlePayMethodToken.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GooglePayDataRequest) {
                GooglePayDataRequest googlePayDataRequest = (GooglePayDataRequest) other;
                // The token comparison delegates to GooglePayMethodToken.equals, so two requests
                // holding distinct but field-equal token objects compare equal.
                if (Intrinsics.areEqual(this.idempotency_key, googlePayDataRequest.idempotency_key) && Intrinsics.areEqual(this.payment_method_token, googlePayDataRequest.payment_method_token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
