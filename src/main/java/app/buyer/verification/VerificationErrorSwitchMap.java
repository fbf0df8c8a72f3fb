/*
 * Lookup table from VerificationError.Code ordinal to a case number; only
 * UNSUPPORTED_CLIENT_VERSION maps to 1, and every other code stays 0.
 */
package app.buyer.verification;

import app.buyer.verification.model.VerificationError;

public final class VerificationErrorSwitchMap {
    public static final int[] $SwitchMap$app$buyer$verification$model$VerificationError$Code = new int[VerificationError.Code.values().length];

    static {
        $SwitchMap$app$buyer$verification$model$VerificationError$Code[VerificationError.Code.UNSUPPORTED_CLIENT_VERSION.ordinal()] = 1;
    }
}
