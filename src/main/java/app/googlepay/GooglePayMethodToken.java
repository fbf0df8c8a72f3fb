package app.googlepay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor takes (tokenizationType, token), the reverse of the field order. Both are
 * Strings, so swapped arguments still compile.
 */
public final class GooglePayMethodToken {
    public final String token;
    public final String tokenizationType;

    // Default-argument constructor: bit 0 of the mask selects the default tokenization type.
    public /* synthetic */ GooglePayMethodToken(String tokenizationType, String token, int mask, DefaultConstructorMarker marker) {
        // With bit 0 set, tokenizationType is ignored and may be null; token is still checked by the
        // main constructor. Example: mask 1 with token "t" gives ("PAYMENT_GATEWAY", "t").
        this((mask & 1) != 0 ? "PAYMENT_GATEWAY" : tokenizationType, token);
    }

    public GooglePayMethodToken(String tokenizationType, String token) {
        Intrinsics.checkParameterIsNotNull(tokenizationType, "tokenizationType");
        Intrinsics.checkParameterIsNotNull(token, "token");
        this.tokenizationType = tokenizationType;
        this.token = token;
    }

    @Override // java.lang.Object
    public String toString() {
        return "GooglePayMethodToken(tokenizationType=" + this.tokenizationType + ", token=" + this.token + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.tokenizationType;
        int hashCode = 0;
        // tokenizationType is folded first, then token. Swapping the two values changes the hash.
        int hashCode2 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.token;
        if (str2 != null) {
            hashCode = str2.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GooglePayMethodToken) {
                GooglePayMethodToken googlePayMethodToken = (GooglePayMethodToken) other;
                if (Intrinsics.areEqual(this.tokenizationType, googlePayMethodToken.tokenizationType) && Intrinsics.areEqual(this.token, googlePayMethodToken.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
