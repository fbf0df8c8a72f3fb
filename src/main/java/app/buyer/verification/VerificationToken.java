/*
 * Abstract base for verification tokens, with UnitToken as its one nested subtype wrapping a
 * single string; VerificationUtils.convertToUniversalToken produces UnitToken values.
 */
package app.buyer.verification;

public abstract class VerificationToken {
    
    public VerificationToken() {
        super();
    }
    
    /**
     * Value class: two UnitTokens are equal exactly when their token strings are equal, and
     * hashCode returns the string's own hash, or 0 for null, which keeps it consistent with
     * equals.
     */
    public static final class UnitToken extends app.buyer.verification.VerificationToken {
        @org.jetbrains.annotations.NotNull
        public final java.lang.String token;
        
        public UnitToken(@org.jetbrains.annotations.NotNull
        java.lang.String token) {
            super();
            this.token = token;
        }
        
        @java.lang.Override
        public boolean equals(@org.jetbrains.annotations.Nullable
        java.lang.Object other) {
            if (this != other) {
                if (other instanceof UnitToken) {
                    UnitToken unitToken = (UnitToken) other;
                    if (java.util.Objects.equals(token, unitToken.token)) {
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
            return token != null ? token.hashCode() : 0;
        }
        
        @java.lang.Override
        @org.jetbrains.annotations.NotNull
        public java.lang.String toString() {
            // The token appears in full in the printed text.
            return "UnitToken(token=" + token + ")";
        }
    }
}
